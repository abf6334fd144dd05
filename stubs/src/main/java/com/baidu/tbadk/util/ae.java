// Stands in for the host app's URL helper that reads the value of a param from a URL.
package com.baidu.tbadk.util;

public class ae {
    /** The text after key up to the next '&' or '#', or null when the URL lacks the key. */
    public static String ce(String url, String key) {
        if (url == null || key == null) {
            return null;
        }
        int start = url.indexOf(key);
        if (start < 0) {
            return null;
        }
        start += key.length();
        int end = start;
        while (end < url.length() && url.charAt(end) != '&' && url.charAt(end) != '#') {
            end++;
        }
        return url.substring(start, end);
    }
}
