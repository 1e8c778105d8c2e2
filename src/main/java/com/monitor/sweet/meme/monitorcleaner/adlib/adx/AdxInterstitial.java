/*
 * Keeps a static queue of loaded full-screen AdMob interstitials and shows the oldest on request.
 * load() creates an InterstitialAd whose listener, on success, pushes it onto the front of
 * adxInterstitialList and chains another load() until AdConfig.AD_LOAD_MAX ads are held.
 * showAdxInterstitial() first calls init() to top the queue up, then shows the tail ad, records a
 * Umeng event, removes it and requests a replacement. The mInterstitialAd field is reused by both
 * load() and show.
 */
package com.monitor.sweet.meme.monitorcleaner.adlib.adx;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.monitor.sweet.meme.monitorcleaner.MonitorApp;
import com.monitor.sweet.meme.monitorcleaner.adlib.AdConfig;
import com.monitor.sweet.meme.monitorcleaner.adlib.UmengConfig;

import java.util.LinkedList;

public class AdxInterstitial {
    private static final String TAG = "AdxInterstitial-->";
    /**
     * Double-checked lazy singleton; volatile makes the fully built instance visible to other
     * threads.
     */
    private static volatile AdxInterstitial mAdxManager;
    /**
     * Static queue: head is the newest loaded ad, tail the oldest, stored as Object and cast on
     * show.
     */
    private static LinkedList<Object> adxInterstitialList = new LinkedList<>();
    private InterstitialAd mInterstitialAd;

    public static AdxInterstitial getInstance() {
        if (mAdxManager == null) {
            synchronized (AdxInterstitial.class) {
                if (mAdxManager == null) {
                    mAdxManager = new AdxInterstitial();
                }
            }
        }
        return mAdxManager;
    }

    /**
     * Each call below the cap issues one request; further ones are chained from onAdLoaded.
     */
    public void init() {
        if (adxInterstitialList == null) {
            adxInterstitialList = new LinkedList<>();
        }
        if (adxInterstitialList.size() < AdConfig.AD_LOAD_MAX) {
            load();
        }
    }

    /**
     * Removes the ad that was just shown from the tail, then starts a load to replace it.
     */
    private void removeAdxInterstitialListLast() {
        if (adxInterstitialList.size() > 0) {
            adxInterstitialList.removeLast();
        }
        if (adxInterstitialList.size() < AdConfig.AD_LOAD_MAX) {
            load();
        }
    }

    public void showAdxInterstitial() {
        init();
        if (adxInterstitialList.size() > 0) {
            // Takes the oldest ad so ads are shown in the order they finished loading.
            mInterstitialAd = (InterstitialAd) adxInterstitialList.getLast();
            mInterstitialAd.show();
            UmengConfig.commitEvent(MonitorApp.mContext, "Adx_Interstitial_Show", "adxInterstitialShow", "show");
            removeAdxInterstitialListLast();
        } else {
            // With an empty queue init() has already issued a request, so this starts a second one
            // in parallel.
            load();
        }
    }

    private void load() {
        if (adxInterstitialList.size() >= AdConfig.AD_LOAD_MAX) {
            return;
        }
        mInterstitialAd = new InterstitialAd(MonitorApp.mContext);
        // mInterstitialAd is overwritten by later loads and shows, so the listener keeps its own
        // reference to enqueue the right ad.
        final InterstitialAd loadingAd = mInterstitialAd;
        mInterstitialAd.setAdUnitId(AdConfig.ADX_INTERSTITIAL_KEY);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded:");
                UmengConfig.commitEvent(MonitorApp.mContext, "Adx_Interstitial_Load", "adxInterstitialLoad", "load");
                // Rechecked because concurrent requests may finish after the queue has filled;
                // extra successes beyond the cap are not stored.
                if (adxInterstitialList.size() < AdConfig.AD_LOAD_MAX) {
                    adxInterstitialList.addFirst(loadingAd);
                    if (adxInterstitialList.size() < AdConfig.AD_LOAD_MAX) {
                        load();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failure is only reported; no retry until the next init() or show call.
                UmengConfig.commitEvent(MonitorApp.mContext, "Adx_Interstitial_Error", "adx_interstitial_error_key", String.valueOf(errorCode));
                Log.e(TAG, "onAdFailedToLoad: errorCode = " + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.e(TAG, "onAdOpened:");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e(TAG, "onAdLeftApplication:");
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "onAdClosed:");
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
