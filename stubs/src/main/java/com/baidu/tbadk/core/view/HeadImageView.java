// Stands in for the host app's avatar view: a network image view (the address is kept, the placeholder shown).
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.tbadk.widget.TbImageView;

public class HeadImageView extends TbImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Round clipping is the host's drawing; the stand-in shows the placeholder as it is. */
    public void setIsRound(boolean isRound) {
    }

    /** The host's night-skin switch; the stand-in has one skin. */
    public void setAutoChangeStyle(boolean autoChangeStyle) {
    }
}
