// Stands in for the host app's Lottie view: the served Lottie view, as the host's subclass of it.
package com.baidu.tbadk.widget.lottie;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class TBLottieAnimationView extends LottieAnimationView {
    public TBLottieAnimationView(Context context) {
        super(context);
    }

    public TBLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
