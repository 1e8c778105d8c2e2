package com.monitor.sweet.meme.monitorcleaner.core.entry;

import android.graphics.drawable.Drawable;

/**
 * One running process: its name, the label and icon of its app where the package is known, its
 * pid and uid, the memory it uses in bytes, and whether it is checked for cleaning.
 */
public class AppProcessInfo {
    public String processName;
    public String appName;
    public Drawable icon;
    public int pid;
    public int uid;
    public long memory;
    public boolean checked = true;
}
