package com.monitor.sweet.meme.monitorcleaner.adlib;

/**
 * Ad settings: how many ads each queue preloads, and the ad unit of each ad kind.
 */
public class AdConfig {
    public static final int AD_LOAD_MAX = 2;
    public static final String ADX_BANNER_KEY = "ca-app-pub-3940256099942544/6300978111";
    public static final String ADX_MEDIUM_BANNER_KEY = "ca-app-pub-3940256099942544/6300978111";
    public static final String ADX_INTERSTITIAL_KEY = "ca-app-pub-3940256099942544/1033173712";
}
