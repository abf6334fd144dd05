// Stands in for the host app's swipe helper: turns the touches of a view into vertical swipe callbacks.
package com.baidu.tieba.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class SwipeHelper {
    private SwipeGesture.SwipeListener listener;
    private float downY;
    private float lastY;

    public SwipeHelper(Context context) {
    }

    public void setSwipeListener(SwipeGesture.SwipeListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int step = (int) (event.getY() - lastY);
                lastY = event.getY();
                if (listener != null && step > 0) {
                    listener.onSwipeDown((int) downY, step);
                } else if (listener != null && step < 0) {
                    listener.onSwipeUp((int) downY, step);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onSwipeEnd((int) downY, (int) (event.getY() - downY));
                }
                return true;
            default:
                return false;
        }
    }
}
