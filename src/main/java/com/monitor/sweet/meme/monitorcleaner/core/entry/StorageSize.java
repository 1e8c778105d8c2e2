package com.monitor.sweet.meme.monitorcleaner.core.entry;

/**
 * A size split into a number and its unit, e.g. 15.0 and "MB".
 */
public class StorageSize {
    public float value;
    public String suffix;
}
