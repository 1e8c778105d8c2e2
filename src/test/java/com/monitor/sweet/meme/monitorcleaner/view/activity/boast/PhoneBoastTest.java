/*
 * Tests the memory boost flow. The first test scans a fake set of running processes into a list
 * with a memory total, unticks and reticks rows while the total follows, then boosts and checks
 * what was killed and that the rocket screen opens. The second lets the rocket and cooling
 * animations run out and checks they open ResultActivity. The third leaves each animation early
 * with back and checks no ResultActivity is opened. ShadowProcessMemory gives each pid a known
 * memory so every total can be worked out.
 */
package com.monitor.sweet.meme.monitorcleaner.view.activity.boast;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.ResultActivity;
import com.monitor.sweet.meme.monitorcleaner.TestSupport;
import com.monitor.sweet.meme.monitorcleaner.service.CoreService;
import com.monitor.sweet.meme.monitorcleaner.view.activity.cpu.CpuColdActivity;
import com.monitor.sweet.meme.monitorcleaner.view.activity.junk.CleanAnimaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneBoastTest.ShadowProcessMemory.class)
public class PhoneBoastTest {

    /** The device's memory per process: Robolectric answers null, so pid N uses N MB here. */
    @Implements(ActivityManager.class)
    public static class ShadowProcessMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // dalvikPss is in kB, so pid × 1024 kB is pid MB: pid 20 reads as 20.0 MB.
                infos[i].dalvikPss = pids[i] * 1024;
            }
            return infos;
        }
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
        // Each process lists one package, named the same as the process.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, pid, new String[]{name});
        // 10000 starts the app uid range, so each process gets its own app uid.
        info.uid = 10000 + pid;
        return info;
    }

    @Test
    public void scanListsProcessesAndBoostKillsTheChecked() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // The app's own process, 1 MB, is among the four but not expected in the list of three.
        processes.add(process(app.getPackageName(), 1));
        processes.add(process("com.example.music:player", 20));
        processes.add(process("com.example.mail", 30));
        processes.add(process("com.example.maps", 12));
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(processes);
        TestSupport.bindable(CoreService.class);

        PhoneBoast screen = Robolectric.buildActivity(PhoneBoast.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.boast_recyclerview);
        // Three rows: 20 + 30 + 12 = 62 MB, without the app's own process.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        ProgressBar progress = screen.findViewById(R.id.boast_progress);
        // After the scan, progress max and value are both the three rows found.
        assertEquals(3, progress.getMax());
        assertEquals(3, progress.getProgress());
        TextView memory = screen.findViewById(R.id.boost_memory_tv);
        assertEquals("62.0 MB", memory.getText().toString());

        // Lays out so the rows bind and their holders can be fetched.
        TestSupport.layout(list);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Rows keep the order given: music:player, mail, maps; the first is 20 MB.
        assertEquals("com.example.music:player", ((TextView) first.itemView.findViewById(R.id.process_name)).getText().toString());
        assertEquals("20.0 MB", ((TextView) first.itemView.findViewById(R.id.process_memory)).getText().toString());
        // Unticking the 20 MB row leaves 62 − 20 = 42.0 MB.
        first.itemView.findViewById(R.id.is_clean).performClick();
        // Laid out again so the fetched holder shows the rebound, unchecked row.
        TestSupport.layout(list);
        assertFalse(((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.is_clean)).isChecked());
        assertEquals("42.0 MB", memory.getText().toString());
        // Unticking maps, 12 MB at position 2, leaves 42 − 12 = 30.0 MB; ticking it again below
        // restores 42.0 MB.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.is_clean).performClick();
        assertEquals("30.0 MB", memory.getText().toString());
        TestSupport.layout(list);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.is_clean).performClick();
        assertEquals("42.0 MB", memory.getText().toString());

        screen.findViewById(R.id.boast_img).performClick();
        // getBackgroundPackage gives the last package killed; with mail and maps checked, in list
        // order, that is maps.
        assertEquals("com.example.maps", shadowOf(am).getBackgroundPackage());
        TestSupport.assertStarted(screen, BoastAnimActivity.class);
    }

    @Test
    public void animationsEndOnTheResultScreen() {
        BoastAnimActivity rocket = Robolectric.buildActivity(BoastAnimActivity.class).setup().get();
        // Six seconds of looper time let the rocket animation end and open ResultActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        TestSupport.assertStarted(rocket, ResultActivity.class);

        CpuColdActivity cooling = Robolectric.buildActivity(CpuColdActivity.class).setup().get();
        // Ten seconds for the cooling screen, whose text is then checked before the result screen
        // it opened.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("CPU is cooling……", ((TextView) cooling.findViewById(R.id.cpu_text)).getText().toString());
        TestSupport.assertStarted(cooling, ResultActivity.class);
    }

    @Test
    public void leavingDuringAnAnimationOpensNoResult() {
        // Frames then run only as the test moves the clock, so the animations are still running.
        ShadowChoreographer.setPaused(true);
        // The same leave-early check for the rocket, cooling and cleaning animations.
        for (Class<? extends Activity> screen : Arrays.asList(BoastAnimActivity.class, CpuColdActivity.class, CleanAnimaActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Activity activity = controller.get();
            // One second in, with frames paused, the animation is still running.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Back is sent as a down and an up event through dispatchKeyEvent, as a device sends
            // them.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(activity.isFinishing());
            // Torn down, then every activity it started is checked: none may be ResultActivity.
            controller.pause().stop().destroy();
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                // The screen's name is the failure message, so a failure names which animation
                // opened the result.
                assertNotEquals(screen.getSimpleName(), ResultActivity.class.getName(), next.getComponent().getClassName());
            }
        }
    }
}
