/*
 * Shows a small popup bubble above an anchor view with a challenger count. The popup is built on
 * the first showAtAnchor call and then reused. showAtAnchor only opens it when the anchor is
 * visible and the count is positive. setCount either refreshes the text or dismisses the popup
 * when the count falls to zero or below. bubbleShown is only cleared through setBubbleShown.
 */
package com.baidu.tieba.ala.liveroom.challenge.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.tieba.AppResIds;

public class ChallengeBubble {

    private Context mContext;
    /**
     * Zero or negative means there is nothing to display, so showAtAnchor leaves the bubble
     * closed.
     */
    private int mCount = 0;
    private View mRootView;
    private PopupWindow popupWindow;

    private TextView countText;

    /**
     * Neither hide nor setCount resets this flag, so it stays true after a dismiss until
     * setBubbleShown(false) is called.
     */
    private boolean bubbleShown;

    public ChallengeBubble(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(mContext).inflate(AppResIds.layout.ala_challenge_bubble_view_layout, null);
        countText = (TextView) mRootView.findViewById(AppResIds.id.ala_challenger_count);
    }

    public void showAtAnchor(View anchor) {
        if (anchor != null && anchor.getVisibility() == View.VISIBLE) {
            if (popupWindow == null) {
                // Wrap-content lets the bubble size itself to its text, and not being focusable
                // leaves key focus with the host window.
                popupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(false);
                popupWindow.setTouchable(true);
            }
            if (!popupWindow.isShowing() && mCount > 0) {
                // An unspecified spec gives the bubble's natural size before it is shown.
                mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Centered horizontally above the anchor
                int xOffset = -(mRootView.getMeasuredWidth() - anchor.getMeasuredWidth()) / 2;
                // showAsDropDown places the popup below the anchor, so lift it by the bubble
                // height, the anchor height and the ds4 gap; with heights 40 and 30 and a gap of
                // 4, yOffset is -74.
                int yOffset = -(mRootView.getMeasuredHeight() + anchor.getMeasuredHeight() + mContext.getResources().getDimensionPixelSize(AppResIds.dimen.ds4));
                popupWindow.showAsDropDown(anchor, xOffset, yOffset);
                bubbleShown = true;
            }
            // Also runs when the bubble is already showing, so a repeat call picks up the latest
            // count.
            if (mCount > 0) {
                countText.setText(mContext.getString(AppResIds.string.ala_challenge_count_bubble_tip, mCount));
            }
        }
    }

    public boolean getBubbleShown() {
        return bubbleShown;
    }

    public void setClickListener(View.OnClickListener listener) {
        if (mRootView != null) {
            mRootView.setOnClickListener(listener);
        }
    }

    public void setBubbleShown(boolean bubbleShown) {
        this.bubbleShown = bubbleShown;
    }

    public void setCount(int count) {
        mCount = count;
        if (count <= 0) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else {
            countText.setText(mContext.getString(AppResIds.string.ala_challenge_count_bubble_tip, count));

        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
