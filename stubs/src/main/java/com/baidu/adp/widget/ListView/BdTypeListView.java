// Stands in for the host app's typed list view (com.baidu.adp): a plain ListView.
package com.baidu.adp.widget.ListView;

import android.content.Context;
import android.util.AttributeSet;

public class BdTypeListView extends BdListView {
    public BdTypeListView(Context context) {
        super(context);
    }

    public BdTypeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BdTypeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }
}
