// Stands in for the host app's typed list adapter (com.baidu.adp; obfuscated name kept as the plug-in calls it):
// only its row holder, which keeps the row's view.
package com.baidu.adp.widget.ListView;

import android.view.View;

public abstract class v {
    public static class a {
        private final View view;

        public a(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }
}
