// Stands in for the host app's layout mode, which the host's skinning applies to inflated views; the stand-in
// keeps no skin (the day skin the views already carry), so the mode is only what subclasses make of it.
package com.baidu.tbadk.core;

import android.view.View;

public class LayoutMode {
    public static final LayoutMode DAY = new LayoutMode();

    public void onModeChanged(View view) {
    }
}
