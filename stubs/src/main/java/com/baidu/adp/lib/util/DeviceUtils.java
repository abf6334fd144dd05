// Stands in for the host app's device helpers (com.baidu.adp).
package com.baidu.adp.lib.util;

import android.content.Context;

public class DeviceUtils {
    /** The dimension resource in whole pixels. */
    public static int getDimens(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }
}
