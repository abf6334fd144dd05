package com.baidu.ala.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.tbadk.widget.TbImageView;

/**
 * An image view as high as 9/16 of its width, for video covers.
 */
public class RatioTbImageView extends TbImageView {
    public RatioTbImageView(Context context) {
        this(context, null);
    }

    public RatioTbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
    }
}
