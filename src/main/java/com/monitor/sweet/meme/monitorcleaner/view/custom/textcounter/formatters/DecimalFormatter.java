/*
 * Puts the prefix and suffix around the value written with pattern "#.0": one decimal and no
 * leading zero, so 0.25f gives ".2".
 */
package com.monitor.sweet.meme.monitorcleaner.view.custom.textcounter.formatters;

import com.monitor.sweet.meme.monitorcleaner.view.custom.textcounter.Formatter;

import java.text.DecimalFormat;

/**
 * Formatter that provides {#.0} number format.
 *
 */

public class DecimalFormatter implements Formatter {

    private final DecimalFormat format;

    public DecimalFormatter() {
        // One pattern per instance, reused by every format call.
        format = new DecimalFormat("#.0");
    }

    @Override
    public String format(String prefix, String suffix, float value) {
        return prefix + format.format(value) + suffix;
    }
}
