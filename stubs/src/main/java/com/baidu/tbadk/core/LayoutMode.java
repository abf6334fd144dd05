// Stands in for the host app's layout mode, which restyles a page's views for the day or night skin; the stand-in
// has the day skin only, which the views already carry.
package com.baidu.tbadk.core;

import android.view.View;

public class LayoutMode {
    public static final LayoutMode DAY = new LayoutMode();

    public void onModeChanged(View view) {
    }
}
