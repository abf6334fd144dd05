// Stands in for the host app's main-thread handler (com.baidu.adp, obfuscated names).
package com.baidu.adp.lib.g;

import android.os.Handler;
import android.os.Looper;

public class e {
    /** A handler of the main looper. */
    public static Handler iB() {
        return new Handler(Looper.getMainLooper());
    }
}
