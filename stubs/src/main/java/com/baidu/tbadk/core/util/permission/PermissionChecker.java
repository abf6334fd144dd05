// Stands in for the host app's permission checker: asks for the listed permissions that are not granted yet, with
// request code 25040.
package com.baidu.tbadk.core.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {
    private final List<String> permissions = new ArrayList<>();

    public void clearRequestPermissionList() {
        permissions.clear();
    }

    public void appendRequestPermission(Activity activity, String permission) {
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
        }
    }

    /** True when a request was started, that is when some permission is still missing. */
    public boolean startRequestPermission(Activity activity) {
        if (permissions.isEmpty()) {
            return false;
        }
        activity.requestPermissions(permissions.toArray(new String[0]), 25040);
        return true;
    }
}
