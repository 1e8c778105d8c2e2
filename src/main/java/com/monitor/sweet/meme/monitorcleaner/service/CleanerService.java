/*
 * scanCache and cleanCache each start a new thread. That thread posts listener calls through
 * onMain, so callbacks land on the main thread and are dropped if no listener is set by then. The
 * scan reaches getPackageSizeInfo by reflection one package at a time, and adds each package with
 * cache to a list and to mCacheSize. The clean calls freeStorageAndNotify by reflection and
 * reports that total. The flags and mCacheSize are volatile so getters on the UI thread see the
 * worker's latest values. A clean with no scan before it reports zero.
 */
package com.monitor.sweet.meme.monitorcleaner.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.monitor.sweet.meme.monitorcleaner.core.entry.CacheListItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Bound service that scans every installed package's cache and frees the caches, through
 * PackageManager's hidden size and storage calls. Work runs off the UI thread; the listener is
 * called on the main thread.
 */
public class CleanerService extends Service {
    private static final String TAG = "CleanerService";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read when a posted call runs, not when it was posted, so setting it later or to null changes
     * which calls land.
     */
    private OnActionListener mOnActionListener;
    private volatile boolean mIsScanning = false;
    private volatile boolean mIsCleaning = false;
    /**
     * Sum in bytes of cacheSize over the packages listed by the last scan. Each scan start and
     * each clean reset it.
     */
    private volatile long mCacheSize = 0;

    public interface OnActionListener {
        void onScanStarted(Context context);

        void onScanProgressUpdated(Context context, int current, int max);

        void onScanCompleted(Context context, List<CacheListItem> apps);

        void onCleanStarted(Context context);

        void onCleanCompleted(Context context, long cacheSize);
    }

    public class CleanerServiceBinder extends Binder {
        public CleanerService getService() {
            return CleanerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new CleanerServiceBinder();
    }

    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }

    public boolean isScanning() {
        return mIsScanning;
    }

    public boolean isCleaning() {
        return mIsCleaning;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    public void scanCache() {
        mIsScanning = true;
        // Reset before the thread starts, so getCacheSize right after this call no longer returns
        // the previous scan's total.
        mCacheSize = 0;
        new Thread(() -> {
            onMain(() -> mOnActionListener.onScanStarted(this));
            List<CacheListItem> apps = scanPackages();
            // Cleared before completion is posted, so a listener that checks isScanning in
            // onScanCompleted sees false.
            mIsScanning = false;
            onMain(() -> mOnActionListener.onScanCompleted(this, apps));
        }).start();
    }

    /**
     * Asks each package's sizes and waits for the answer before the next one, so the progress
     * counts packages whose sizes are known. Packages with no cache are left out.
     */
    private List<CacheListItem> scanPackages() {
        final PackageManager pm = getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        final List<CacheListItem> apps = new ArrayList<>();
        Method getPackageSizeInfo;
        try {
            // Looked up on the runtime PackageManager class. If it is absent, the scan returns an
            // empty list with no progress posts, so the listener gets only started and completed.
            getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getPackageSizeInfo not found", e);
            return apps;
        }
        final int max = packages.size();
        for (int i = 0; i < max; i++) {
            final PackageInfo packageInfo = packages.get(i);
            // One latch per package. await blocks this worker until the observer counts down, so
            // at most one size request is outstanding at a time.
            final CountDownLatch answered = new CountDownLatch(1);
            try {
                getPackageSizeInfo.invoke(pm, packageInfo.packageName, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                        // Packages whose request failed or whose cache is zero are not listed, but
                        // they still count toward progress.
                        if (succeeded && stats != null && stats.cacheSize > 0) {
                            // The observer runs on a different thread from this worker, so the add
                            // is guarded by the list's lock.
                            synchronized (apps) {
                                apps.add(new CacheListItem(packageInfo.packageName,
                                        packageInfo.applicationInfo.loadLabel(pm).toString(),
                                        packageInfo.applicationInfo.loadIcon(pm), stats.cacheSize));
                                mCacheSize += stats.cacheSize;
                            }
                        }
                        answered.countDown();
                    }
                });
                answered.await();
            } catch (Exception e) {
                Log.e(TAG, "size of " + packageInfo.packageName, e);
            }
            // Progress is posted after each package, whether it succeeded, failed or threw. For 40
            // packages the listener sees 1 of 40 through 40 of 40.
            final int current = i + 1;
            onMain(() -> mOnActionListener.onScanProgressUpdated(this, current, max));
        }
        return apps;
    }

    /**
     * Asks the system to free all it can of the apps' caches, then reports the scanned cache size
     * as freed.
     */
    public void cleanCache() {
        mIsCleaning = true;
        new Thread(() -> {
            onMain(() -> mOnActionListener.onCleanStarted(this));
            try {
                PackageManager pm = getPackageManager();
                Method freeStorageAndNotify = pm.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
                // Long.MAX_VALUE asks the system to free as much as it can. The observer only logs
                // the result, and this thread does not wait for it before reporting.
                freeStorageAndNotify.invoke(pm, Long.MAX_VALUE, new IPackageDataObserver.Stub() {
                    @Override
                    public void onRemoveCompleted(String packageName, boolean succeeded) {
                        Log.i(TAG, "caches freed: " + succeeded);
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "freeStorageAndNotify", e);
            }
            // The reported figure is the last scan's sum, not a measured amount.
            long freed = mCacheSize;
            mCacheSize = 0;
            mIsCleaning = false;
            onMain(() -> mOnActionListener.onCleanCompleted(this, freed));
        }).start();
    }

    /**
     * Runs a listener call on the main thread, if a listener is set by then.
     */
    private void onMain(Runnable call) {
        // Posts to the main looper, and the null check runs there at delivery time.
        mMainHandler.post(() -> {
            if (mOnActionListener != null) {
                call.run();
            }
        });
    }
}
