// Stands in for the host app's list helper that puts the header spacer below the navigation bar on a list.
package com.baidu.tbadk.util;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class BdListViewHelper {
    public enum HeadType { DEFAULT, HASTAB }

    public static View attach(Context context, ListView listView, HeadType type) {
        View spacer = new View(context);
        spacer.setLayoutParams(new AbsListView.LayoutParams(-1, 0));
        listView.addHeaderView(spacer);
        return spacer;
    }
}
