/*
 * init creates the only instance, because the constructor is private, and registers it at runtime
 * on the application context. Each user-present broadcast reaches onReceive, which forwards it to
 * the callback. Calling init twice registers two receivers and so calls back twice per unlock.
 */
package com.monitor.sweet.meme.monitorcleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.monitor.sweet.meme.monitorcleaner.MonitorApp;

/**
 * Calls its callback each time the user unlocks the device (the user-present broadcast).
 */
public class UnlockReceiver extends BroadcastReceiver {
    private final UnlockCallBack mCallBack;

    public interface UnlockCallBack {
        void onUnlock();
    }

    private UnlockReceiver(UnlockCallBack callBack) {
        mCallBack = callBack;
    }

    public static void init(UnlockCallBack callBack) {
        MonitorApp.mContext.registerReceiver(new UnlockReceiver(callBack), new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Guards against intents other than user-present reaching this receiver.
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            mCallBack.onUnlock();
        }
    }
}
