/*
 * A TextView that, once setData has given it text, slides across the screen each time
 * startPreviewAnim is called. The animator and the delayed notifyComplete runnable are the shared
 * state. A new start cancels the running animation, and a cancelled run never schedules the
 * callback, so only a run that finishes calls back. onDestory removes a pending callback and stops
 * the animation.
 */
package com.baidu.tieba.ala.personcenter.privilege.entereffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.TextView;

import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.R;

/**
 * The preview of an enter effect: the viewer's entry notice slides in and back out, and a second later the callback
 * is told (which plays the effect again).
 */
public class AlaEffectPreviewView extends TextView {
    private EnterEffectManager.AnimCompleteListener completeListener;
    private ObjectAnimator animator;
    private final Runnable notifyComplete = new Runnable() {
        @Override
        public void run() {
            if (completeListener != null) {
                completeListener.onAnimComplete();
            }
        }
    };

    public AlaEffectPreviewView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.ala_enter_effect_preview_bg);
    }

    public void setAnimCompleteCallback(EnterEffectManager.AnimCompleteListener listener) {
        completeListener = listener;
    }

    public void setData(AlaEnterEffectData data) {
        String name = TbadkCoreApplication.getCurrentAccount();
        // A missing account name shows as an empty string in the formatted text.
        setText(getContext().getString(R.string.ala_enter_effect_preview, name == null ? "" : name, data.name));
    }

    public void startPreviewAnim() {
        if (animator != null) {
            animator.cancel();
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        // The keyframes width, 0, 0, -width over 3000 ms make the text enter from the right edge,
        // hold in place, then leave to the left, each segment taking a third of the animation's
        // progress.
        animator = ObjectAnimator.ofFloat(this, "translationX", width, 0, 0, -width);
        animator.setDuration(3000);
        animator.addListener(new AnimatorListenerAdapter() {
            // A per-run flag: Android calls onAnimationEnd after onAnimationCancel as well, so end
            // checks this flag to skip the callback.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // The callback fires 1000 ms after the slide-out ends, giving a 4000 ms cycle
                    // per preview.
                    postDelayed(notifyComplete, 1000);
                }
            }
        });
        animator.start();
    }

    public void onDestory() {
        removeCallbacks(notifyComplete);
        if (animator != null) {
            animator.cancel();
        }
    }
}
