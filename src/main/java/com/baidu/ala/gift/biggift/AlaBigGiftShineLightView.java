/*
 * Shows a star image that plays a single 260 ms burst. It rotates 0→120° about its center, scales
 * up to a set maximum over 60 ms, and scales back over the next 200 ms. setShineLightSize should
 * come before start, because the scales are built from mScaleMaxX/Y when start runs; these fields
 * begin at 0, which would make the first scale shrink the star from 1 to 0. When a burst ends, the
 * view clears its animation, hides itself and notifies an optional callback.
 */
package com.baidu.ala.gift.biggift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.baidu.tieba.pluginAla.R;

public class AlaBigGiftShineLightView extends ImageView {

    private float mScaleMaxX = 0;
    private float mScaleMaxY = 0;
    private AnimationSet animationSet;
    private IBigGiftShineLightCallBack mCallBack;

    public AlaBigGiftShineLightView(Context context) {
        super(context);
        init(context);
    }

    public AlaBigGiftShineLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaBigGiftShineLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setImageResource(R.drawable.shine_light);
    }

    /**
     * Only chooses between 1.5 and 1.2; it affects the next start, not a burst already running.
     */
    public void setShineLightSize(boolean isBig) {
        if (isBig) {
            mScaleMaxX = 1.5F;
            mScaleMaxY = 1.5F;
        } else {
            mScaleMaxX = 1.2F;
            mScaleMaxY = 1.2F;
        }
    }

    public void start() {
        // Made visible here because each finished burst and onDestroy leave the view GONE.
        setVisibility(VISIBLE);
        // Each start builds a new set, so the burst restarts from its beginning even if one is
        // still running.
        animationSet = makeShineLightAnimation();
        startAnimation(animationSet);
    }

    private AnimationSet makeShineLightAnimation() {
        // Passing null makes makeRotateAnimation create the set; makeScaleAnimation then adds its
        // scales to that same set, which shares one interpolator (true).
        AnimationSet animationSet = null;
        animationSet = makeRotateAnimation(animationSet);
        animationSet = makeScaleAnimation(animationSet);
        animationSet.setAnimationListener(animationListener);
        return animationSet;
    }

    private AnimationSet makeScaleAnimation(AnimationSet animationSet) {
        if (animationSet == null) {
            animationSet = new AnimationSet(true);
        }
        ScaleAnimation appearScale = new ScaleAnimation(1.0f, mScaleMaxX, 1.0f, mScaleMaxY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        appearScale.setDuration(60);
        animationSet.addAnimation(appearScale);
        ScaleAnimation dismissScale = new ScaleAnimation(mScaleMaxX, 1.0f, mScaleMaxY, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The offset matches appearScale's 60 ms duration, so the shrink begins where the grow
        // ends; together they span the same 260 ms as the rotation.
        dismissScale.setStartOffset(60);
        dismissScale.setDuration(200);
        animationSet.addAnimation(dismissScale);
        return animationSet;
    }

    private AnimationSet makeRotateAnimation(AnimationSet animationSet) {
        if (animationSet == null) {
            animationSet = new AnimationSet(true);
        }
        RotateAnimation rotateAnimation = new RotateAnimation(0F, 120F, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(260);
        animationSet.addAnimation(rotateAnimation);
        return animationSet;
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (mCallBack != null) {
                mCallBack.onStart();
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clears the animation and hides the star between bursts; the layout calls start again
            // for the next one.
            clearAnimation();
            animationSet = null;
            setVisibility(GONE);
            if (mCallBack != null) {
                mCallBack.onEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public void setBigGiftShineLightCallBack(IBigGiftShineLightCallBack callBack) {
        mCallBack = callBack;
    }

    public void onDestroy() {
        // Drops the set and hides the view without calling mCallBack.onEnd directly.
        animationSet = null;
        setVisibility(GONE);
        clearAnimation();
    }

    interface IBigGiftShineLightCallBack {
        void onStart();

        void onEnd();
    }
}
