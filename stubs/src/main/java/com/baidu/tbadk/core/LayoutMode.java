// Stands in for the host app's layout mode, which the host's skinning applies to inflated views; the stand-in
// keeps no skin, so the mode is only what subclasses make of it.
package com.baidu.tbadk.core;

import android.view.View;

public class LayoutMode {

    private boolean nightMode;

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /** The stand-in keeps no skin: the views stay as they are. */
    public void onModeChanged(View root) {
    }
}
