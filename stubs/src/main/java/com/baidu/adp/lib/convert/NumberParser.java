// Stands in for the host app's number parsing (com.baidu.adp): a number from text, or the default when it doesn't parse.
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
