// Stands in for the host app's number parsing helper (com.baidu.adp).
package com.baidu.adp.lib.parse;

public class NumberParser {
    /** The number the text holds, or the fallback when it holds none. */
    public static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
