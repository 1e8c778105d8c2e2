package com.monitor.sweet.meme.monitorcleaner.view.custom.textcounter;

/**
 * 格式化 value 接口.
 */
public interface Formatter {

    /**
     * 格式化 value.
     * @param prefix value prefix.
     * @param suffix value suffix.
     * @param value value.
     * @return value formatted.
     */
    String format(String prefix, String suffix, float value);
}
