// Stands in for the host app's head (portrait) image view: a TbImageView.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.tbadk.widget.TbImageView;

public class HeadImageView extends TbImageView {
    public HeadImageView(Context context) {
        this(context, null);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The round clip is drawing, which the stand-in leaves to the plain image view. */
    public void setIsRound(boolean round) {
    }

    public void setRadius(int radius) {
    }
}
