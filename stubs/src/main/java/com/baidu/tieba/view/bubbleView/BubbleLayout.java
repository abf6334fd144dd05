// Stands in for the host app's bubble: a frame whose background is the bubble; the arrow's place is kept as given.
package com.baidu.tieba.view.bubbleView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private int arrowOffset;

    public BubbleLayout(Context context) {
        super(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrowOffset(int arrowOffset) {
        this.arrowOffset = arrowOffset;
    }
}
