package com.baidu.ala.utils;

import android.content.Context;
import android.content.res.Resources;

public class AlaUtilHelper {
    /**
     * Height of the on-screen navigation bar, 0 when the system has none.
     */
    public static int getVirtualBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
