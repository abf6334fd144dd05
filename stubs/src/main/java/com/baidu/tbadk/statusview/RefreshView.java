// Stands in for the host app's refresh view: a message with a tap to retry, put over a list when loading fails.
package com.baidu.tbadk.statusview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RefreshView {
    private final LinearLayout view;
    private final TextView titleView;
    private final TextView subTextView;
    private final TextView button;

    public RefreshView(Context context, View.OnClickListener refreshListener) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        subTextView = new TextView(context);
        button = new TextView(context);
        view.addView(titleView);
        view.addView(subTextView);
        view.addView(button);
        view.setOnClickListener(refreshListener);
        button.setOnClickListener(refreshListener);
    }

    public View getAttachedView() {
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubText(String text) {
        subTextView.setText(text);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void hideRefreshButton() {
        button.setVisibility(View.GONE);
    }

    public void setTopMargin(int margin) {
        view.setPadding(0, margin, 0, 0);
    }

    public void onChangeSkinType() {
    }
}
