// Stands in for the host app's window helpers.
package com.baidu.tbadk.core.util;

import android.app.Activity;
import android.graphics.Rect;

public class WindowHelper {
    /** The part of the window not covered by system bars or the keyboard; the screen before layout. */
    public static Rect getVisibleDisplayRect(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        if (rect.isEmpty()) {
            rect.set(0, 0, activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
        }
        return rect;
    }
}
