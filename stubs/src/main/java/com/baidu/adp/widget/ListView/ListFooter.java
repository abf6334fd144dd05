// Stands in for the host app's list footer (com.baidu.adp): a view made once, below the rows of a BdListView.
package com.baidu.adp.widget.ListView;

import android.view.View;

public abstract class ListFooter {
    private View view;

    public abstract View createView();

    public abstract void onClick();

    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }
}
