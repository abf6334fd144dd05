// Stands in for the host app's list footer of thread pages: a text below the rows whose height can be collapsed.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.ListFooter;

public class PbListView extends ListFooter {
    private final TextView textView;

    public PbListView(Context context) {
        textView = new TextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View createView() {
        return textView;
    }

    @Override
    public void onClick() {
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void endLoadData() {
    }

    public void setFooterHeight(int height) {
        textView.getLayoutParams().height = height;
        textView.requestLayout();
    }

    public void resetFooterHeight() {
        setFooterHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
