// Stands in for the host app's number parsing (com.baidu.adp): a default for text that is no number.
package com.baidu.adp.lib.convert;

public class NumberParser {
    public static long toLong(String text, long defaultValue) {
        try {
            return text == null ? defaultValue : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
