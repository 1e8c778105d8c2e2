package com.monitor.sweet.meme.monitorcleaner.adlib;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Commits analytics events to Umeng, each with one key and value.
 */
public class UmengConfig {
    public static void commitEvent(Context context, String event, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, event, map);
    }
}
