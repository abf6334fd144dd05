// Stands in for the host app's UI helpers.
package com.baidu.tbadk.core.util;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class UtilHelper {
    /** The host draws under the status bar only in its immersive style, which the stand-in does not use. */
    public static boolean canUseStyleImmersiveSticky() {
        return false;
    }

    public static int getStatusBarHeight() {
        int id = TbadkCoreApplication.getInst().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(id) : 0;
    }

    /** The forum name cut to maxLength characters, with "..." after a cut. */
    public static String getFixedBarText(String name, int maxLength, boolean withEllipsis) {
        if (name == null || name.length() <= maxLength) {
            return name;
        }
        return name.substring(0, maxLength) + (withEllipsis ? "..." : "");
    }

    public static boolean isSystemLocationProviderEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
