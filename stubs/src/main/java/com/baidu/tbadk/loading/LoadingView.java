// Stands in for the host app's loading overlay: a spinner laid over (or into) the page's view while data loads.
package com.baidu.tbadk.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingView {
    private final FrameLayout view;
    private View attachedTo;

    public LoadingView(Context context) {
        this(context, 0);
    }

    public LoadingView(Context context, int topMargin) {
        view = new FrameLayout(context);
        ProgressBar bar = new ProgressBar(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL);
        params.topMargin = topMargin;
        view.addView(bar, params);
    }

    public void attachView(View target) {
        attachView(target, false);
    }

    /** Adds the overlay to the view when it is a group, else to its parent. */
    public void attachView(View target, boolean dimBackground) {
        ViewGroup group = target instanceof ViewGroup ? (ViewGroup) target : (ViewGroup) target.getParent();
        if (group != null && view.getParent() == null) {
            group.addView(view, new ViewGroup.LayoutParams(-1, -1));
            attachedTo = target;
        }
    }

    public void dettachView(View target) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        attachedTo = null;
    }

    public View getAttachedView() {
        return attachedTo == null ? null : view;
    }

    public View getView() {
        return view;
    }

    public void setSkinType(int skinType) {
    }

    public void onChangeSkinType() {
    }

    public void release() {
        dettachView(attachedTo);
    }
}
