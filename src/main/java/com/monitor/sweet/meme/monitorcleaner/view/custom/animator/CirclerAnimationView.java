/*
 * Stacks three centred ImageViews in one FrameLayout and spins only the last one added, which is
 * drawn on top, about its own centre. Every constructor ends in init, which builds the children
 * before the animation, so startAnimation and clearAnimation find both in place. startAnimation
 * restarts the spin from 0 degrees. clearAnimation stops both the frame's own animation and the
 * child's spin.
 */
package com.monitor.sweet.meme.monitorcleaner.view.custom.animator;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.monitor.sweet.meme.monitorcleaner.R;

public class CirclerAnimationView extends FrameLayout {

    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;

    private RotateAnimation mBgAni;
    private RotateAnimation mCenterAni;

    public CirclerAnimationView(@NonNull Context context) {
        super(context);
        init();
    }

    public CirclerAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CirclerAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CirclerAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Views are built before the animation. startAnimation needs both mImageView3 and mCenterAni.
     */
    private void init() {
        initView();
        initAnimation();
    }

    private void initView() {
        //圆圈
        mImageView1 = new ImageView(getContext());
        // CENTER draws the drawable at its own size, unscaled, in the middle of the child.
        mImageView1.setScaleType(ImageView.ScaleType.CENTER);
        mImageView1.setImageResource(R.drawable.yuan1);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT with CENTER gravity gives all three children the same centre, so they lie
        // over one another.
        layoutParams.gravity = Gravity.CENTER;
        addView(mImageView1, layoutParams);

        //圆形
        mImageView2 = new ImageView(getContext());
        mImageView2.setImageResource(R.drawable.yuan2);
        mImageView2.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        addView(mImageView2, layoutParams2);

        //指针
        mImageView3 = new ImageView(getContext());
        mImageView3.setScaleType(ImageView.ScaleType.CENTER);
        mImageView3.setImageResource(R.drawable.dongh);
        LayoutParams layoutParams3 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.CENTER;
        // Added last, so this child is drawn above the other two.
        addView(mImageView3, layoutParams3);
    }

    /**
     * The pivot values 0.5 RELATIVE_TO_SELF put the rotation centre at the middle of the rotated
     * child's own bounds.
     */
    private void initAnimation() {
        //指针的旋转动画
        mCenterAni = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // A linear interpolator gives a constant speed: 360 degrees in 5000 ms is 72 degrees per
        // second.
        mCenterAni.setInterpolator(new LinearInterpolator());
        mCenterAni.setRepeatCount(Animation.INFINITE);
        mCenterAni.setDuration(5000);
        // RESTART jumps back to 0 after each turn. Because 360 and 0 degrees look the same, the
        // loop shows no jump.
        mCenterAni.setRepeatMode(Animation.RESTART);
    }

    public void startAnimation() {
        if (mImageView3 != null) {
            // Clearing first makes a second call restart the turn from 0 degrees.
            mImageView3.clearAnimation();
            mImageView3.startAnimation(mCenterAni);
        }
    }

    /**
     * A child's animation runs apart from its parent's, so super.clearAnimation alone would leave
     * the child spinning.
     */
    @Override
    public void clearAnimation() {
        super.clearAnimation();
        if (mImageView3 != null) {
            mImageView3.clearAnimation();
        }
    }
}
