/*
 * Plays a five-second boost scene: a rocket that shakes, dips and shoots upward while two clouds
 * fade in and grow behind it. initView finds the views, shows the banner and starts all three
 * animators together. The rocket animator's end listener is the only route onward: it opens
 * ResultActivity and shows an interstitial. stopAnim, called from onDestroy, cancels all three
 * animators. The back key leaves for MainActivity instead of the previous screen.
 */
package com.monitor.sweet.meme.monitorcleaner.view.activity.boast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.MainActivity;
import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.ResultActivity;
import com.monitor.sweet.meme.monitorcleaner.adlib.adx.AdxBannner;
import com.monitor.sweet.meme.monitorcleaner.adlib.adx.AdxInterstitial;
import com.monitor.sweet.meme.monitorcleaner.core.base.BaseActivity;
import com.monitor.sweet.meme.monitorcleaner.tools.AppUtils;

public class BoastAnimActivity extends BaseActivity {

    /**
     * Kept as fields so stopAnim can cancel them; this one also carries the listener that moves on
     * to the result screen.
     */
    private ObjectAnimator animRocket;
    private ObjectAnimator animCloud1;
    private ObjectAnimator animCloud2;
    private ImageView     boostRocket;
    private ImageView boostCloud1;
    private ImageView boostCloud2;
    private RelativeLayout ad_layout;
    private Toolbar mToolbar;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The rocket's listener is removed before cancel(), which would fire its onAnimationEnd,
        // so leaving this screen mid-flight opens no ResultActivity.
        stopAnim();
    }


    @Override
    protected void initView() {

        boostRocket = findViewById(R.id.boost_rocket);
        boostCloud1 = findViewById(R.id.boost_cloud1);
        boostCloud2 = findViewById(R.id.boost_cloud2);
        ad_layout = findViewById(R.id.boast_ad_layout);

        // The banner is shown once here, not again on resume.
        AdxBannner.getInstance().showAdxBanner(ad_layout);
        startAnimation();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        // The up arrow is turned off; leaving is handled by onKeyDown instead.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        ImageView imageView = findViewById(R.id.toolbar_img);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.toolbar_bg));
        TextView textView = findViewById(R.id.toolbar_img_title);
        textView.setText("");

        mToolbar = findViewById(R.id.main_toolbar);
        mToolbar.setTitle("Boast Phone");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_boast_anim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acting only when the repeat count is 0 makes a held back key fire once. Returning true
        // consumes the event, so the default back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * All three animators last 5000 ms and start back to back, so they run in step. The finally
     * block makes the clouds visible even if building or starting an animator throws.
     */
    private void startAnimation() {
        try {
            animRocket = animRocket(boostRocket, 1);
            animCloud1 = animCloud1(boostCloud1, 1);
            animCloud2 = animCloud2(boostCloud2, 2);
            animRocket.start();
            animCloud1.start();
            animCloud2.start();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            boostCloud1.setVisibility(View.VISIBLE);
            boostCloud2.setVisibility(View.VISIBLE);
        }
    }

    private void stopAnim() {
        try {
            // All three are assigned together in startAnimation; if that failed before the last
            // assignment, none of them is cancelled here.
            if (animRocket != null && animCloud1 != null && animCloud2 != null) {
                animRocket.removeAllListeners();
                animRocket.cancel();
                animCloud1.cancel();
                animCloud2.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The rocket shakes ±10 px sideways at full size up to progress 0.68. By 0.75 it has dipped
     * 100 px down and shrunk to 0.8. By the end it has risen to 3000 px above its laid-out
     * position at 0.6 scale.
     */
    private ObjectAnimator animRocket(View view, final int flag) {
        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0.00f, 1.0f),
                Keyframe.ofFloat(0.68f, 1.0f),
                Keyframe.ofFloat(0.75f, 0.8f),
                Keyframe.ofFloat(1.00f, 0.6f));
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0.00f, 1.0f),
                Keyframe.ofFloat(0.68f, 1.0f),
                Keyframe.ofFloat(0.75f, 0.8f),
                Keyframe.ofFloat(1.00f, 0.6f));
        // The gaps between keyframes shrink from 0.05 to 0.02, so the shake quickens before it
        // settles at 0 at progress 0.68.
        final PropertyValuesHolder translationX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0.00f, 10f),
                Keyframe.ofFloat(0.05f, -10f),
                Keyframe.ofFloat(0.1f, 10f),
                Keyframe.ofFloat(0.15f, -10f),
                Keyframe.ofFloat(0.2f, 10f),
                Keyframe.ofFloat(0.25f, -10f),
                Keyframe.ofFloat(0.3f, 10f),
                Keyframe.ofFloat(0.34f, -10f),
                Keyframe.ofFloat(0.38f, 10f),
                Keyframe.ofFloat(0.42f, -10f),
                Keyframe.ofFloat(0.46f, 10f),
                Keyframe.ofFloat(0.49f, -10f),
                Keyframe.ofFloat(0.52f, 10f),
                Keyframe.ofFloat(0.55f, -10f),
                Keyframe.ofFloat(0.58f, 10f),
                Keyframe.ofFloat(0.6f, -10f),
                Keyframe.ofFloat(0.62f, 10f),
                Keyframe.ofFloat(0.64f, -10f),
                Keyframe.ofFloat(0.66f, 10f),
                Keyframe.ofFloat(0.68f, 0f),
                Keyframe.ofFloat(1.00f, 0f));
        final PropertyValuesHolder translationY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(0.00f, 0f),
                Keyframe.ofFloat(0.68f, 0f),
                Keyframe.ofFloat(0.75f, 100f),
                Keyframe.ofFloat(1.00f, -3000f)
        );
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                translationX,
                translationY,
                scaleX, scaleY);
        // Keyframe fractions apply to interpolated progress, and with no interpolator set the
        // default accelerate-decelerate curve is used. Progress 0.68 is therefore reached at about
        // 3.1 s of the 5 s, not 3.4 s.
        objectAnimator.setDuration(5000);

        // The listener opens ResultActivity and then shows the interstitial; this activity is not
        // finished here.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startActivity(new Intent(BoastAnimActivity.this, ResultActivity.class));
                AdxInterstitial.getInstance().showAdxInterstitial();
            }
        });
        return objectAnimator;
    }

    /**
     * Stays hidden until 20%. It reaches full opacity at 60% and ends at 0.6. Its vertical offset
     * holds at getScreenDisplay(this)[1] until 60% (3000 ms), then falls to 0 by the end.
     */
    private ObjectAnimator animExhaust(View view, double bl) {
        final PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0.00f, 0.00f),
                Keyframe.ofFloat(0.2f, 0.0f),
                Keyframe.ofFloat(0.6f, 1.0f),
                Keyframe.ofFloat(1.00f, 0.6f));
        final PropertyValuesHolder translationY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(0.00f, AppUtils.getScreenDisplay(this)[1]),
                Keyframe.ofFloat(0.6f, AppUtils.getScreenDisplay(this)[1]),
                Keyframe.ofFloat(1.00f, 0f)
        );
        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0.00f, 1.0f),
                Keyframe.ofFloat(0.2f, 1.0f),
                Keyframe.ofFloat(1f, 6.0f));
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0.00f, 1.0f),
                Keyframe.ofFloat(0.2f, 1.0f),
                Keyframe.ofFloat(1f, 8.0f));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                alpha,
                translationY);
        objectAnimator.setDuration(5000);
        return objectAnimator;
    }

    /**
     * Cloud 1 stays transparent until progress 0.2, reaches full opacity at 0.8 and ends at 0.8
     * alpha. Its scale holds at 0.8 until 0.2, reaches 1.0 at 0.4 and grows to 1.8 by the end.
     */
    private ObjectAnimator animCloud1(View view, double bl) {
        final PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0.00f, 0.00f),
                Keyframe.ofFloat(0.2f, 0.0f),
                Keyframe.ofFloat(0.8f, 1.0f),
                Keyframe.ofFloat(1.00f, 0.8f));

        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0.00f, 0.8f),
                Keyframe.ofFloat(0.2f, 0.8f),
                Keyframe.ofFloat(0.4f, 1.0f),
                Keyframe.ofFloat(1.0f, 1.8f));
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0.00f, 0.8f),
                Keyframe.ofFloat(0.2f, 0.8f),
                Keyframe.ofFloat(0.4f, 1.0f),
                Keyframe.ofFloat(1.0f, 1.8f)
        );
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                alpha,
                scaleX, scaleY);
        objectAnimator.setDuration(5000);
        return objectAnimator;
    }

    /**
     * Cloud 2 stays fully transparent until progress 0.8 and fades in only over the rest of the
     * animation. Its scale grows from 1.0 to 1.8 at 0.6 and to 2.5 at the end, so it is already
     * enlarged when it appears.
     */
    private ObjectAnimator animCloud2(View view, double bl) {
        final PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0.00f, 0.00f),
                Keyframe.ofFloat(0.8f, 0.0f),
                Keyframe.ofFloat(1.00f, 1.0f));
        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0.00f, 1.0f),
                Keyframe.ofFloat(0.6f, 1.8f),
                Keyframe.ofFloat(1.0f, 2.5f));
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0.00f, 1.0f),
                Keyframe.ofFloat(0.6f, 1.8f),
                Keyframe.ofFloat(1.0f, 2.5f)
        );
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                alpha,
                scaleX, scaleY);
        objectAnimator.setDuration(5000);
        return objectAnimator;
    }
}
