// Stands in for the host app's Lottie view: the served Lottie view, as the host's subclass of it. The host's build
// shortens the names of its bundled Lottie: a(listener) adds an animator listener, aX() and bo() play, aY() cancels.
// An asset animation is loaded at once, so a play that follows it starts without waiting for a background load.
package com.baidu.tbadk.widget.lottie;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

public class TBLottieAnimationView extends LottieAnimationView {
    public TBLottieAnimationView(Context context) {
        super(context);
    }

    public TBLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAnimation(String assetName) {
        setComposition(LottieComposition.Factory.fromFileSync(getContext(), assetName));
    }

    public void a(Animator.AnimatorListener listener) {
        addAnimatorListener(listener);
    }

    public void aX() {
        playAnimation();
    }

    public void bo() {
        playAnimation();
    }

    public void aY() {
        cancelAnimation();
    }
}
