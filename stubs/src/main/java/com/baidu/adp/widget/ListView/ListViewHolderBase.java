// Stands in for the host app's list holder base (com.baidu.adp): a holder keeps the row view it binds.
package com.baidu.adp.widget.ListView;

import android.view.View;

public class ListViewHolderBase {
    public static class ListViewHolderBaseItem {
        private final View view;

        public ListViewHolderBaseItem(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }
}
