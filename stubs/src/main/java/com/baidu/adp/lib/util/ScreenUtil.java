// Stands in for the host app's screen helpers (com.baidu.adp).
package com.baidu.adp.lib.util;

import android.content.Context;
import android.graphics.Rect;

public class ScreenUtil {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        return new int[]{context.getResources().getDisplayMetrics().widthPixels, getScreenHeight(context)};
    }

    /** The whole screen as a rectangle at the origin. */
    public static Rect getScreenRect(Context context) {
        int[] size = getScreenSize(context);
        return new Rect(0, 0, size[0], size[1]);
    }
}
