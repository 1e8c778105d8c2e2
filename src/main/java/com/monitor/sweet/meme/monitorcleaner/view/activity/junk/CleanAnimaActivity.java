/*
 * Plays a cleaning animation on two images under a banner ad, then moves on to the result screen.
 * initView finds the views, fills the ad slot, builds both animations and then starts them; this
 * order matters because startAnim reads the animation fields that initJunkAnima sets. The end of
 * the lower image's animation is the only path that opens ResultActivity and shows an interstitial
 * ad. onDestroy detaches that listener before it clears both animations.
 */
package com.monitor.sweet.meme.monitorcleaner.view.activity.junk;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.MainActivity;
import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.ResultActivity;
import com.monitor.sweet.meme.monitorcleaner.adlib.adx.AdxBannner;
import com.monitor.sweet.meme.monitorcleaner.adlib.adx.AdxInterstitial;
import com.monitor.sweet.meme.monitorcleaner.core.base.BaseActivity;

public class CleanAnimaActivity extends BaseActivity {

    private ImageView junk_top_img;
    private ImageView junk_under_img;
    private RelativeLayout ad_layout;

    private Animation top_anim,under_anim;

    private Toolbar mToolbar;

    @Override
    protected void initView() {
        junk_top_img = findViewById(R.id.junk_anim_top_img);
        junk_under_img = findViewById(R.id.junk_anim_under_img);
        ad_layout = findViewById(R.id.junk_ad_layout);
        AdxBannner.getInstance().showAdxBanner(ad_layout);
        /**
         *  初始化动画
         */
        initJunkAnima();
        startAnim();
    }

    @Override
    protected void initTitle() {
        ImageView toolbar_img = findViewById(R.id.toolbar_img);
        toolbar_img.setImageDrawable(getResources().getDrawable(R.drawable.clean_start));
        TextView toolbar_title = findViewById(R.id.toolbar_img_title);
        toolbar_title.setText("");
        mToolbar = findViewById(R.id.main_toolbar);
        mToolbar.setTitle("Junk Clean");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        //左边的小箭头的点击事件
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CleanAnimaActivity.this,MainActivity.class));
                CleanAnimaActivity.this.finish();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_clean_anima);
    }


    private void initJunkAnima(){


        // Grows the top image from half size to 1.2 times its size, pivoting on its own centre
        // (0.5, 0.5 relative to itself), so it pulses in place.
        top_anim = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        top_anim.setDuration(2000);
        // A repeat count of 2 means three runs in all, so with 2000 ms per run the pulse lasts
        // about 6000 ms.
        top_anim.setRepeatCount(2);

        // Moves the lower image vertically from half its own height below its place to half its
        // height above, with no sideways shift. Its duration and repeat count match the top image,
        // so both finish together.
        under_anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,-0.5f);
        under_anim.setDuration(2000);
        under_anim.setRepeatCount(2);
        /**
         * 动画执行完成后打开ResultActivity显示结果
         */

        under_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startActivity(new Intent(CleanAnimaActivity.this,ResultActivity.class));
                AdxInterstitial.getInstance().showAdxInterstitial();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * 开始动画
     */
    private void startAnim(){
        // The null checks cover layouts that lack these ids. clearAnimation drops any animation
        // already attached before the new one starts.
        if (junk_top_img != null){
            junk_top_img.clearAnimation();
            junk_top_img.startAnimation(top_anim);
        }

        if (junk_under_img != null){
            junk_under_img.clearAnimation();
            junk_under_img.startAnimation(under_anim);
        }
    }

    /**
     * 消除动画
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing a running animation fires its end, which would open ResultActivity.
        under_anim.setAnimationListener(null);
        if (junk_top_img != null){
            junk_top_img.clearAnimation();
        }

        if (junk_under_img != null){
            junk_under_img.clearAnimation();
        }
    }
}
