// Stands in for the host app's loading view: a spinner put over a view (a view group, or the window's content).
package com.baidu.tbadk.loading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingView {
    private final ProgressBar spinner;

    public LoadingView(Context context) {
        spinner = new ProgressBar(context);
    }

    public void attachView(View view, boolean clickable) {
        if (view instanceof ViewGroup && spinner.getParent() == null) {
            ((ViewGroup) view).addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
    }

    public void dettachView(View view) {
        if (spinner.getParent() == view) {
            ((ViewGroup) view).removeView(spinner);
        }
    }

    public void onChangeSkinType() {
    }
}
