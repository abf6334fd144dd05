/*
 * Shows a one-time bubble tip to the anchor in the challenge room, placed near the bottom of a
 * parent area and hidden after a countdown or on request. show builds and attaches the bubble,
 * then calls updateVisibility(true). That starts a Runnable on mHandler that ticks once a second,
 * counts countdown down and then hides the tip. Hiding by either path writes a shared preference
 * and sets tipShown; the constructor reads that preference, so once the tip has been hidden it
 * does not appear again. releaseResource stops any pending ticks.
 */
package com.baidu.tieba.ala.liveroom.challenge.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.utils.AlaUtilHelper;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.view.bubbleView.BubbleLayout;

public class AllInTipController {

    private BubbleLayout tipView;
    private Runnable hideRunnable;
    /**
     * Seconds left before the tip hides itself; set back to 10 when the countdown finishes.
     */
    private int countdown = 10;

    /**
     * Loaded from the shared preference in the constructor; when true, show does nothing and
     * updateVisibility does nothing.
     */
    private boolean tipShown = false;
    private Handler mHandler;

    public AllInTipController() {
        tipShown = AlaSharedPrefHelper.getInstance()
                .getBoolean("ala_challenge_all_in_tip_shown", false);
        mHandler = new Handler();
    }

    public void show(Context context, ViewGroup rootView, boolean isAnchor, int parentTop, int parentHeight) {
        // Only the anchor sees the tip, and only if it has never been hidden; otherwise tipView is
        // never created.
        if (isAnchor && !tipShown) {
            int margin = context.getResources().getDimensionPixelSize(2131296482);
            int modifyHeight = context.getResources().getDimensionPixelSize(2131296378);
            int tipWidth = context.getResources().getDimensionPixelSize(2131296391);
            int tipHeight = context.getResources().getDimensionPixelSize(2131296286);

            tipView = (BubbleLayout) LayoutInflater.from(context)
                    .inflate(R.layout.ala_challenge_allin_tip_view, null);
            RelativeLayout.LayoutParams bubbleParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Example: parentTop 100, parentHeight 800, modifyHeight 40, margin 20 and tipHeight
            // 60 give 100 + 800 - 40 - 20 - 60 = 780, so the bubble's bottom sits margin +
            // modifyHeight above the parent's bottom.
            int topMargin = parentTop + parentHeight - modifyHeight - margin - tipHeight;

            float[] phySize = AlaUtilHelper.getPhysicalScreenSize(context);
            // When the first screen value divided by the second exceeds 0.59 (for example 6 / 9 ≈
            // 0.67), the tip is raised by another dimension resource plus modifyHeight; the length
            // and zero checks guard the indexing and the division.
            if (phySize != null && phySize.length == 2 && phySize[1] != 0
                    && phySize[0] / phySize[1] > 0.59f) {
                topMargin = topMargin - (context.getResources().getDimensionPixelSize(2131296334) + modifyHeight);
            }
            bubbleParams.height = tipHeight;
            bubbleParams.width = tipWidth;
            bubbleParams.topMargin = topMargin;
            bubbleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tipView.setLayoutParams(bubbleParams);
            rootView.addView(tipView);

            updateVisibility(true);
        }
    }

    public void updateVisibility(boolean visible) {
        if (!tipShown) {
            if (visible) {
                tipView.setVisibility(View.VISIBLE);
                hideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Removes any other pending post of this Runnable so that only one chain
                        // of ticks goes on.
                        mHandler.removeCallbacks(this);
                        // The first run happens at once and later runs follow every second; with
                        // countdown starting at 10, the eleventh run hides the tip, about 10
                        // seconds after the first post.
                        if (countdown <= 0) {
                            countdown = 10;
                            tipView.setVisibility(View.GONE);
                            AlaSharedPrefHelper.getInstance()
                                    .putBoolean("ala_challenge_all_in_tip_shown", true);
                            tipShown = true;
                        } else {
                            countdown = countdown - 1;
                            mHandler.postDelayed(this, 1000);
                        }
                    }
                };
                mHandler.post(hideRunnable);
            } else {
                // Hiding early also counts as shown and cancels the pending countdown tick.
                tipView.setVisibility(View.GONE);
                AlaSharedPrefHelper.getInstance()
                        .putBoolean("ala_challenge_all_in_tip_shown", true);
                tipShown = true;
                if (hideRunnable != null) {
                    mHandler.removeCallbacks(hideRunnable);
                }
            }
        }
    }

    public void releaseResource() {
        // Clears every pending tick; the tip is not marked as shown here, so it can appear again
        // later.
        mHandler.removeCallbacksAndMessages(null);
    }
}
