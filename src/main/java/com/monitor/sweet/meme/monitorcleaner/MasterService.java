/*
 * Runs as an unbound service that, once created, registers the Wi-Fi and unlock receivers. Its
 * unlock callback starts ResultActivity in a new task and then shows an interstitial ad.
 * START_STICKY asks the system to recreate the service after it is killed, and each recreation
 * runs onCreate and so repeats the receiver setup.
 */
package com.monitor.sweet.meme.monitorcleaner;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.monitor.sweet.meme.monitorcleaner.adlib.adx.AdxInterstitial;
import com.monitor.sweet.meme.monitorcleaner.receiver.UnlockReceiver;
import com.monitor.sweet.meme.monitorcleaner.receiver.WifiReciever;

public class MasterService extends Service {
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initReceiver();
    }

    private void initReceiver()
    {
        UnlockReceiver.UnlockCallBack callBacks= ()->{
            Intent intent = new Intent(MonitorApp.mContext,ResultActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
            // context, which has no task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
            AdxInterstitial.getInstance().showAdxInterstitial();
        };
        WifiReciever.init();

        UnlockReceiver.init(callBacks);
    }
}
