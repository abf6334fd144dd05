/*
 * Row of dot indicators for the activity banner. setDotCount rebuilds one fixed-size child View
 * per page and marks the first one selected. setCurrentDot repaints every child with either the
 * selected or the unselected background. setIsInChallenge swaps the unselected drawable and
 * repaints through setCurrentDot. currentDot is the state shared by these calls, so setDotCount
 * must run first; until then there are no children and setCurrentDot does nothing.
 */
package com.baidu.tieba.ala.liveroom.activeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.tieba.pluginAla.R;

/**
 * 活动容器指示灯
 */

public class AlaActiveBannerDot extends LinearLayout {

    private Context mContext;
    private int unselectedDotRes = R.drawable.active_view_dot_unselected;
    /**
     * Index of the highlighted dot. It is -1 until setDotCount adds children, and any index
     * outside the child range leaves every dot unselected.
     */
    private int currentDot = -1;

    public AlaActiveBannerDot(Context context) {
        super(context);
        init(context);
    }

    public AlaActiveBannerDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaActiveBannerDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setCurrentDot(int currentDot) {
        if (getChildCount() > 0) {
            this.currentDot = currentDot;
            for (int i = 0; i < getChildCount(); i++) {
                if (i == currentDot) {
                    getChildAt(i).setBackgroundResource(R.drawable.active_view_dot_selected);
                } else {
                    getChildAt(i).setBackgroundResource(unselectedDotRes);
                }
            }
        }
    }

    public void setDotCount(int count) {
        if (count >= 0) {
            removeAllViews();
            // A single page needs no indicator, so the row is hidden; its children were already
            // removed just above.
            if (count == 1) {
                setVisibility(View.GONE);
                return;
            }
            int dotWidth = mContext.getResources().getDimensionPixelSize(2131296287);
            int dotMargin = mContext.getResources().getDimensionPixelSize(2131296311);
            View dot;
            LinearLayout.LayoutParams lp;
            for (int i = 0; i < count; i++) {
                dot = new View(mContext);
                dot.setBackgroundResource(unselectedDotRes);
                lp = new LinearLayout.LayoutParams(dotWidth, dotWidth);
                // Only dots after the first get a left margin, so n dots span n widths plus n-1
                // margins; for example, 3 dots take 3 widths and 2 margins.
                if (i != 0) {
                    lp.leftMargin = dotMargin;
                }
                addView(dot, lp);
            }
            setVisibility(View.VISIBLE);
            if (getChildAt(0) != null) {
                getChildAt(0).setBackgroundResource(R.drawable.active_view_dot_selected);
                currentDot = 0;
            }
        }
    }

    public void setIsInChallenge(boolean isInChallenge) {
        if (isInChallenge) {
            unselectedDotRes = R.drawable.active_view_dot_unselected_challenge;
        } else {
            unselectedDotRes = R.drawable.active_view_dot_unselected;
        }
        // Repaints with the stored index so the new unselected drawable takes effect at once while
        // the same dot stays highlighted.
        setCurrentDot(currentDot);
    }

}
