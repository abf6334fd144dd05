// Stands in for the host app's UI helpers (com.baidu.tbadk): orientation and status bar.
package com.baidu.tbadk.core.util;

import android.content.Context;
import android.content.res.Resources;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class UtilHelper {
    /** The orientation the screen has now (Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE). */
    public static int getRealScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getStatusBarHeight() {
        Resources resources = TbadkCoreApplication.getInst().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
