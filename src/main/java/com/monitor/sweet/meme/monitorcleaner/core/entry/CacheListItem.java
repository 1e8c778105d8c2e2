/*
 * Value holder built once for each package with cache found by the scan and read by the list
 * adapter. All four values are fixed in the constructor, and only getters expose them.
 */
package com.monitor.sweet.meme.monitorcleaner.core.entry;

import android.graphics.drawable.Drawable;

/**
 * One installed package that holds cache: its name, label, icon and cache size in bytes.
 */
public class CacheListItem {
    private String mPackageName;
    private String mApplicationName;
    private Drawable mApplicationIcon;
    /**
     * Size in bytes from the package's stats. The scan creates an item only when this is above
     * zero.
     */
    private long mCacheSize;

    public CacheListItem(String packageName, String applicationName, Drawable applicationIcon, long cacheSize) {
        mPackageName = packageName;
        mApplicationName = applicationName;
        mApplicationIcon = applicationIcon;
        mCacheSize = cacheSize;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public Drawable getApplicationIcon() {
        return mApplicationIcon;
    }

    public long getCacheSize() {
        return mCacheSize;
    }
}
