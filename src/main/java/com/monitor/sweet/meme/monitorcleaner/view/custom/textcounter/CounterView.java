/*
 * One Runnable posted on a main-thread Handler does the counting. start resets to the start value,
 * shows it and posts the step; each step moves by the increment toward the end value, clamps
 * there, shows the value and reposts itself until it lands. Since setting the end value may start
 * the count, set the start value, increment, interval and formatting first.
 */
package com.monitor.sweet.meme.monitorcleaner.view.custom.textcounter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.view.custom.textcounter.formatters.IntegerFormatter;
import com.monitor.sweet.meme.monitorcleaner.view.custom.textcounter.formatters.NoFormatter;

/**
 * TextView that counts from a start value to an end value, one increment every time interval,
 * and always stops exactly on the end value. With auto format the numbers are grouped
 * (IntegerFormatter); without it they go through the formatter given. With auto start, setting
 * the end value starts the count.
 */
public class CounterView extends TextView {
    /**
     * Posts to the main looper, where the view's text may be changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mAutoFormat = true;
    private Formatter mFormatter = new NoFormatter();
    private boolean mAutoStart = true;
    private float mStartValue = 0;
    private float mEndValue = 0;
    private float mIncrement = 1;
    private long mTimeInterval = 5;
    /**
     * The value now shown; only start resets it.
     */
    private float mCurrentValue;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // The direction comes from comparing end and start on every step, so a count down
            // needs no negative increment: start 0, end 10, increment 3 shows 0, 3, 6, 9, 10 and
            // stops.
            if (mEndValue >= mStartValue) {
                mCurrentValue = Math.min(mCurrentValue + mIncrement, mEndValue);
            } else {
                mCurrentValue = Math.max(mCurrentValue - mIncrement, mEndValue);
            }
            show(mCurrentValue);
            // Exact float equality holds because the clamp sets mCurrentValue to mEndValue itself;
            // the increment must be positive for the count to reach the end.
            if (mCurrentValue != mEndValue) {
                mHandler.postDelayed(this, mTimeInterval);
            }
        }
    };

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoFormat(boolean autoFormat) {
        mAutoFormat = autoFormat;
    }

    public void setFormatter(Formatter formatter) {
        mFormatter = formatter;
    }

    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
    }

    public void setStartValue(float startValue) {
        mStartValue = startValue;
    }

    public void setEndValue(float endValue) {
        mEndValue = endValue;
        if (mAutoStart) {
            start();
        }
    }

    public void setIncrement(float increment) {
        mIncrement = increment;
    }

    public void setTimeInterval(long timeInterval) {
        mTimeInterval = timeInterval;
    }

    public void start() {
        // Drops any pending step, so a restart never runs two chains of steps at once.
        mHandler.removeCallbacks(mStep);
        mCurrentValue = mStartValue;
        show(mCurrentValue);
        // When start equals end the value is shown once and nothing is posted.
        if (mCurrentValue != mEndValue) {
            mHandler.postDelayed(mStep, mTimeInterval);
        }
    }

    private void show(float value) {
        // Auto format wins over any formatter set; a new IntegerFormatter is made for each value
        // shown.
        Formatter formatter = mAutoFormat ? new IntegerFormatter() : mFormatter;
        setText(formatter.format("", "", value));
    }
}
