// Stands in for the host app's UI helpers: orientation, status bar, immersive mode, CPU and toasts.
package com.baidu.tbadk.core.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.baidu.adp.base.BdBaseApplication;

public class UtilHelper {
    /** 1 portrait, 2 landscape, as the resources' configuration says. */
    public static int getRealScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public static int getStatusBarHeight() {
        Context context = BdBaseApplication.getInst();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Immersive sticky mode came with Android 4.4. */
    public static boolean canUseStyleImmersiveSticky() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Whether the device runs an ARM instruction set, which the host's player needs. */
    public static boolean isARM() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm")) {
                return true;
            }
        }
        return false;
    }

    /** Lays the window out under the navigation bar (immersive sticky), with a light bar where asked. */
    public static void useNavigationBarStyleImmersiveSticky_L(Window window, boolean lightNavigationBar, boolean lightStatusBar) {
        if (window != null) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    /** The status bar's icon colours follow the host's immersive bar, not part of the stand-in. */
    public static void changeStatusBarIconAndTextColor(boolean isNight, Activity activity) {
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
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
