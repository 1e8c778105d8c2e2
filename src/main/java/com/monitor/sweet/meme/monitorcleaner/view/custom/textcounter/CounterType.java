package com.monitor.sweet.meme.monitorcleaner.view.custom.textcounter;

/**
 * 计数器类型.
 */

public enum CounterType {
    /**
     * 整数.
     */
    NUMBER,
    /**
     * 带有一位精度的小数
     */
    DECIMAL,
    /**
     * 整数(整数部分)和带有一位精度的小数(小数部分)
     */
    BOTH
}
