// Stands in for the host app's permission helpers: the result of a permission request as a map.
package com.baidu.tbadk.core.util;

import android.support.v4.util.ArrayMap;

public class PermissionUtil {
    public static ArrayMap<String, Integer> toPermissionResultMap(String[] permissions, int[] grantResults) {
        ArrayMap<String, Integer> map = new ArrayMap<>();
        for (int i = 0; permissions != null && grantResults != null && i < permissions.length && i < grantResults.length; i++) {
            map.put(permissions[i], grantResults[i]);
        }
        return map;
    }
}
