/*
 * Shows a full-width, bottom-anchored panel inside a FrameLayout and plays its entry transition.
 * The constructor gets the root view from the subclass through createRootView, makes it swallow
 * clicks and gives it a translucent black background. show() detaches that root from any earlier
 * parent, adds it to the container, then picks one of three paths from the height of the panel
 * being replaced: slide up, animate the height, or finish at once. Each path ends in
 * onShowFinished. hide, onBackKeyDown and onShowFinished are hooks that subclasses may override.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.R;

public abstract class BaseChallengePanel {
    protected Context mContext;
    /**
     * Resolved once, when the class is loaded, from the application's resources, so every panel
     * shares this pixel height unless it overrides getPanelHeight.
     */
    private static final int panelHeight = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(
        R.dimen.tbds589);
    protected View mRootView;
    protected ChallengePanelCallback owner;

    public BaseChallengePanel(Context context, ChallengePanelCallback owner) {
        this.mContext = context;
        this.owner = owner;
        // With a null context no root view is built, and show() then does nothing.
        if (this.mContext != null) {
            this.mRootView = createRootView();
            if (this.mRootView != null) {
                // Swallow clicks so they do not reach the container behind the panel
                this.mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                this.mRootView.setBackgroundColor(context.getResources().getColor(R.color.black_alpha90));
            }
        }
    }

    /**
     * The manager passes this value as the current height when the next panel is shown, so it
     * drives the resize animation on the following swap.
     */
    protected int getPanelHeight() {
        return panelHeight;
    }

    /**
     * currentHeight is the height of the panel being replaced, or 0 when there was none.
     */
    protected void show(FrameLayout container, int currentHeight) {
        if (container != null && this.mRootView != null) {
            FrameLayout.LayoutParams params = null;
            // A View can have only one parent, so addView below would throw if the root were still
            // attached elsewhere.
            if (this.mRootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.mRootView.getParent()).removeView(this.mRootView);
            }
            // The first show creates full-width params with the panel height, anchored at the
            // bottom. Later shows reuse those params, including any height
            // left by a resize.
            if (this.mRootView.getLayoutParams() == null) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getPanelHeight());
                params.gravity = Gravity.BOTTOM;
                container.addView(this.mRootView, params);
            } else {
                container.addView(this.mRootView);
            }
            // For example, the first panel shown is passed 0, so it slides up with push_up_in and
            // finishes when that animation ends.
            if (currentHeight <= 0) {
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        onShowFinished();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                this.mRootView.startAnimation(anim);
            } else if (currentHeight != getPanelHeight()) {
                // Resize from the previous panel's height to this panel's height
                ValueAnimator animation = ValueAnimator.ofInt(currentHeight, getPanelHeight());
                animation.setDuration(300);
                animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (animation != null) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) BaseChallengePanel.this.mRootView.getLayoutParams();
                            params.height = (Integer) animation.getAnimatedValue();
                            BaseChallengePanel.this.mRootView.setLayoutParams(params);
                        }
                    }
                });
                animation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onShowFinished();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animation.start();
            } else {
                // The heights already match, so no animation is needed.
                onShowFinished();
            }
        }
    }

    protected void onShowFinished() {

    }

    protected void hide() {

    }

    protected boolean onBackKeyDown() {
        return false;
    }

    /**
     * Lets the manager play its exit animation on the root view; the view must have been built.
     */
    protected void startAnimation(Animation anim) {
        this.mRootView.startAnimation(anim);
    }

    /**
     * This is called from the base constructor, so subclass field initializers have not run yet
     * when it executes.
     */
    protected abstract View createRootView();
}
