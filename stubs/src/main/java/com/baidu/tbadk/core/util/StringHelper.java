// Stands in for the host app's string helpers.
package com.baidu.tbadk.core.util;

import java.text.NumberFormat;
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
}
