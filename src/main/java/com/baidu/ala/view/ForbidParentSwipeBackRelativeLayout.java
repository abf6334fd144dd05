/*
 * Wraps touch dispatch so that a gesture starting inside this layout turns the page's swipe-back
 * off on the down event and back on at up or cancel. With no control set, touches pass through
 * unchanged.
 */
package com.baidu.ala.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.baidu.adp.widget.SwipeBackLayout;

/**
 * Holds the page's swipe-back off from a touch going down inside it until the touch ends.
 */
public class ForbidParentSwipeBackRelativeLayout extends RelativeLayout {
    private SwipeBackLayout.SwipeControlInterface swipeControl;

    public ForbidParentSwipeBackRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeControlInterface(SwipeBackLayout.SwipeControlInterface swipeControl) {
        this.swipeControl = swipeControl;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (swipeControl != null) {
            // Toggled before super, so swipe-back is already off when the children handle the
            // down. The raw action is compared, so only these exact values toggle it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                swipeControl.disableSwipeBack();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                swipeControl.enableSwipeBack();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
