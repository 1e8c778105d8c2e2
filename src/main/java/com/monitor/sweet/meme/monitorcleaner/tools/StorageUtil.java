package com.monitor.sweet.meme.monitorcleaner.tools;

import com.monitor.sweet.meme.monitorcleaner.core.entry.StorageSize;

/**
 * Turns a size in bytes into the largest unit that keeps it at 1 or more: 15728640 bytes is
 * 15.0 MB, 512 bytes is 512 B.
 */
public class StorageUtil {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String convertStorage(long size) {
        StorageSize storageSize = convertStorageSize(size);
        if ("B".equals(storageSize.suffix)) {
            return String.format("%d B", size);
        }
        return String.format("%.1f %s", storageSize.value, storageSize.suffix);
    }

    public static StorageSize convertStorageSize(long size) {
        StorageSize storageSize = new StorageSize();
        float value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        storageSize.value = value;
        storageSize.suffix = UNITS[unit];
        return storageSize;
    }
}
