// Stands in for the host app's number parsing (com.baidu.adp): a text that does not parse gives the default.
package com.baidu.adp.lib.convert;

public class ConvertHelper {
    public static double toDouble(String text, double defaultValue) {
        try {
            return text == null ? defaultValue : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(String text, long defaultValue) {
        try {
            return text == null ? defaultValue : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
