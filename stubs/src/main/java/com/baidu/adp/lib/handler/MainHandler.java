// Stands in for the host app's main-thread handler (com.baidu.adp).
package com.baidu.adp.lib.handler;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }
}
