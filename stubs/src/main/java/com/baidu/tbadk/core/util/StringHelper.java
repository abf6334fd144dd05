// Stands in for the host app's string helpers.
package com.baidu.tbadk.core.util;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringHelper {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** The whole number, grouped: 12345 gives "12,345". */
    public static String numberToText(long number) {
        return NumberFormat.getIntegerInstance(Locale.US).format(number);
    }

    /** Short form: 999 stays, 12345 gives "12.3K", 2500000 gives "2.5M". */
    public static String numberToShortText(long number) {
        if (Math.abs(number) < 1000) {
            return String.valueOf(number);
        }
        boolean millions = Math.abs(number) >= 1000000;
        String text = String.format(Locale.US, "%.1f", number / (millions ? 1000000.0 : 1000.0));
        return (text.endsWith(".0") ? text.substring(0, text.length() - 2) : text) + (millions ? "M" : "K");
    }

    /** The count as the lists show it: 999 stays, 12345 gives "1.2W" (ten thousands). */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        String text = String.format(Locale.US, "%.1f", count / 10000.0);
        return (text.endsWith(".0") ? text.substring(0, text.length() - 2) : text) + "W";
    }

    public static String formatNumber(long number) {
        return formatCount(number);
    }

    /** A time in seconds since 1970 as date and time. */
    public static String formatTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(seconds * 1000));
    }

    /** The text cut to maxLength characters, with the suffix after a cut. */
    public static String cutString(String text, int maxLength, String suffix) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength) + suffix;
    }
}
