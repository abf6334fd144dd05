/*
 * Builds a full-size cover from an inflated layout that holds an image, a tip text and a retry
 * button, with a setter for each part. attachView adds the cover to a parent ViewGroup at most
 * once, filling that parent, and dettachView removes it only from that same parent. The click
 * listener is set on the retry button alone.
 */
package com.baidu.ala.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tieba.pluginAla.R;

/**
 * The "could not load, tap to retry" cover that a page lays over its content.
 */
public class AlaNetRefreshView extends FrameLayout {
    private final ImageView imageView;
    private final TextView tipView;
    private final TextView refreshButton;

    public AlaNetRefreshView(Context context) {
        super(context);
        // Inflates into this frame itself, so the three views below are found among its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.ala_net_refresh_view, this);
        imageView = (ImageView) findViewById(R.id.ala_net_refresh_image);
        tipView = (TextView) findViewById(R.id.ala_net_refresh_tip);
        refreshButton = (TextView) findViewById(R.id.ala_net_refresh_button);
    }

    public void setNetRefreshImgAlpha(float alpha) {
        imageView.setAlpha(alpha);
    }

    public void setNetFailTipText(String text) {
        tipView.setText(text);
    }

    public void setNetRefreshBtnText(String text) {
        refreshButton.setText(text);
    }

    public void setNetRefreshBtnTextColor(int color) {
        refreshButton.setTextColor(color);
    }

    public void setNetRefreshBtnBackgroundResource(int resId) {
        refreshButton.setBackgroundResource(resId);
    }

    public void setIsShowRefreshButton(boolean show) {
        refreshButton.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * True while the cover has any parent, not only the one passed to attachView.
     */
    public boolean isViewAttached() {
        return getParent() != null;
    }

    /** The flag asks for the host's full-screen form, which is the same here: the cover fills the parent. */
    public void attachView(View parent, boolean isFullScreen) {
        attachView(parent);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setOnRefreshClickListener(View.OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }

    /**
     * Covers the parent, which must be a ViewGroup; attaching twice adds it once.
     */
    public void attachView(View parent) {
        // Skips parents that are not ViewGroups and a cover that already has any parent, so a
        // second call adds nothing, even with another parent. The cover is added as the last child
        // with match-parent size.
        if (parent instanceof ViewGroup && getParent() == null) {
            ((ViewGroup) parent).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dettachView(View parent) {
        // Removes the cover only when the given parent is its current one; otherwise nothing
        // happens.
        if (parent instanceof ViewGroup && getParent() == parent) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
