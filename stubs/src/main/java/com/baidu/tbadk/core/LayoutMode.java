// Stands in for the host app's skin applier: it recolours a view tree for night mode; the stand-in has the day skin
// only, so a view keeps the colours of its layout.
package com.baidu.tbadk.core;

import android.view.View;

public class LayoutMode {
    public void onModeChanged(View view) {
    }
}
