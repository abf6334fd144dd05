// Stands in for the host app's string helpers (com.baidu.adp).
package com.baidu.adp.lib.util;

public class StringUtils {
    /** True for null, an empty or blank string, and the text "null". */
    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }
}
