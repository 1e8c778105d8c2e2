/*
 * Drives the junk-cleaning screen end to end under Robolectric. Fake packages are registered and
 * the cleaner service is made bindable before the screen is built, because the scan starts during
 * setup. The first test checks the scan result, a row tap that opens app settings, and the clean
 * button that empties the list and starts the animation screen; the second checks that the
 * animation screen opens the result screen once its delay has run.
 */
package com.monitor.sweet.meme.monitorcleaner.view.activity.junk;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.ResultActivity;
import com.monitor.sweet.meme.monitorcleaner.service.CleanerService;
import com.monitor.sweet.meme.monitorcleaner.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RubbishCleanTest {
    /**
     * 1024 * 1024 = 1,048,576 bytes, computed in int and widened to long, so 10 * MB and 5 * MB +
     * MB / 2 are exact byte counts.
     */
    private static final long MB = 1024 * 1024;

    @Test
    public void scanListsCachesThenCleanFreesThem() throws Exception {
        // Only the third argument adds to the expected total: 10 MB + 5.5 MB = 15.5. The third
        // package has 0 there, so the list is expected to hold two rows, not three.
        TestSupport.addPackage("com.example.big", false, 10 * MB, 0);
        TestSupport.addPackage("com.example.small", true, 5 * MB + MB / 2, 0);
        TestSupport.addPackage("com.example.none", false, 0, 3 * MB);
        TestSupport.bindable(CleanerService.class);

        RubbishClean screen = Robolectric.buildActivity(RubbishClean.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rubbish_recycleV);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        ProgressBar progress = screen.findViewById(R.id.rubbish_progress);
        // A full progress bar shows that the scan has finished, not just that the rows have
        // arrived.
        assertEquals(progress.getMax(), progress.getProgress());
        assertEquals("15.5", ((TextView) screen.findViewById(R.id.textCounter)).getText().toString());
        assertEquals("MB", ((TextView) screen.findViewById(R.id.sufix)).getText().toString());

        // Rows need a layout pass before findViewHolderForAdapterPosition can return them; without
        // it the holder is null.
        TestSupport.layout(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        String shownName = ((TextView) row.itemView.findViewById(R.id.cache_name)).getText().toString();
        row.itemView.findViewById(R.id.card_item_root).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The row's name is used as the package in the settings URI, so the row shows the package
        // name.
        assertEquals("package:" + shownName, details.getDataString());

        screen.findViewById(R.id.clear_button).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_lin).getVisibility());
        TestSupport.assertStarted(screen, CleanAnimaActivity.class);
        // No activity is queued after the animation screen; the result screen is left to the
        // animation.
        assertNull("the result screen opens only after the animation", shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void cleanAnimationEndOpensResult() {
        CleanAnimaActivity anim = Robolectric.buildActivity(CleanAnimaActivity.class).setup().get();
        // Advancing the main looper 7 seconds runs every delayed post due in that window,
        // including the animation's end.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        TestSupport.assertStarted(anim, ResultActivity.class);
        assertNull(shadowOf(anim).getNextStartedActivity());
    }
}
