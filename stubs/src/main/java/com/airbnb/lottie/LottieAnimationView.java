// Stands in for the host's bundled Lottie view (a renderer, not rebuilt): it names its animation and reports the
// start and end of a play to its listeners.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
    private String animationName;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public void setAnimation(String animationName) {
        this.animationName = animationName;
    }

    public String getAnimationName() {
        return animationName;
    }

    /** Adds a listener of the play. */
    public void a(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    /** Plays the animation. */
    public void bo() {
        animator.start();
    }
}
