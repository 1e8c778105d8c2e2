/*
 * Offers three follow-up screens (junk clean, phone boost, app manager) after a run; MasterService
 * opens it on unlock. A banner ad is reloaded into ad_layout_result each time the screen resumes.
 * The toolbar's back arrow and the hardware back key do the same thing: start MainActivity, show
 * an interstitial and finish.
 */
package com.monitor.sweet.meme.monitorcleaner;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.adlib.adx.AdxBannner;
import com.monitor.sweet.meme.monitorcleaner.adlib.adx.AdxInterstitial;
import com.monitor.sweet.meme.monitorcleaner.core.base.BaseActivity;
import com.monitor.sweet.meme.monitorcleaner.view.activity.appmanager.SoftWareManager;
import com.monitor.sweet.meme.monitorcleaner.view.activity.boast.PhoneBoast;
import com.monitor.sweet.meme.monitorcleaner.view.activity.junk.RubbishClean;

public class ResultActivity extends BaseActivity  implements View.OnClickListener{
    private Toolbar mToolbar;
    private Button junk_clean_btn;
    private Button phone_boost_btn;
    private Button app_manager_btn;
    private RelativeLayout ad_layout;



    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        junk_clean_btn=findViewById(R.id.goto_memory_clean);
        phone_boost_btn=findViewById(R.id.goto_phone_boost);
        // The button with id goto_rate_app is the one that opens SoftWareManager in onClick.
        app_manager_btn=findViewById(R.id.goto_rate_app);
        junk_clean_btn.setOnClickListener(this);
        phone_boost_btn.setOnClickListener(this);
        app_manager_btn.setOnClickListener(this);
        ad_layout=findViewById(R.id.ad_layout_result);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // This is called in onResume rather than initView, so the banner is requested again
        // whenever the user comes back from one of the launched screens.
        AdxBannner.getInstance().showAdxBanner(ad_layout);
    }

    @Override
    public void onClick(View v)
    {
        // Any other view id is ignored; only the three buttons register this listener.
        switch (v.getId())
        {
            case R.id.goto_memory_clean:
                startActivity(new Intent(ResultActivity.this,RubbishClean.class));
                break;
            case R.id.goto_phone_boost:
                startActivity(new Intent(ResultActivity.this,PhoneBoast.class));
            break;
            case R.id.goto_rate_app:
                startActivity(new Intent(ResultActivity.this,SoftWareManager.class));
            break;
        }
    }


    @Override
    protected void initTitle() {
        ImageView title_imageView=findViewById(R.id.toolbar_img);
        title_imageView.setImageDrawable(getResources().getDrawable(R.drawable.boast_bg));
        TextView title_text=findViewById(R.id.toolbar_img_title);
        // The image title text is blanked so that only the toolbar's own title, set just below, is
        // shown.
        title_text.setText("");
        mToolbar=findViewById(R.id.main_toolbar);
        mToolbar.setTitle("Memory Boast");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(ResultActivity.this,MainActivity.class));
                AdxInterstitial.getInstance().showAdxInterstitial();
                finish();
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_result);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // MainActivity is started before the interstitial is requested, then this screen
            // finishes so it is not left on the back stack beneath the home screen.
            startActivity(new Intent(ResultActivity.this,MainActivity.class));
            AdxInterstitial.getInstance().showAdxInterstitial();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
