/*
 * Preloads banner-size AdMob views into a static queue and hands the oldest one to a caller's
 * layout. load() builds an AdView, and its listener puts each successful view at the front of
 * adxBannerList and chains another load() until the queue holds AdConfig.AD_LOAD_MAX views.
 * showAdxBanner() calls init() to top the queue up, moves the tail view into the given
 * RelativeLayout, records a Umeng event, then drops that view and refills. The adView field is
 * shared by load() and showAdxBanner(), and AdxLoadState records whether the last finished request
 * succeeded.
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

public class AdxBannner {
    private static final String TAG = "AdxBannner-->";
    /**
     * Lazily created singleton: volatile plus the second null check inside the lock keep two
     * threads from each building an instance.
     */
    private static volatile AdxBannner mAdxManager;
    /**
     * Set true by each successful load and false by each failure; only read in the empty-queue
     * branch of showAdxBanner().
     */
    private boolean AdxLoadState = false;
    private AdView adView;
    /**
     * Static, so the queue outlives any one instance; head holds the newest loaded view and tail
     * the oldest, cast back to AdView on show.
     */
    private static LinkedList<Object> adxBannerList = new LinkedList<>();

    public static AdxBannner getInstance() {
        if (mAdxManager == null) {
            synchronized (AdxBannner.class) {
                if (mAdxManager == null) {
                    mAdxManager = new AdxBannner();
                }
            }
        }
        return mAdxManager;
    }

    /**
     * Starts at most one new request per call and only while the queue is below the cap; later
     * requests are chained from onAdLoaded.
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
     * The tail is the view just attached by showAdxBanner(), so removing it frees a slot that the
     * following check refills.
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
        // Runs before the null check, so even a call with no layout still starts preloading.
        init();
        if (adLayout == null) {
            Log.e(TAG, "showAdxBanner: adLayout  null ");
            return;
        }

        // The layout stays hidden unless a queued view is available below.
        adLayout.setVisibility(View.GONE);
        adLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        if (adxBannerList.size() > 0) {
            adLayout.setVisibility(View.VISIBLE);
            adView = (AdView) adxBannerList.getLast();
            if (adView == null) {
                Log.e(TAG, "showAdxBanner: adView  null ");
            }

            // A view can have only one parent in Android, so a view still held by an earlier
            // layout must be detached before addView.
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            adLayout.removeAllViews();
            adLayout.addView(adView);
            UmengConfig.commitEvent(MonitorApp.mContext, "Adx_Banner_Show", "adxBannerShow", "show");
            removeAdxBannerListLast();
        } else {
            // init() above has already started a load when the queue is short, so this extra
            // request fires only while no success has been recorded since the last failure.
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
        // The field adView is reassigned by later calls, so the listener captures this specific
        // view to enqueue the one that actually loaded.
        final AdView loadingView = adView;
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdConfig.ADX_BANNER_KEY);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, " onAdLoaded");
                UmengConfig.commitEvent(MonitorApp.mContext, "Adx_Banner_Load", "adxBannerLoad", "load");
                AdxLoadState = true;

                // Several requests can be in flight, so the cap is rechecked on arrival; with a
                // cap of 2 and an empty queue, the first success makes size 1 and starts another
                // load, the second makes size 2 and stops.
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
                Log.e(TAG, " onAdFailedToLoad :" + errorCode);
                // No retry here; the next init() or show call starts a new request.
                AdxLoadState = false;
                UmengConfig.commitEvent(MonitorApp.mContext, "Adx_Banner_Error", "adx_banner_error_key", String.valueOf(errorCode));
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
        // Loading is asynchronous; the view reaches the queue only when onAdLoaded fires.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
