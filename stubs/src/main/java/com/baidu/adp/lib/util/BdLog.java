// Stands in for the host app's log (com.baidu.adp): errors go to the Android log.
package com.baidu.adp.lib.util;

import android.util.Log;

public class BdLog {
    private static final String TAG = "BdLog";

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
