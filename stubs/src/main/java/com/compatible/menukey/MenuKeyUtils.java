// Stands in for the device-compatibility helper: only Meizu devices carry a smart bar.
package com.compatible.menukey;

import android.os.Build;

public class MenuKeyUtils {
    public static boolean hasSmartBar() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
