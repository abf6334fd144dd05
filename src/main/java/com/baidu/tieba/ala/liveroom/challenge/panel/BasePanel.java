/*
 * Base for the bottom panels of the challenge flow. A subclass supplies its view through
 * createRootView, and show puts that view into the shared FrameLayout it is given. show picks its
 * entry from the height of the panel being replaced: a view animation loaded from a resource when
 * nothing was shown, a 300 ms height tween from the old height to this panel's, or no animation
 * when the heights match. Each branch ends by calling onShowComplete, either directly or from an
 * animation end listener, and subclasses override that hook to start their own state.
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

import com.baidu.ala.challenge.IAlaChallengePanelController;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.R;

public abstract class BasePanel {
    /**
     * Read once when the class loads, from a dimension resource, so the application instance must
     * exist before the first panel class is loaded; subclasses may override getDefaultHeight
     * instead of using it.
     */
    private static final int defaultHeight = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(2131296813);
    protected Context mContext;
    protected IAlaChallengePanelController panelController;
    protected View mRootView;

    /**
     * Called from the superclass constructor before the subclass constructor body and field
     * initializers run, so overrides may rely only on mContext and panelController; a null result
     * leaves mRootView null and makes show do nothing.
     */
    protected abstract View createRootView();

    public BasePanel(Context context, IAlaChallengePanelController controller) {
        this.mContext = context;
        this.panelController = controller;
        // With a null context no view is created and mRootView stays null.
        if (this.mContext != null) {
            this.mRootView = createRootView();
            if (this.mRootView != null) {
                // Swallow clicks so they don't reach the dismissing root layout
                this.mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                    }
                });
                this.mRootView.setBackgroundResource(R.drawable.ala_challenge_panel_bg);
            }
        }
    }

    /**
     * This is the height a panel animates to, and the controller also passes the outgoing panel's
     * value into show as currentPanelHeight.
     */
    protected int getDefaultHeight() {
        return defaultHeight;
    }

    /**
     * currentPanelHeight is 0 when no panel was showing, and otherwise the default height of the
     * panel being replaced.
     */
    protected void show(FrameLayout rootLayout, int currentPanelHeight) {
        if (rootLayout != null && this.mRootView != null) {
            // The view is detached from any earlier parent first, because addView throws for a
            // view that already has one.
            if (this.mRootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.mRootView.getParent()).removeView(this.mRootView);
            }
            // Layout params are built only on the first attach; later attaches keep the view's
            // params, including any height a tween left on them.
            if (this.mRootView.getLayoutParams() == null) {
                // Full width, at the default height, pinned to the bottom.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDefaultHeight());
                layoutParams.gravity = Gravity.BOTTOM;
                rootLayout.addView(this.mRootView, layoutParams);
            } else {
                rootLayout.addView(this.mRootView);
            }
            // A value of zero or less means nothing is being replaced, so the enter animation
            // plays and onShowComplete runs when it ends.
            if (currentPanelHeight <= 0) {
                Animation a = AnimationUtils.loadAnimation(this.mContext, 2130968701);
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationEnd(Animation animation) {
                        BasePanel.this.onShowComplete();
                    }

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                this.mRootView.startAnimation(a);
            } else if (currentPanelHeight != getDefaultHeight()) {
                // Example: replacing a 600 px panel with one whose default height is 400 px tweens
                // the height from 600 to 400 over 300 ms, rewriting the layout params on every
                // frame.
                ValueAnimator animator = ValueAnimator.ofInt(currentPanelHeight, getDefaultHeight());
                animator.setDuration(300L);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (animation != null) {
                            // This cast relies on the params being FrameLayout params, which the
                            // first attach in this method sets.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) BasePanel.this.mRootView.getLayoutParams();
                            layoutParams.height = ((Integer) animation.getAnimatedValue()).intValue();
                            BasePanel.this.mRootView.setLayoutParams(layoutParams);
                        }
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationEnd(Animator animation) {
                        BasePanel.this.onShowComplete();
                    }

                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override // android.animation.Animator.AnimatorListener
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.start();
            } else {
                // When the heights are already equal there is nothing to animate, so the subclass
                // starts at once.
                onShowComplete();
            }
        }
    }

    /**
     * Runs once the panel is in place; it is empty here.
     */
    protected void onShowComplete() {
    }

    /**
     * The controller calls this before another panel replaces this one and when the panel layer is
     * removed; it does nothing here.
     */
    protected void hide() {
    }

    /**
     * The controller returns this value as its own back-key result, so false leaves the key
     * unconsumed.
     */
    protected boolean onBackKeyDown() {
        return false;
    }

    /**
     * The controller uses this to play its exit animation on the panel's view; it needs mRootView
     * to be non-null.
     */
    protected void startAnimation(Animation a) {
        this.mRootView.startAnimation(a);
    }
}
