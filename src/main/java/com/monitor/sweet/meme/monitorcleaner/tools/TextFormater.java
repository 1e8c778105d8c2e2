package com.monitor.sweet.meme.monitorcleaner.tools;

/**
 * Text forms of sizes for the memory screens.
 */
public class TextFormater {
    public static String dataSizeFormat(long size) {
        return StorageUtil.convertStorage(size);
    }
}
