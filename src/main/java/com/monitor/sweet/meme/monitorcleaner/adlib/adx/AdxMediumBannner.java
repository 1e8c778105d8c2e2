/*
 * Preloads medium-rectangle AdMob views into a static queue and places the oldest into a caller's
 * layout, following the same flow as AdxBannner with its own ad unit key and Umeng event names.
 * load() creates an AdView whose listener pushes it onto the front of adxBannerList and chains
 * further loads until AdConfig.AD_LOAD_MAX views are held. showAdxBanner() tops the queue up
 * through init(), attaches the tail view to the RelativeLayout, then drops it and refills. The
 * adView field is shared between loading and showing, and AdxLoadState tracks whether the last
 * finished request succeeded.
 */
package com.monitor.sweet.meme.monitorcleaner.adlib.adx;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.monitor.sweet.meme.monitorcleaner.MonitorApp;
import com.monitor.sweet.meme.monitorcleaner.adlib.AdConfig;
import com.monitor.sweet.meme.monitorcleaner.adlib.UmengConfig;

import java.util.LinkedList;

public class AdxMediumBannner {
    private static final String TAG = "AdxMediumBannner-->";
    /**
     * Lazy singleton with double-checked locking on the class object.
     */
    private static volatile AdxMediumBannner mAdxManager;
    /**
     * True after a successful load, false after a failure; gates the extra load in the empty-queue
     * branch of showAdxBanner().
     */
    private boolean AdxLoadState = false;
    private AdView adView;
    /**
     * Static queue separate from the standard banner's; newest view at the head, oldest at the
     * tail.
     */
    private static LinkedList<Object> adxBannerList = new LinkedList<>();

    public static AdxMediumBannner getInstance() {
        if (mAdxManager == null) {
            synchronized (AdxMediumBannner.class) {
                if (mAdxManager == null) {
                    mAdxManager = new AdxMediumBannner();
                }
            }
        }
        return mAdxManager;
    }

    /**
     * Issues one request when below the cap; the rest of the fill is chained from onAdLoaded.
     */
    public void init() {
        if (adxBannerList == null) {
            adxBannerList = new LinkedList<>();
        }
        if (adxBannerList.size() < AdConfig.AD_LOAD_MAX) {
            load();
        }
    }

    /**
     * Removes the view just attached by showAdxBanner() and starts a replacement load.
     */
    private void removeAdxBannerListLast() {
        if (adxBannerList.size() > 0) {
            adxBannerList.removeLast();
        }
        if (adxBannerList.size() < AdConfig.AD_LOAD_MAX) {
            load();
        }
    }

    public void showAdxBanner(RelativeLayout adLayout) {
        // Called before the null check, so a null layout still triggers preloading.
        init();
        if (adLayout == null) {
            return;
        }

        // Hidden until a queued view is actually attached.
        adLayout.setVisibility(View.GONE);
        adLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        if (adxBannerList.size() > 0) {
            adLayout.setVisibility(View.VISIBLE);
            adView = (AdView) adxBannerList.getLast();
            if (adView == null) {
                Log.e(TAG, "showAdxBanner: adView  null ");
            }
            // Android allows one parent per view; this clears the previous container before adding
            // the view to adLayout.
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            adLayout.removeAllViews();
            adLayout.addView(adView);
            UmengConfig.commitEvent(MonitorApp.mContext, "Adx_Medium_Banner_Show", "adxMediumBannerShow", "show");
            removeAdxBannerListLast();
        } else {
            // init() has already requested when short, so this adds a request only if no success
            // has been seen since the last failure.
            if (!AdxLoadState) {
                load();
            }
        }
    }

    private void load() {
        Log.w(TAG, "onAdLoaded:  start load…… ");
        if (adxBannerList.size() >= AdConfig.AD_LOAD_MAX) {
            return;
        }

        adView = new AdView(MonitorApp.mContext);
        // Captured so the listener enqueues this view even after later calls reassign the adView
        // field.
        final AdView loadingView = adView;
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(AdConfig.ADX_MEDIUM_BANNER_KEY);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, " onAdLoaded");
                UmengConfig.commitEvent(MonitorApp.mContext, "Adx_Medium_Banner_Load", "adxMediumBannerLoad", "load");
                AdxLoadState = true;
                // Cap rechecked on arrival since several requests may be outstanding; with a cap
                // of 3, successes grow the queue 1, 2, 3 and the chain stops at 3.
                if (adxBannerList.size() < AdConfig.AD_LOAD_MAX) {
                    adxBannerList.addFirst(loadingView); // 新的加入的在前面 后边移除掉
                    if (adxBannerList.size() < AdConfig.AD_LOAD_MAX) {
                        load();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Failure is counted but not retried; a later init() or show call starts the next
                // request.
                AdxLoadState = false;
                UmengConfig.commitEvent(MonitorApp.mContext, "Adx_Medium_Banner_Error", "adx_medium_banner_error_key", String.valueOf(errorCode));
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e(TAG, "onAdClosed:");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e(TAG, "onAdLeftApplication:");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e(TAG, "onAdOpened:");
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
