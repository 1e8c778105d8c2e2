/*
 * Checks the three Adx ad singletons after init: each show logs a Show event and then a Load event
 * under the MobclickAgent log tag, read back through ShadowLog, and a banner shown twice hands out
 * a different AdView the second time.
 */
package com.monitor.sweet.meme.monitorcleaner.adlib.adx;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class AdxTest {
    /** The analytics events committed since the last call, in order. */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            // Keeps the first space-separated word of each message, the event name.
            events.add(item.msg.split(" ")[0]);
        }
        // Clearing makes the next call return only events logged after this one.
        ShadowLog.clear();
        return events;
    }

    private static AdView show(boolean medium) {
        RelativeLayout layout = new RelativeLayout(RuntimeEnvironment.getApplication());
        if (medium) {
            AdxMediumBannner.getInstance().showAdxBanner(layout);
        } else {
            AdxBannner.getInstance().showAdxBanner(layout);
        }
        assertEquals(View.VISIBLE, layout.getVisibility());
        return (AdView) layout.getChildAt(0);
    }

    @Test
    public void queuesFillShowAndRefillWithTheirEvents() {
        AdxBannner.getInstance().init();
        AdxMediumBannner.getInstance().init();
        AdxInterstitial.getInstance().init();
        // Drops whatever init logged.
        events();

        AdView first = show(false);
        // Show is logged before Load for the same call.
        assertEquals(List.of("Adx_Banner_Show", "Adx_Banner_Load"), events());
        assertNotSame(first, show(false));
        // Drops the second banner's events so the medium banner's stand alone.
        events();
        show(true);
        assertEquals(List.of("Adx_Medium_Banner_Show", "Adx_Medium_Banner_Load"), events());
        AdxInterstitial.getInstance().showAdxInterstitial();
        assertEquals(List.of("Adx_Interstitial_Show", "Adx_Interstitial_Load"), events());
    }
}
