// Stands in for the host app's duration formatting: "mm:ss", or "h:mm:ss" from one hour on.
package com.baidu.tbadk.core.util;

import java.util.Locale;

public class DurationTextUtil {
    public static String formatDuration(long millis) {
        long seconds = Math.max(0L, millis / 1000);
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
