// Stands in for the host app's UI helpers: toasts and the status bar.
package com.baidu.tbadk.core.util;

import android.content.Context;
import android.widget.Toast;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class UtilHelper {
    public static void showToast(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    /** The height of Android's status bar, 0 where the system has none. */
    public static int getStatusBarHeight() {
        Context context = TbadkCoreApplication.getInst();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the page can draw under a translucent status bar (Android 4.4 and later). */
    public static boolean canUseStyleImmersiveSticky() {
        return android.os.Build.VERSION.SDK_INT >= 19;
    }
}
