package com.monitor.sweet.meme.monitorcleaner;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Application class. It keeps the application context for the ad, receiver and bookmark helpers,
 * and starts MasterService, which nothing else starts.
 */
public class MonitorApp extends Application {
    public static Context mContext;
    private static MonitorApp mInstance;

    public static MonitorApp getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mContext = getApplicationContext();
        startService(new Intent(this, MasterService.class));
    }
}
