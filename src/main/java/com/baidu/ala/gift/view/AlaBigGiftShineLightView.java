/*
 * Shows one flash image that spins and pulses once, then hides itself. setShineLightSize picks the
 * peak scale. start builds a fresh AnimationSet of a 120° rotation and two chained scales around
 * the view's centre. When the 260 ms run ends, the listener clears the animation, hides the view
 * and notifies an optional callback.
 */
package com.baidu.ala.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.baidu.tieba.r;

/**
 * 闪光灯的动画
 */
public class AlaBigGiftShineLightView extends ImageView {

    interface IBigGiftShineLightCallBack {
        void onStart();

        void onEnd();
    }

    IBigGiftShineLightCallBack mCallBack;

    /**
     * Peak scale factors. They stay 0 until setShineLightSize is called, which would make the
     * pulse shrink the image to nothing; AlaBigGiftCarLayout sets the size when it adds each
     * light.
     */
    private float mScaleMaxX = 0;
    private float mScaleMaxY = 0;

    AnimationSet animationSet;

    public AlaBigGiftShineLightView(Context context) {
        super(context);
        init(context);
    }

    public AlaBigGiftShineLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaBigGiftShineLightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.setImageResource(r.g.shine_light);
    }

    public void setShineLightSize(boolean isBigShine) {
        if (isBigShine) {
            mScaleMaxX = 1.5f;
            mScaleMaxY = 1.5f;
        } else {
            mScaleMaxX = 1.2f;
            mScaleMaxY = 1.2f;
        }
    }

    public void start() {
        // Made visible here because onAnimationEnd sets the view GONE after each run.
        this.setVisibility(VISIBLE);
        // A new set is built on every start, so a second start replaces the running one.
        animationSet = makeShineLightAnimation();
        startAnimation(animationSet);
    }

    private AnimationSet makeShineLightAnimation() {
        // Passing true makes the child animations share the set's interpolator.
        AnimationSet anim = new AnimationSet(true);
        anim = makeRotateAnimation(anim);
        anim = makeScaleAnimation(anim);
        anim.setAnimationListener(animationListener);
        return anim;
    }

    private AnimationSet makeScaleAnimation(AnimationSet anim) {
        if (anim == null) {
            anim = new AnimationSet(true);
        }
        // Pivots at half the width and half the height keep the pulse centred on the image.
        ScaleAnimation scaleIn = new ScaleAnimation(1, mScaleMaxX, 1, mScaleMaxY,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration(60);
        anim.addAnimation(scaleIn);

        ScaleAnimation scaleOut = new ScaleAnimation(mScaleMaxX, 1, mScaleMaxY, 1,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // scaleOut starts when scaleIn ends at 60 ms and lasts 200 ms, so the scales and the 260
        // ms rotation finish together.
        scaleOut.setStartOffset(60);
        scaleOut.setDuration(200);
        anim.addAnimation(scaleOut);
        return anim;
    }

    private AnimationSet makeRotateAnimation(AnimationSet anim) {
        if (anim == null) {
            anim = new AnimationSet(true);
        }
        RotateAnimation rotate = new RotateAnimation(0, 120, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(260);
        anim.addAnimation(rotate);
        return anim;
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (mCallBack != null) {
                mCallBack.onStart();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Detaches the finished set before the view is hidden and the callback is told.
            clearAnimation();
            animationSet = null;
            setVisibility(GONE);
            if (mCallBack != null) {
                mCallBack.onEnd();
            }
        }
    };

    public void setBigGiftShineLightCallBack(IBigGiftShineLightCallBack callBack) {
        mCallBack = callBack;
    }
}
