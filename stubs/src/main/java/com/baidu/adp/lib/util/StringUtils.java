// Stands in for the host app's string helpers (com.baidu.adp).
package com.baidu.adp.lib.util;

public class StringUtils {
    /** Null, empty or the text "null". */
    public static boolean isNull(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text);
    }
}
