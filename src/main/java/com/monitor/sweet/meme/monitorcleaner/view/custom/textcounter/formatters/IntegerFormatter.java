/*
 * Puts the prefix and suffix around the value written by US number rules: comma grouping, at most
 * three decimals, so 1234.5f gives "1,234.5".
 */
package com.monitor.sweet.meme.monitorcleaner.view.custom.textcounter.formatters;

import com.monitor.sweet.meme.monitorcleaner.view.custom.textcounter.Formatter;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formatter that provides US-locale number format with grouping.
 */

public class IntegerFormatter implements Formatter {

    @Override public String format(String prefix, String suffix, float value) {
        // A new NumberFormat is fetched on every call.
        return prefix + NumberFormat.getNumberInstance(Locale.US).format(value) + suffix;
    }
}
