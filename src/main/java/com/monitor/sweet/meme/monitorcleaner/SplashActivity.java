/*
 * Acts as the app's entry screen: it initializes the three ad singletons, shows a banner in
 * splash_ad_layout, and after a fixed delay hands off to MainActivity. OutAppActivity also returns
 * the user here.
 */
package com.monitor.sweet.meme.monitorcleaner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.monitor.sweet.meme.monitorcleaner.adlib.adx.AdxBannner;
import com.monitor.sweet.meme.monitorcleaner.adlib.adx.AdxInterstitial;
import com.monitor.sweet.meme.monitorcleaner.adlib.adx.AdxMediumBannner;
import com.monitor.sweet.meme.monitorcleaner.core.base.CustomBaseActivity;

public class SplashActivity extends CustomBaseActivity
{
    private RelativeLayout ad_lly;
    /**
     * Created with the activity on the main thread, so the delayed runnable runs on the UI thread
     * and may start activities directly.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The ads are initialized before initView so that the banner singleton has been set up
        // before it is asked to show.
        initAd();
        initView();
        // After 2000 ms this opens MainActivity, shows the interstitial and finishes, so back from
        // the home screen does not return to the splash. Leaving the splash first cancels it.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                AdxInterstitial.getInstance().showAdxInterstitial();
                finish();

            }
        }, 2000);
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A null token removes every callback and message posted to this handler, including the
        // pending delayed runnable.
        handler.removeCallbacksAndMessages(null);
    }

    private void initAd()
    {
        AdxBannner.getInstance().init();
        AdxMediumBannner.getInstance().init();
        AdxInterstitial.getInstance().init();
    }

    private void initView()
    {
        ad_lly = findViewById(R.id.splash_ad_layout);
        AdxBannner.getInstance().showAdxBanner(ad_lly);
    }
}
