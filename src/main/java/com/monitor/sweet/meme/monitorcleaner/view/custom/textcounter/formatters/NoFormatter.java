/*
 * Puts the prefix and suffix around Float's own string form, so 3f gives "3.0" and 1e8f gives
 * "1.0E8".
 */
package com.monitor.sweet.meme.monitorcleaner.view.custom.textcounter.formatters;

import com.monitor.sweet.meme.monitorcleaner.view.custom.textcounter.Formatter;

/**
 * Formatter that provides unformatted number.
 */
public class NoFormatter implements Formatter {

    @Override public String format(String prefix, String suffix, float value) {
        return prefix + value + suffix;
    }
}
