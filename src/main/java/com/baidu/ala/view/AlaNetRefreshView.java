package com.baidu.ala.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An empty or failed-load state laid over a view: a picture, a tip and an optional retry button.
 * attachView puts it into the given view's group at full size; dettachView takes it out.
 */
public class AlaNetRefreshView extends LinearLayout {
    private final ImageView imageView;
    private final TextView tipView;
    private final TextView refreshButton;

    public AlaNetRefreshView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        this.imageView = new ImageView(context);
        addView(this.imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.tipView = new TextView(context);
        this.tipView.setGravity(Gravity.CENTER);
        addView(this.tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.refreshButton = new TextView(context);
        this.refreshButton.setGravity(Gravity.CENTER);
        addView(this.refreshButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageResource(int resId) {
        this.imageView.setImageResource(resId);
    }

    public void setNetRefreshImgAlpha(float alpha) {
        this.imageView.setAlpha(alpha);
    }

    public void setNetFailTipText(String text) {
        this.tipView.setText(text);
    }

    public void setNetRefreshBtnText(String text) {
        this.refreshButton.setText(text);
    }

    public void setNetRefreshBtnTextColor(int color) {
        this.refreshButton.setTextColor(color);
    }

    public void setNetRefreshBtnBackgroundResource(int resId) {
        this.refreshButton.setBackgroundResource(resId);
    }

    public void setOnRefreshClickListener(View.OnClickListener listener) {
        this.refreshButton.setOnClickListener(listener);
    }

    public void setIsShowRefreshButton(boolean show) {
        this.refreshButton.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isViewAttached() {
        return getParent() != null;
    }

    /**
     * Covers target when it is a group, else target's parent, in front of their children. The
     * flag asks for the host's full-screen form, which is the same here: the view always fills
     * the group.
     */
    public void attachView(View target, boolean isFullScreen) {
        ViewGroup group = target instanceof ViewGroup ? (ViewGroup) target : (ViewGroup) target.getParent();
        if (group != null && getParent() == null) {
            group.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dettachView(View target) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
