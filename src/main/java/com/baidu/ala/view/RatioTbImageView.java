/*
 * Measures as a normal image view, then replaces the height with the measured width divided by a
 * width-to-height ratio; a ratio of zero or less keeps the normal measure.
 */
package com.baidu.ala.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.tbadk.widget.TbImageView;

/**
 * An image view whose height follows its width by a fixed ratio (width / height).
 */
public class RatioTbImageView extends TbImageView {
    private float mWidthHeightRatio;

    public RatioTbImageView(Context context) {
        super(context);
    }

    public RatioTbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidthHeightRatio(float ratio) {
        mWidthHeightRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mWidthHeightRatio > 0) {
            int width = getMeasuredWidth();
            // The height spec is ignored here. A width of 300 at ratio 1.5 gives 200, and the int
            // cast truncates, so 100 at ratio 3 gives 33.
            setMeasuredDimension(width, (int) (width / mWidthHeightRatio));
        }
    }
}
