/*
 * Walks the launch path in one test: the launch intent resolves to SplashActivity, whose banner
 * layout is visible and holds an AdView, and 2000 ms of main-looper time start MainActivity and
 * finish the splash. The home screen is then built from that intent with the host machine's
 * available memory set on ActivityManager. The memory numbers are printed, not asserted.
 */
package com.monitor.sweet.meme.monitorcleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does: the splash with its banner, then after 2 s the home screen
 * with the host's memory. The README's start command runs this test; it prints what is in front.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensSplashThenHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, the same way a launcher finds the app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        RelativeLayout banner = splash.findViewById(R.id.splash_ad_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // Moves the main looper's clock forward by exactly 2000 ms, running everything due by
        // then.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent home = TestSupport.assertStarted(splash, MainActivity.class);
        assertTrue(splash.isFinishing());

        // The host's own free memory is the device's input to ActivityManager.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Reads the Linux host's /proc/meminfo; on a host without that file readAllLines throws
        // and the test fails.
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            if (line.startsWith("MemAvailable:")) {
                // Strips every non-digit and scales kB to bytes: "MemAvailable: 8000000 kB" gives
                // 8000000 × 1024 = 8192000000. With no such line, availMem stays 0.
                memoryInfo.availMem = Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
            }
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        TextView percent = main.findViewById(R.id.percent);
        TextView number = main.findViewById(R.id.number);
        // Waits until the percent text is no longer "0.0%", so the printed values come from a
        // sample taken after the memory info was set.
        TestSupport.waitFor(() -> !percent.getText().toString().equals("0.0%"));
        System.out.println("In front: " + main.getClass().getSimpleName());
        System.out.println("Memory used: " + percent.getText() + "  " + number.getText());
    }
}
