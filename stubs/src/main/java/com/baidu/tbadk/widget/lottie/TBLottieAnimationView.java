// Stands in for the host app's Lottie view, whose play and cancel go by the shortened names aX() and aY(). The
// renderer is not rebuilt: the stand-in runs the frame range on a timer (30 frames a second) and tells its animator
// listeners, but loads no animation file and draws nothing.
package com.baidu.tbadk.widget.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TBLottieAnimationView extends ImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private int minFrame;
    private int maxFrame;

    public TBLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(String animationName) {
    }

    public void setImageAssetsFolder(String imageAssetsFolder) {
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void removeAnimatorListener(Animator.AnimatorListener listener) {
        animator.removeListener(listener);
    }

    public void loop(boolean loop) {
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void setMinFrame(int minFrame) {
        this.minFrame = minFrame;
    }

    public void setMaxFrame(int maxFrame) {
        this.maxFrame = maxFrame;
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    /** Plays from the minimum to the maximum frame. */
    public void aX() {
        animator.setDuration(Math.max(1, maxFrame - minFrame) * 1000L / 30);
        animator.start();
    }

    /** Cancels the animation. */
    public void aY() {
        animator.cancel();
    }
}
