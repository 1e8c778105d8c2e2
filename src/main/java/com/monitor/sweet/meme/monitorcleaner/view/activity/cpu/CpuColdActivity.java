/*
 * Plays a timed cooling animation, then moves on to ResultActivity. initView builds the animations
 * and starts them at once. The small-snow translation's end callback opens ResultActivity and
 * shows an interstitial, and its start callback sets the status text. The banner ad is shown again
 * on every resume. onDestroy detaches that callback before clearing the animations.
 */
package com.monitor.sweet.meme.monitorcleaner.view.activity.cpu;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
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

public class CpuColdActivity extends BaseActivity {

    private RotateAnimation cpu_anim;
    private RotateAnimation snow_anim_01;
    private ImageView cpu_img;
    private ImageView snow01_img;
    private ImageView small_snow_01;
    private ImageView small_snow_02;
    private ImageView small_snow_03;
    private ImageView small_snow_04;
    private Animation small_snow_anim;
    private TextView cpu_text;
    private Toolbar mToolbar;
    private RelativeLayout ad_layout;

    @Override
    protected void initView() {
        cpu_text = findViewById(R.id.cpu_text);
        ad_layout = findViewById(R.id.ad_layout_cpu);
        // initAnima must come first: startAnima reads the views and animations it assigns.
        initAnima();
        startAnima();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to this screen requests the
        // banner again.
        AdxBannner.getInstance().showAdxBanner(ad_layout);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        ImageView imageView = findViewById(R.id.toolbar_img);
        imageView.setBackgroundColor(getResources().getColor(R.color.color_blue));
        TextView textView = findViewById(R.id.toolbar_img_title);
        textView.setText("");
        mToolbar = findViewById(R.id.main_toolbar);
        mToolbar.setTitle("CPU Cooling");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CpuColdActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cpu_cold);
    }


    private void initAnima() {
        //cpu_img的动画
        cpu_img = findViewById(R.id.cpu_01_img);
        // A full 0 to 360 degree turn pivoting on the view's own centre, since both pivots are
        // RELATIVE_TO_SELF at 0.5.
        cpu_anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator mLin = new LinearInterpolator();
        cpu_anim.setInterpolator(mLin);
        // A repeat count of 2 means three runs in all, so with the 3000 ms duration below the spin
        // lasts 9 seconds.
        cpu_anim.setRepeatCount(2);//循环
        cpu_anim.setDuration(3000);
        cpu_anim.setRepeatMode(Animation.RESTART);
        //snow_01_img的动画
        snow01_img = findViewById(R.id.snow_01_img);
        snow_anim_01 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        snow_anim_01.setInterpolator(mLin);
        snow_anim_01.setRepeatCount(2);
        snow_anim_01.setDuration(3000);
        // REVERSE makes the three runs go forward, backward, then forward, unlike the CPU image,
        // which restarts each turn.
        snow_anim_01.setRepeatMode(Animation.REVERSE);

        small_snow_01 = findViewById(R.id.small_snow_01);
        small_snow_02 = findViewById(R.id.small_snow_02);
        small_snow_03 = findViewById(R.id.small_snow_03);
        small_snow_04 = findViewById(R.id.small_snow_04);

        // Moves the view straight down from 0 to 200 pixels with no horizontal change. The same
        // 3000 ms and two repeats give a 9 second fall.
        small_snow_anim = new TranslateAnimation(0, 0, 0, 200);
        small_snow_anim.setDuration(3000);
        small_snow_anim.setRepeatCount(2);
        // This single Animation object is started on all four small snow views, so its listener is
        // the one that decides when the screen moves on.
        small_snow_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                cpu_text.setText("CPU is cooling……");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fires when the fall finishes, opening ResultActivity and then showing the
                // interstitial. This activity is not finished here, so it stays on the back stack.
                startActivity(new Intent(CpuColdActivity.this, ResultActivity.class));
                AdxInterstitial.getInstance().showAdxInterstitial();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


    }

    private void startAnima() {
        // Each view is null-checked because findViewById returns null for ids missing from the
        // layout. Clearing first makes a repeated call restart the animation from the beginning.
        if (cpu_img != null) {
            cpu_img.clearAnimation();//清除
            cpu_img.startAnimation(cpu_anim);// 开始动画
        }

        if (snow01_img != null) {
            snow01_img.clearAnimation();//清除
            snow01_img.startAnimation(snow_anim_01);// 开始动画
        }

        if (small_snow_01 != null) {
            small_snow_01.clearAnimation();//清除
            small_snow_01.startAnimation(small_snow_anim);// 开始动画

        }

        if (small_snow_02 != null) {
            small_snow_02.clearAnimation();//清除
            small_snow_02.startAnimation(small_snow_anim);// 开始动画
        }

        if (small_snow_03 != null) {
            small_snow_03.clearAnimation();//清除
            small_snow_03.startAnimation(small_snow_anim);// 开始动画
        }

        if (small_snow_04 != null) {
            small_snow_04.clearAnimation();//清除
            small_snow_04.startAnimation(small_snow_anim);// 开始动画
        }
    }


    private void stopAnima() {
        if (cpu_img != null) {
            cpu_img.clearAnimation();//清除
        }
        if (snow01_img != null) {
            snow01_img.clearAnimation();//清除
        }

        if (small_snow_01 != null) {
            small_snow_01.clearAnimation();//清除
        }
        if (small_snow_02 != null) {
            small_snow_02.clearAnimation();//清除
        }
        if (small_snow_03 != null) {
            small_snow_03.clearAnimation();//清除
        }
        if (small_snow_04 != null) {
            small_snow_04.clearAnimation();//清除
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears all six animations when the activity is destroyed. The snow listener goes first,
        // because clearing a running animation fires its end, which would open ResultActivity.
        small_snow_anim.setAnimationListener(null);
        stopAnima();
    }

    private void initAnmStop() {
        Handler handler = new Handler();
        Runnable run = new Runnable() {

            @Override
            public void run() {
            }
        };
        handler.postDelayed(run, 8000);
    }
}
