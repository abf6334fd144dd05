// Stands in for the host app's log (com.baidu.adp): lines go to the Android log.
package com.baidu.adp.lib.util;

import android.util.Log;

public class BdLog {
    private static final String TAG = "BdLog";

    public static boolean isDebugMode() {
        return false;
    }

    public static void e(String text) {
        Log.e(TAG, String.valueOf(text));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void i(String text) {
        Log.i(TAG, String.valueOf(text));
    }

}
