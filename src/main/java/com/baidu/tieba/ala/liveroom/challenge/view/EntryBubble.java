/*
 * Shows a popup bubble with the challenger count above an entry view. updateChallengerCount stores
 * the count and keeps the text current, and it dismisses the bubble once the count drops to zero
 * or below. showWindow creates the PopupWindow on first use and displays it only while the anchor
 * is visible and the count is positive. canShow is set when the bubble is displayed and can also
 * be set by the caller.
 */
package com.baidu.tieba.ala.liveroom.challenge.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.ala.challenge.IAlaChallengeEntryBubble;
import com.baidu.tieba.pluginAla.R;

public class EntryBubble implements IAlaChallengeEntryBubble {
    private int mCount = 0;
    private Context mContext;
    private View mRootView;
    private PopupWindow popupWindow;
    private boolean canShow;
    private TextView countText;

    public EntryBubble(Context context) {
        mContext = context;
        mRootView =
                LayoutInflater.from(mContext).inflate(R.layout.ala_challenge_bubble_view_layout, null);
        countText =
                (TextView) mRootView.findViewById(R.id.ala_challenger_count);
    }

    @Override
    public void showWindow(View contentView) {
        if (contentView == null || contentView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (popupWindow == null) {
            // Created once and reused; it is not focusable, so it leaves input focus with the
            // screen behind it, but it is touchable, so the click listener on mRootView still gets
            // taps.
            popupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(false);
            popupWindow.setTouchable(true);
        }
        if (!popupWindow.isShowing() && mCount > 0) {
            // Measuring with unspecified specs gives the bubble's content size before it is first
            // laid out; the anchor's existing measured size is used as it is.
            mRootView.measure(0, 0);
            // Centers the bubble over the anchor: a 200 px bubble over a 100 px anchor gives -(200
            // - 100) / 2 = -50.
            int offsetX = -(mRootView.getMeasuredWidth() - contentView.getMeasuredWidth()) / 2;
            // showAsDropDown places the popup below the anchor, so moving it up by bubble height +
            // anchor height + a gap puts it above the anchor; for example 60 + 80 + 10 gives -150.
            int offsetY = -(mRootView.getMeasuredHeight() + contentView.getMeasuredHeight() +
                    mContext.getResources().getDimensionPixelSize(2131296411));
            popupWindow.showAsDropDown(contentView, offsetX, offsetY);
            canShow = true;
        }
        if (mCount > 0) {
            countText.setText(mContext.getString(R.string.ala_challenge_count_bubble_tip, mCount));
        }
    }

    @Override
    public boolean isCanShowEntryBubble() {
        return canShow;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        if (mRootView != null) {
            mRootView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setCanShowEntryBubble(boolean showEntryBubble) {
        this.canShow = showEntryBubble;
    }

    @Override
    public void updateChallengerCount(int count) {
        this.mCount = count;
        // The text is updated even while the bubble is hidden, so the next showWindow shows the
        // latest count; this method never shows the bubble itself.
        if (count <= 0) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else {
            countText.setText(mContext.getString(R.string.ala_challenge_count_bubble_tip, count));
        }
    }

    @Override
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
