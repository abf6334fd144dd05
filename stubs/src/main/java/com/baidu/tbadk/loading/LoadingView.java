// Stands in for the host app's loading view: a progress spinner laid over the view it is attached to.
package com.baidu.tbadk.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingView extends FrameLayout {
    public LoadingView(Context context) {
        this(context, 0);
    }

    /** The spinner sits the given number of pixels below the top of the view it covers. */
    public LoadingView(Context context, int topMargin) {
        super(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | (topMargin > 0 ? Gravity.TOP : Gravity.CENTER_VERTICAL));
        params.topMargin = topMargin;
        addView(new ProgressBar(context), params);
        setClickable(true);
    }

    public void setSkinType(int skinType) {
    }

    public void onChangeSkinType() {
    }

    public void attachView(View parent) {
        attachView(parent, true);
    }

    public void attachView(View parent, boolean coverAll) {
        if (parent instanceof ViewGroup && getParent() == null) {
            ((ViewGroup) parent).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dettachView(View parent) {
        if (parent instanceof ViewGroup && getParent() == parent) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
