/*
 * Reads device values used to fill search URLs; getDeviceId returns the ANDROID_ID setting in
 * lowercase, or an empty string when reading it throws.
 */
package com.monitor.sweet.meme.monitorcleaner.view.softbrower.webview;

import android.content.Context;
import android.provider.Settings;

public class PhoneStateUtils {

    public static String getDeviceId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getCountryIso(Context context) {
        return "";
    }

}
