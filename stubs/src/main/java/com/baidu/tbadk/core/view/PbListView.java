// Stands in for the host app's next-page footer of a list: "load more" while more pages remain, "no more" after.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class PbListView {
    private final Context context;
    private TextView view;

    public PbListView(Context context) {
        this.context = context;
    }

    public View createView() {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public View getView() {
        return view;
    }

    public void setSkinType(int skinType) {
    }

    public void showLoadMore() {
        view.setText("Loading more");
    }

    public void showNoMore() {
        view.setText("No more");
    }
}
