/*
 * Checks that ResultActivity's three buttons each start a tool screen and that back starts
 * MainActivity and finishes the result screen.
 */
package com.monitor.sweet.meme.monitorcleaner;

import android.view.KeyEvent;

import com.monitor.sweet.meme.monitorcleaner.view.activity.appmanager.SoftWareManager;
import com.monitor.sweet.meme.monitorcleaner.view.activity.boast.PhoneBoast;
import com.monitor.sweet.meme.monitorcleaner.view.activity.junk.RubbishClean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    @Test
    public void buttonsOpenToolsAndBackGoesHome() {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        result.findViewById(R.id.goto_memory_clean).performClick();
        TestSupport.assertStarted(result, RubbishClean.class);
        result.findViewById(R.id.goto_phone_boost).performClick();
        TestSupport.assertStarted(result, PhoneBoast.class);
        // The rate app button opens the app manager, SoftWareManager.
        result.findViewById(R.id.goto_rate_app).performClick();
        TestSupport.assertStarted(result, SoftWareManager.class);

        // onKeyDown is called directly, so only the activity's own key handling is tested.
        result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.assertStarted(result, MainActivity.class);
        assertTrue(result.isFinishing());
    }
}
