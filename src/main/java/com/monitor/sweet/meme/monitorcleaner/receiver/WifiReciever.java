/*
 * init registers one receiver on the application context for wifi network state changes. Each
 * delivery compares the new state with the one kept from the last delivery. OutAppActivity is
 * launched, with an out_tag extra, only on a real change to connected or disconnected. The kept
 * state lives in the receiver instance, so it lasts as long as the registration does.
 */
package com.monitor.sweet.meme.monitorcleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.monitor.sweet.meme.monitorcleaner.MonitorApp;
import com.monitor.sweet.meme.monitorcleaner.OutAppActivity;

/**
 * Opens the notice screen when wifi becomes connected (out_tag 2001) or disconnected (2002). The
 * state delivered at registration only sets the starting point, and a repeat of the same state
 * opens nothing.
 */
public class WifiReciever extends BroadcastReceiver {
    private NetworkInfo.State mLastState;

    public static void init() {
        MonitorApp.mContext.registerReceiver(new WifiReciever(), new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info == null) {
            return;
        }
        NetworkInfo.State state = info.getState();
        // Example: the sticky CONNECTED sent at registration is stored but opens nothing. A later
        // DISCONNECTED differs and opens 2002. States such as CONNECTING are stored but open
        // nothing.
        boolean changed = !isInitialStickyBroadcast() && state != mLastState;
        mLastState = state;
        if (!changed) {
            return;
        }
        if (state == NetworkInfo.State.CONNECTED) {
            openNotice(context, 2001);
        } else if (state == NetworkInfo.State.DISCONNECTED) {
            openNotice(context, 2002);
        }
    }

    private void openNotice(Context context, int outTag) {
        Intent notice = new Intent(context, OutAppActivity.class);
        notice.putExtra("out_tag", outTag);
        // Starting an activity from a receiver's context needs the new-task flag.
        notice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(notice);
    }
}
