// Stands in for the host app's package helper: whether an app is installed, from the package manager.
package com.baidu.tieba.tbadkCore;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageHelper {
    public static boolean isInstalledPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
