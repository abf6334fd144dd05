// Stands in for the host app's portrait view: a network image view (see TbImageView); round clipping and night
// dimming are not part of the stand-in.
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

    public void setIsRound(boolean isRound) {
    }

    public void setIsNight(boolean isNight) {
    }
}
