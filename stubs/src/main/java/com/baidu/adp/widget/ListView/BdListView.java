// Stands in for the host app's list view (com.baidu.adp): a plain ListView.
package com.baidu.adp.widget.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BdListView extends ListView {
    public BdListView(Context context) {
        super(context);
    }

    public BdListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
