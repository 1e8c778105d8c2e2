/*
 * Checks that the animated counter stops on its end value instead of overshooting, whether it
 * counts up or down. A helper builds a counter that only shows decimals and moves 5 per 10 ms
 * tick, then runs the looper for one second, which allows 100 ticks.
 */
package com.monitor.sweet.meme.monitorcleaner.view.custom.textcounter;

import com.monitor.sweet.meme.monitorcleaner.view.custom.textcounter.formatters.DecimalFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CounterViewTest {
    private String countTo(float start, float end) {
        CounterView counter = new CounterView(RuntimeEnvironment.getApplication(), null);
        counter.setAutoFormat(false);
        counter.setFormatter(new DecimalFormatter());
        counter.setAutoStart(false);
        counter.setStartValue(start);
        counter.setEndValue(end);
        counter.setIncrement(5f);
        counter.setTimeInterval(10);
        counter.start();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return counter.getText().toString();
    }

    @Test
    public void endsExactlyOnTheEndValueEitherWay() {
        // Steps of 5 from 0 go 5, 10, 15, so 12.3 can only appear if the last step is clamped.
        assertEquals("12.3", countTo(0f, 12.3f));
        // Counting down from 20, the steps go 15, 10, 5, 0, so 2.5 is likewise reached only by
        // clamping.
        assertEquals("2.5", countTo(20f, 2.5f));
    }
}
