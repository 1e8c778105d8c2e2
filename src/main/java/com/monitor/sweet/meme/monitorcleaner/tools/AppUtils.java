package com.monitor.sweet.meme.monitorcleaner.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's memory and screen size.
 */
public class AppUtils {

    /**
     * Total memory in bytes, from the MemTotal line of /proc/meminfo (given there in kB).
     */
    public static long getTotalMemory() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
                }
            }
        }
        throw new IOException("no MemTotal in /proc/meminfo");
    }

    /**
     * Memory the system reports as available, in bytes.
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Used memory as a percent of the total, to one decimal: 2500 used of 4000 gives 62.5.
     */
    public static float getPercent(Context context) throws IOException {
        long total = getTotalMemory();
        long used = total - getAvailMemory(context);
        return Math.round(used * 1000f / total) / 10f;
    }

    /**
     * Screen width and height in pixels.
     */
    public static int[] getScreenDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
