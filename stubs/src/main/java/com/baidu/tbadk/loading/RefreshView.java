// Stands in for the host app's error-and-retry overlay: an image, a title, a subtitle and a retry button laid over the
// page's view.
package com.baidu.tbadk.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RefreshView {
    private final LinearLayout view;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView subTitleView;
    private final Button button;

    public RefreshView(Context context, View.OnClickListener retryListener) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        titleView = new TextView(context);
        subTitleView = new TextView(context);
        button = new Button(context);
        button.setText(android.R.string.ok);
        button.setOnClickListener(retryListener);
        view.addView(imageView);
        view.addView(titleView);
        view.addView(subTitleView);
        view.addView(button);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }


    public TextView getTitleView() {
        return titleView;
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(subTitle == null ? View.GONE : View.VISIBLE);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setButtonText(String text) {
        if (text != null) {
            button.setText(text);
        }
    }

    public void setButtonVisibility(int visibility) {
        button.setVisibility(visibility);
    }

    public void showRefreshButton() {
        button.setVisibility(View.VISIBLE);
    }

    public void hideRefreshButton() {
        button.setVisibility(View.GONE);
    }

    public void setTopMargin(int topMargin) {
        view.setPadding(0, topMargin, 0, 0);
    }

    public void setContentTopMargin(int topMargin) {
        setTopMargin(topMargin);
    }

    public void resetView() {
        setSubTitle(null);
    }

    public void prepareView() {
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public View getAttachedView() {
        return view;
    }

    public void attachView(View target) {
        attachView(target, false);
    }

    public void attachView(View target, boolean dimBackground) {
        ViewGroup group = target instanceof ViewGroup ? (ViewGroup) target : (ViewGroup) target.getParent();
        if (group != null && view.getParent() == null) {
            group.addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    public void dettachView(View target) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void onChangeSkinType() {
    }
}
