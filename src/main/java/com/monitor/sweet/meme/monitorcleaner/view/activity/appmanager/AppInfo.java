/*
 * Holds one installed app's details for the app manager, each field filled through its own setter.
 * Only the package size is read and written under the object's lock, so a size set on one thread
 * is seen by a thread that later reads it through the getter.
 */
package com.monitor.sweet.meme.monitorcleaner.view.activity.appmanager;

import android.graphics.drawable.Drawable;

/**
 * One installed app as the app manager lists it. The size is the sum of its cache, code and data
 * bytes, and arrives after the rest.
 */
public class AppInfo {
    private Drawable appIcon;
    private long firstInstallTime;
    private int uid;
    private boolean userApp;
    private boolean inRom;
    private String appName;
    private String packname;
    private String version;
    /**
     * Bytes, turned into text by StorageUtil.convertStorage in the list rows; stays 0 until
     * setPkgSize is called.
     */
    private long pkgSize;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }

    public void setInRom(boolean inRom) {
        this.inRom = inRom;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Both size accessors lock on this AppInfo, so a reader never sees a write that is only partly
     * done.
     */
    public synchronized long getPkgSize() {
        return pkgSize;
    }

    public synchronized void setPkgSize(long pkgSize) {
        this.pkgSize = pkgSize;
    }
}
