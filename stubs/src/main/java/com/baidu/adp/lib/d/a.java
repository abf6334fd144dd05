// Stands in for the host app's location service (com.baidu.adp; obfuscated names kept as the plug-in calls them).
// Location is not rebuilt: no address is known.
package com.baidu.adp.lib.d;

import android.location.Address;

public class a {
    private static final a INSTANCE = new a();

    public static a hO() {
        return INSTANCE;
    }

    public Address X(boolean refresh) {
        return null;
    }
}
