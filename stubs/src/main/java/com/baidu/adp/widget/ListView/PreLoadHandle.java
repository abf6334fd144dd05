// Stands in for the host app's list preload handle (com.baidu.adp): the list whose rows the host may load ahead.
package com.baidu.adp.widget.ListView;

import android.widget.ListView;

public class PreLoadHandle {
    private final ListView listView;

    public PreLoadHandle(ListView listView) {
        this.listView = listView;
    }

    public ListView getListView() {
        return listView;
    }
}
