/*
 * A bound client sets a listener and calls scanRunProcess. On a new thread, that method lists
 * running processes outside this app's package and turns each into an AppProcessInfo with label,
 * icon and PSS memory. It then posts progress and the finished list to the main thread. The list
 * is kept, and cleanAllProcess later kills the checked entries' packages and keeps the unchecked
 * ones, so each clean acts on the last scan. Unlike the scan, the clean runs on the calling thread
 * and calls the listener directly.
 */
package com.monitor.sweet.meme.monitorcleaner.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Debug;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.monitor.sweet.meme.monitorcleaner.core.entry.AppProcessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound service that scans the running processes, with the memory each uses, and kills them. The
 * scan runs off the UI thread; the listener is called on the main thread.
 */
public class CoreService extends Service {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnProcessActionListener mOnActionListener;
    private ActivityManager mActivityManager;
    /**
     * Replaced as a whole by each scan and clean rather than changed in place. Being volatile, a
     * reader on another thread sees a fully built list.
     */
    private volatile List<AppProcessInfo> mAppProcessInfos = new ArrayList<>();

    public interface OnProcessActionListener {
        void onScanStarted(Context context);

        void onScanProgressUpdated(Context context, int current, int max, long memory, String processName);

        void onScanCompleted(Context context, List<AppProcessInfo> apps);

        void onCleanStarted(Context context);

        void onCleanCompleted(Context context, long cacheSize);
    }

    public class ProcessServiceBinder extends Binder {
        public CoreService getService() {
            return CoreService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, so the scan and kill methods rely on the service having been created,
        // which binding does.
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ProcessServiceBinder();
    }

    public void setOnActionListener(OnProcessActionListener listener) {
        mOnActionListener = listener;
    }

    public void scanRunProcess() {
        new Thread(() -> {
            onMain(() -> mOnActionListener.onScanStarted(this));
            List<AppProcessInfo> list = new ArrayList<>();
            List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
            for (ActivityManager.RunningAppProcessInfo process : mActivityManager.getRunningAppProcesses()) {
                // Processes of this app's own package, including names with a ":" suffix, are left
                // out, so the scan list never holds this app.
                if (!getPackageName().equals(packageOf(process.processName))) {
                    processes.add(process);
                }
            }
            int max = processes.size();
            long scanned = 0;
            for (int i = 0; i < max; i++) {
                AppProcessInfo info = toAppProcessInfo(processes.get(i));
                list.add(info);
                scanned += info.memory;
                int current = i + 1;
                // Copied to effectively-final locals for the lambda. memory is a running total:
                // processes of 30 MB and 20 MB report 30 MB, then 50 MB.
                long memory = scanned;
                onMain(() -> mOnActionListener.onScanProgressUpdated(this, current, max, memory, info.processName));
            }
            mAppProcessInfos = list;
            onMain(() -> mOnActionListener.onScanCompleted(this, list));
        }).start();
    }

    private AppProcessInfo toAppProcessInfo(ActivityManager.RunningAppProcessInfo process) {
        AppProcessInfo info = new AppProcessInfo();
        info.processName = process.processName;
        // Starts as the process name and is replaced by the app label only when the package
        // resolves.
        info.appName = process.processName;
        info.pid = process.pid;
        info.uid = process.uid;
        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageOf(process.processName), 0);
            info.appName = appInfo.loadLabel(pm).toString();
            info.icon = appInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // A process without a known package keeps its process name and no icon.
        }
        Debug.MemoryInfo[] memoryInfos = mActivityManager.getProcessMemoryInfo(new int[]{process.pid});
        if (memoryInfos != null && memoryInfos.length > 0) {
            // getTotalPss is in kilobytes, so 20480 kB becomes 20971520 bytes. The long literal
            // keeps the product from overflowing int.
            info.memory = memoryInfos[0].getTotalPss() * 1024L;
        }
        return info;
    }

    /**
     * Kills every checked process of the last scan and reports the memory they used as freed.
     */
    public void cleanAllProcess() {
        if (mOnActionListener != null) {
            mOnActionListener.onCleanStarted(this);
        }
        long freed = 0;
        // Unchecked entries carry over so a later clean sees them again. Checked ones are dropped
        // after their kill call, whatever the system does.
        List<AppProcessInfo> kept = new ArrayList<>();
        for (AppProcessInfo info : mAppProcessInfos) {
            if (info.checked) {
                killBackgroundProcesses(info.processName);
                freed += info.memory;
            } else {
                kept.add(info);
            }
        }
        mAppProcessInfos = kept;
        if (mOnActionListener != null) {
            mOnActionListener.onCleanCompleted(this, freed);
        }
    }

    /**
     * Runs a listener call on the main thread, if a listener is set by then.
     */
    private void onMain(Runnable call) {
        mMainHandler.post(() -> {
            if (mOnActionListener != null) {
                call.run();
            }
        });
    }

    public void killBackgroundProcesses(String processName) {
        // Acts per package: killing for "com.example:remote" targets every background process of
        // "com.example".
        mActivityManager.killBackgroundProcesses(packageOf(processName));
    }

    /**
     * A process named "com.example:remote" belongs to the package "com.example".
     */
    private static String packageOf(String processName) {
        // A name without a colon is returned whole as its own package.
        int colon = processName.indexOf(':');
        return colon < 0 ? processName : processName.substring(0, colon);
    }
}
