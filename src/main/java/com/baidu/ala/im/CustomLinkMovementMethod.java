/*
 * Shared touch handler for TextViews that tells taps, long presses and drags apart on
 * ClickableSpans. Every event first recomputes the span under the finger. ACTION_DOWN records the
 * position, selects that span's text and posts mLongPressRunnable through e.iB() with a 700 ms
 * delay. Moving more than 20 px on either axis removes that runnable and marks the gesture as a
 * drag. ACTION_UP fires onClick only if neither a drag nor a long press happened. All TextViews
 * using getInstance share these gesture fields, so they track one gesture at a time.
 */
package com.baidu.ala.im;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.adp.lib.g.e;
import com.baidu.ala.im.adapter.ALALiveIMBaseMsgAdapter;

public class CustomLinkMovementMethod extends LinkMovementMethod {
    private static final int CLICK_DELAY = 700;
    private static final int TOUCH_SLOP = 20;
    private static CustomLinkMovementMethod sInstance;
    private boolean isMove;
    private int mLastMotionX;
    private int mLastMotionY;
    private ClickableSpan mPressedSpan;
    private boolean isLongPress = false;
    /**
     * Runs 700 ms after ACTION_DOWN unless removed first. Without movement it marks the gesture as
     * a long press, so the following ACTION_UP fires no click. It calls onLongClick only for
     * ClickableSpanLongClick spans.
     */
    private Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!CustomLinkMovementMethod.this.isMove) {
                CustomLinkMovementMethod.this.isLongPress = true;
                if (CustomLinkMovementMethod.this.mPressedSpan != null && (CustomLinkMovementMethod.this.mPressedSpan instanceof ALALiveIMBaseMsgAdapter.ClickableSpanLongClick)) {
                    ((ALALiveIMBaseMsgAdapter.ClickableSpanLongClick) CustomLinkMovementMethod.this.mPressedSpan).onLongClick();
                    CustomLinkMovementMethod.this.mPressedSpan = null;
                }
            }
        }
    };

    public static CustomLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        // The span is looked up on every event, so the span clicked on ACTION_UP is the one under
        // the finger at release. The long-press runnable likewise sees the span from the latest
        // event.
        this.mPressedSpan = getPressedSpan(textView, spannable, motionEvent);
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.mLastMotionX = x;
            this.mLastMotionY = y;
            this.isMove = false;
            this.isLongPress = false;
            e.iB().postDelayed(this.mLongPressRunnable, CLICK_DELAY);
            if (this.mPressedSpan != null) {
                Selection.setSelection(spannable, spannable.getSpanStart(this.mPressedSpan), spannable.getSpanEnd(this.mPressedSpan));
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (this.isMove) {
                if (this.mPressedSpan != null) {
                    Selection.removeSelection(spannable);
                }
                // Once dragging, each move is consumed here instead of reaching
                // LinkMovementMethod, and the highlight is cleared.
                return true;
            } else if (Math.abs(this.mLastMotionX - x) > TOUCH_SLOP || Math.abs(this.mLastMotionY - y) > TOUCH_SLOP) {
                this.isMove = true;
                e.iB().removeCallbacks(this.mLongPressRunnable);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // After a long press, ACTION_UP only resets the flag, so no click follows it.
            if (!this.isLongPress) {
                e.iB().removeCallbacks(this.mLongPressRunnable);
                if (this.mPressedSpan != null && !this.isMove) {
                    this.mPressedSpan.onClick(textView);
                    Selection.removeSelection(spannable);
                    this.mPressedSpan = null;
                }
                return true;
            }
            this.isLongPress = false;
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (!this.isLongPress) {
                e.iB().removeCallbacks(this.mLongPressRunnable);
            }
            if (this.mPressedSpan != null) {
                Selection.removeSelection(spannable);
            }
            this.mPressedSpan = null;
            return true;
        }
        // Other actions, such as secondary pointer events, fall through to LinkMovementMethod.
        return super.onTouchEvent(textView, spannable, motionEvent);
    }

    /**
     * Maps touch coordinates to a text offset. For example, x = 150 with 20 px total left padding
     * and scrollX 0 gives 130 within the layout. The line at the adjusted y and the offset nearest
     * 130 on it are found, and the first ClickableSpan covering that offset is returned, or null
     * if none does.
     */
    private ClickableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int totalPaddingLeft = x - textView.getTotalPaddingLeft();
        int totalPaddingTop = y - textView.getTotalPaddingTop();
        int scrollX = totalPaddingLeft + textView.getScrollX();
        int scrollY = totalPaddingTop + textView.getScrollY();
        Layout layout = textView.getLayout();
        int lineForVertical = layout.getLineForVertical(scrollY);
        int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, scrollX);
        ClickableSpan[] clickableSpanArr = (ClickableSpan[]) spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
        if (clickableSpanArr.length > 0) {
            return clickableSpanArr[0];
        }
        return null;
    }
}
