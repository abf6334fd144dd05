// Stands in for the host app's avatar view: a network image view, round or not.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.tbadk.widget.TbImageView;

public class HeadImageView extends TbImageView {
    private boolean isRound;

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsRound(boolean isRound) {
        this.isRound = isRound;
    }
}
