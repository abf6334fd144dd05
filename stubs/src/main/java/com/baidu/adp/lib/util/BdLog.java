// Stands in for the host app's log (com.baidu.adp): plain Android logging.
package com.baidu.adp.lib.util;

import android.util.Log;

public class BdLog {
    public static void e(Throwable throwable) {
        Log.e("BdLog", String.valueOf(throwable), throwable);
    }
}
