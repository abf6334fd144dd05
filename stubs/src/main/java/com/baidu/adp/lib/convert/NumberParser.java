// Stands in for the host app's number parsing helpers (com.baidu.adp): a text that is no number gives the default.
package com.baidu.adp.lib.convert;

public class NumberParser {
    public static long toLong(String text, long defaultValue) {
        try {
            return text == null ? defaultValue : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int toInt(String text, int defaultValue) {
        try {
            return text == null ? defaultValue : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
