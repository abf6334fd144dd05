// Stands in for the host app's screen helpers (com.baidu.adp).
package com.baidu.adp.lib.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    /** The pixel size of a dimension resource. */
    public static int getDimens(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    /** { width, height } of the screen in pixels. */
    public static int[] getScreenDimensions(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[] {metrics.widthPixels, metrics.heightPixels};
    }

    /** The system's status bar height, or 0 where the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
