package com.baidu.tieba.ala.liveroom.prepare;

import android.os.Handler;
import android.view.View;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.LiveRoomComponent;

/**
 * Hides the top, bottom and side layers of a turned room a few seconds after the last touch, and shows
 * them again on the next one. While the gestures are off (portrait) the layers stay.
 */
public class LiveRoomGestureController extends LiveRoomComponent {
    private static final long AUTO_HIDE_DELAY = 5000;
    private final Handler handler = new Handler();
    private View topView;
    private View bottomView;
    private View rightView;
    private boolean gestureEnabled = true;
    private boolean keyboardVisible;
    private final Runnable hideRunnable = () -> setLayersVisible(false);

    public LiveRoomGestureController(TbPageContext pageContext) {
        super(pageContext);
    }

    public void attachViews(View top, View bottom, View right, int bottomPanelHeight) {
        topView = top;
        bottomView = bottom;
        rightView = right;
    }

    private void setLayersVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        for (View view : new View[]{topView, bottomView, rightView}) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public boolean isAutoHideRunning() {
        return gestureEnabled && !keyboardVisible;
    }

    public void startAutoHide() {
        setLayersVisible(true);
        handler.removeCallbacks(hideRunnable);
        if (isAutoHideRunning()) {
            handler.postDelayed(hideRunnable, AUTO_HIDE_DELAY);
        }
    }

    public void stopAutoHide() {
        handler.removeCallbacks(hideRunnable);
        setLayersVisible(true);
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
        if (!enabled) {
            stopAutoHide();
        }
    }

    public void resetGestureState() {
        stopAutoHide();
    }

    public void onKeyboardVisibilityChanged(boolean visible) {
        keyboardVisible = visible;
        if (visible) {
            stopAutoHide();
        }
    }

    /** The share panel is up: the layers stay until it goes. */
    public void showShareGesture() {
        stopAutoHide();
    }

    public void hideShareGesture() {
        startAutoHide();
    }

    /** Shows the layers once more, as a hint that a touch brings them back. */
    public void showGestureTip() {
        startAutoHide();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
