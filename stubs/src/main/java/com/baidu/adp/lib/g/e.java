// Stands in for the host app's main-thread handler (com.baidu.adp; obfuscated names kept as the plug-in calls them).
package com.baidu.adp.lib.g;

import android.os.Handler;
import android.os.Looper;

public class e {
    private static Handler handler;

    public static synchronized Handler iB() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
