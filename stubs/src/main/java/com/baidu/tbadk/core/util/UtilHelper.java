// Stands in for the host app's UI helpers: screen orientation and shortened bar names.
package com.baidu.tbadk.core.util;

import android.content.Context;
import android.os.Build;

public class UtilHelper {
    /** The orientation of the screen (Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE). */
    public static int getRealScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean canUseStyleImmersiveSticky() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** The text cut to maxLength characters, with "..." when cut and ellipsis is asked. */
    public static String getFixedBarText(String text, int maxLength, boolean ellipsis) {
        if (text == null || text.length() <= maxLength) {
            return text == null ? "" : text;
        }
        return text.substring(0, maxLength) + (ellipsis ? "..." : "");
    }

    public static String getFixedBarText(String text, int maxLength, boolean ellipsis, boolean countChinese) {
        return getFixedBarText(text, maxLength, ellipsis);
    }
}
