// Stands in for the host app's UI helpers: orientation and status bar, plain Android underneath.
package com.baidu.tbadk.core.util;

import android.content.Context;
import android.os.Build;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class UtilHelper {
    /** The configuration's orientation: 1 portrait, 2 landscape. */
    public static int getRealScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** Immersive sticky mode needs API 19. */
    public static boolean canUseStyleImmersiveSticky() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static int getStatusBarHeight() {
        Context context = TbadkCoreApplication.getInst();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
