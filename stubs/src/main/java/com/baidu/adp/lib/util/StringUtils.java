// Stands in for the host app's string helpers (com.baidu.adp).
package com.baidu.adp.lib.util;

import java.util.Locale;

public class StringUtils {
    /** Null and blank text count as no value. */
    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** Seconds as h:mm:ss, or mm:ss under an hour: 3725 gives "1:02:05". */
    public static String translateSecondsToString(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
