// Stands in for the host app's bubble layout: a frame whose arrow sits at the given offset from its left edge.
package com.baidu.tieba.view.bubbleView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private int arrowPosition;

    public BubbleLayout(Context context) {
        super(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrowPosition(int arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
    }
}
