package com.baidu.tieba.ala.liveroom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.baidu.ala.liveroom.view.IAlaLiveView;

/**
 * The overlay of a live room, over the player: the room's layers go in it. A sideways swipe clears
 * the overlay off the screen and swipes it back (when swipe-to-clear is on); observers hear the
 * touches and the swipes.
 */
public class AlaLiveView extends RelativeLayout implements IAlaLiveView {
    public interface OnLiveViewScrollListener {
        default void onScrollStart() {
        }

        /** isKeepScrolling: the overlay stays on the screen. */
        default void onScrollEnd(boolean isKeepScrolling) {
        }

        /** isEnd: the swipe is over. */
        default void onScrollStateChanged(boolean isEnd) {
        }
    }

    public interface OnDispatchTouchEventListener {
        boolean dispatchTouchEvent(MotionEvent event);
    }

    private boolean swipeClearEnable;
    private boolean forceHandledTouch;
    private OnLiveViewScrollListener scrollListener;
    private OnDispatchTouchEventListener dispatchListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;
    private boolean cleared;
    private int orientation = 1;

    public AlaLiveView(Context context) {
        this(context, null);
    }

    public AlaLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeClearEnable(boolean enable) {
        swipeClearEnable = enable;
    }

    public void setIsForceHandledTouch(boolean force) {
        forceHandledTouch = force;
    }

    public void setOnLiveViewScrollListener(OnLiveViewScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        dispatchListener = listener;
    }

    public void updateOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isLiveViewVisible() {
        return getVisibility() == VISIBLE && !cleared;
    }

    /** A challenge puts its player over the top of the room: the overlay comes back on the screen. */
    public void prepareChallengeLayout() {
        resetLiveView();
    }

    /** The overlay comes back on the screen. */
    public void resetLiveView() {
        cleared = false;
        setTranslationX(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dispatchListener != null && dispatchListener.dispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event) || forceHandledTouch;
    }

    /** The page's touches the overlay's views left: a sideways swipe clears or restores the overlay. */
    public boolean handleTouchEvent(MotionEvent event) {
        if (!swipeClearEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    if (scrollListener != null) {
                        scrollListener.onScrollStart();
                        scrollListener.onScrollStateChanged(false);
                    }
                }
                if (swiping) {
                    setTranslationX(Math.max(0, (cleared ? getWidth() : 0) + dx));
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                float moved = event.getX() - downX;
                if (Math.abs(moved) > getWidth() / 4f) {
                    cleared = moved > 0;
                }
                setTranslationX(cleared ? getWidth() : 0);
                if (scrollListener != null) {
                    scrollListener.onScrollEnd(!cleared);
                    scrollListener.onScrollStateChanged(true);
                }
                return true;
            default:
                return false;
        }
    }

    public void onDestroy() {
        scrollListener = null;
        dispatchListener = null;
        removeAllViews();
    }
}
