/*
 * Tests of the home screen. The first sets available memory to a quarter of the total and waits
 * for the gauge to show 75.0% and the used/total sizes, then checks that each of the four tool
 * tiles starts its screen. The second drives the navigation drawer items and the share toast and
 * checks the Setting screen's title. The third checks that destroying the home screen ends the
 * timer thread it samples memory with.
 */
package com.monitor.sweet.meme.monitorcleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.tools.AppUtils;
import com.monitor.sweet.meme.monitorcleaner.tools.TextFormater;
import com.monitor.sweet.meme.monitorcleaner.view.activity.appmanager.SoftWareManager;
import com.monitor.sweet.meme.monitorcleaner.view.activity.boast.PhoneBoast;
import com.monitor.sweet.meme.monitorcleaner.view.activity.cpu.CpuColdActivity;
import com.monitor.sweet.meme.monitorcleaner.view.activity.junk.RubbishClean;
import com.monitor.sweet.meme.monitorcleaner.view.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsMemoryAndTilesOpenTools() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Total memory from AppUtils; a quarter is made available, so three quarters count as
        // used.
        long total = AppUtils.getTotalMemory();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.availMem = total / 4;
        // Set after setup, so the gauge only shows it on a later sample, which waitFor gives time
        // to arrive.
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);

        TextView percent = main.findViewById(R.id.percent);
        // Worked out: used = total − total / 4, three quarters of total, shown to one decimal as
        // "75.0%".
        TestSupport.waitFor(() -> percent.getText().toString().equals("75.0%"));
        // The number reads the used size, a slash and the total, each formatted by TextFormater,
        // after the "已用:" prefix.
        assertEquals("已用:" + TextFormater.dataSizeFormat(total - total / 4) + "/" + TextFormater.dataSizeFormat(total),
                ((TextView) main.findViewById(R.id.number)).getText().toString());

        int[] tiles = {R.id.ll_junk_clean, R.id.ll_memory_boost, R.id.ll_app_manager, R.id.ll_cpu_cooling};
        Class<?>[] screens = {RubbishClean.class, PhoneBoast.class, SoftWareManager.class, CpuColdActivity.class};
        // assertStarted consumes the next started intent, so each tile is checked right after its
        // own click.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            TestSupport.assertStarted(main, screens[i]);
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        int[] items = {R.id.cpu_cooling, R.id.nav_setting, R.id.speedup, R.id.app_manager, R.id.trash};
        Class<?>[] screens = {CpuColdActivity.class, SettingActivity.class, PhoneBoast.class, SoftWareManager.class, RubbishClean.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the menu item as a tap on it would.
            nav.getMenu().performIdentifierAction(items[i], 0);
            TestSupport.assertStarted(main, screens[i]);
        }
        // Share starts no screen; it shows a toast with the text "nav_share".
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertEquals("nav_share", ShadowToast.getTextOfLatestToast());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Setting", ((Toolbar) setting.findViewById(R.id.main_toolbar)).getTitle().toString());
    }

    @Test
    public void leavingHomeStopsItsMemorySampling() throws Exception {
        // Timer threads are named "Timer-N", so those already running are counted first and only
        // the home screen's own must go.
        int before = timerThreads();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop().destroy();
        // Passes once the count is back to the earlier one, meaning the timer thread ended after
        // destroy.
        TestSupport.waitFor(() -> timerThreads() == before);
    }

    private static int timerThreads() {
        return (int) Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }
}
