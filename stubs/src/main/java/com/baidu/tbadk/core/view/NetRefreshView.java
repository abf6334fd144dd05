// Stands in for the host app's "load failed" view of a page: the message and a refresh button laid over the view
// it is attached to.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NetRefreshView extends LinearLayout {
    private final TextView messageView;

    public NetRefreshView(Context context, Runnable onRefresh) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        messageView = new TextView(context);
        addView(messageView);
        Button refresh = new Button(context);
        refresh.setText("Refresh");
        refresh.setOnClickListener(v -> onRefresh.run());
        addView(refresh);
    }

    public void attachView(View parent, String message) {
        messageView.setText(message);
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
