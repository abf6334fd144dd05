// Stands in for the host app's string helpers (com.baidu.adp).
package com.baidu.adp.lib.util;

import java.util.Locale;

public class StringUtils {
    /** Null, empty and the text "null" count as no value. */
    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }

    /** Seconds as h:mm:ss, or mm:ss under an hour: 3725 gives "1:02:05". */
    public static String translateSecondsToString(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int rest = seconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}
