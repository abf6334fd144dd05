/*
 * A LinearLayout that measures its children again after the normal pass, from last to first, so
 * that text views get only the width the later children leave over. Image views are measured with
 * the parent's spec and their width plus margins is subtracted. Each text view is capped at what
 * remains after its own margins. Other child types keep their first measurement and do not use up
 * width.
 */
package com.baidu.tieba.fansfamily.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FansFamilyMemberItemView extends LinearLayout {
    public FansFamilyMemberItemView(Context context) {
        super(context);
    }

    public FansFamilyMemberItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FansFamilyMemberItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override // android.widget.LinearLayout, android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        // For example, a width of 300 with no padding and children [name text, 40-wide icon] gives
        // the icon 40, which leaves the text at most 260.
        int widthAvailiable = (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        // Measure children from last to first; each text view only gets the width left over by the children after it
        for (int i = childCount - 1; i >= 0; i--) {
            View v = getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (v instanceof ImageView) {
                measureChild(v, widthMeasureSpec, heightMeasureSpec);
                widthAvailiable -= ((layoutParams.leftMargin + v.getMeasuredWidth()) + layoutParams.rightMargin) + 0;
            } else if (v instanceof TextView) {
                int widthTemp = widthAvailiable - (layoutParams.leftMargin + layoutParams.rightMargin);
                // The parent's width mode is reused, so under EXACTLY the text view is given the
                // whole remainder, and under AT_MOST it is given at most that.
                measureChild(v, View.MeasureSpec.makeMeasureSpec(widthTemp, mode), heightMeasureSpec);
                // The next text view to the left starts from what this one did not use.
                widthAvailiable = widthTemp - v.getMeasuredWidth();
            }
        }
    }
}
