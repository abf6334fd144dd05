// Stands in for the host app's UI helpers: the system's immersive mode and the screen's orientation.
package com.baidu.tbadk.core.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

public class UtilHelper {
    /** Immersive sticky mode exists from Android 4.4 on. */
    public static boolean canUseStyleImmersiveSticky() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Landscape when the screen is wider than high, portrait otherwise. */
    public static int getRealScreenOrientation(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels > metrics.heightPixels ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }
}
