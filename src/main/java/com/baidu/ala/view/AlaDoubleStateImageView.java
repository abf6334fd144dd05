/*
 * Shows one of two image resources depending on the view's selected state; setImageSrc stores both
 * ids, and setSelect changes the state and the image together.
 */
package com.baidu.ala.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a normal and a selected picture.
 */
public class AlaDoubleStateImageView extends ImageView {
    private int normalResId;
    private int selectedResId;

    public AlaDoubleStateImageView(Context context) {
        super(context);
    }

    public AlaDoubleStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSrc(int normalResId, int selectedResId) {
        this.normalResId = normalResId;
        this.selectedResId = selectedResId;
        // The image is picked by the current selected state, so it is right even if the state was
        // set before the ids.
        setImageResource(isSelected() ? selectedResId : normalResId);
    }

    public void setSelect(boolean selected) {
        setSelected(selected);
        setImageResource(selected ? this.selectedResId : this.normalResId);
    }
}
