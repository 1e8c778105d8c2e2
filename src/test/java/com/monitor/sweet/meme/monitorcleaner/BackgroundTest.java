/*
 * Robolectric tests of the app's background side. The first checks that the application has
 * already started MasterService when the test begins, then creates it and checks how it answers a
 * screen unlock and Wi-Fi state broadcasts by opening screens. The second builds OutAppActivity,
 * the notice screen, with various out_tag values and checks the image and text each tag selects
 * and that closing or pressing back leads to SplashActivity.
 */
package com.monitor.sweet.meme.monitorcleaner;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs pending main-looper work first, so a broadcast handled there has started its activity
     * before the check; returns null when nothing was started.
     */
    private Intent nextStarted() {
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void sendWifi(NetworkInfo.State state, NetworkInfo.DetailedState detailed) {
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
        app.sendBroadcast(intent);
    }

    @Test
    public void masterServiceAnswersUnlockAndWifiChanges() {
        // Nothing in the test started this service, so the application did it at start-up.
        assertEquals(MasterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Creates the service so its answers to the broadcasts below can be checked.
        Robolectric.setupService(MasterService.class);

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Unlocking the device leads to ResultActivity.
        assertEquals(ResultActivity.class.getName(), nextStarted().getComponent().getClassName());

        sendWifi(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED);
        // Wi-Fi connecting opens a notice tagged 2001.
        assertEquals(2001, nextStarted().getIntExtra("out_tag", -1));
        sendWifi(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED);
        // A second identical connected broadcast starts nothing, so only a change of state opens a
        // notice.
        assertNull(nextStarted());
        // Disconnecting then opens OutAppActivity tagged 2002.
        sendWifi(NetworkInfo.State.DISCONNECTED, NetworkInfo.DetailedState.DISCONNECTED);
        Intent notice = nextStarted();
        assertEquals(OutAppActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(2002, notice.getIntExtra("out_tag", -1));
    }

    private OutAppActivity notice(int outTag) {
        // Runs the notice screen up to resumed with only out_tag in its intent.
        return Robolectric.buildActivity(OutAppActivity.class, new Intent().putExtra("out_tag", outTag)).setup().get();
    }

    private static void assertShows(OutAppActivity notice, int image, String text) {
        ImageView imageA = notice.findViewById(R.id.out_image_a);
        // Compares the resource the shown drawable was made from, not the drawable object.
        assertEquals(image, shadowOf(imageA.getDrawable()).getCreatedFromResId());
        assertEquals(text, ((TextView) notice.findViewById(R.id.out_text_tv)).getText().toString());
    }

    @Test
    public void noticeShowsItsTagAndClosesToSplash() {
        assertShows(notice(1003), R.drawable.charging_a, "Is charging");
        assertShows(notice(2001), R.drawable.out_wifi_connect, "Wifi is connecting");
        assertShows(notice(3002), R.drawable.out_appboot_uninstall, "App uninstalled");
        // An unknown tag, 42, leaves the text empty.
        assertEquals("", ((TextView) notice(42).findViewById(R.id.out_text_tv)).getText().toString());

        OutAppActivity closed = notice(2002);
        // Both the close icon and the back key must start SplashActivity and finish the notice.
        closed.findViewById(R.id.out_close_Img).performClick();
        TestSupport.assertStarted(closed, SplashActivity.class);
        assertTrue(closed.isFinishing());
        OutAppActivity back = notice(2002);
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.assertStarted(back, SplashActivity.class);
        assertTrue(back.isFinishing());
    }
}
