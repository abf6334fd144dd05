package com.baidu.ala.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with two states, each with its own picture.
 */
public class AlaDoubleStateImageView extends ImageView {
    private int mNormalSrc;
    private int mSelectedSrc;
    private boolean mIsSelected;

    public AlaDoubleStateImageView(Context context) {
        super(context);
    }

    public AlaDoubleStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSrc(int normalSrc, int selectedSrc) {
        mNormalSrc = normalSrc;
        mSelectedSrc = selectedSrc;
        setSelect(mIsSelected);
    }

    public void setSelect(boolean selected) {
        mIsSelected = selected;
        setImageResource(selected ? mSelectedSrc : mNormalSrc);
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }
}
