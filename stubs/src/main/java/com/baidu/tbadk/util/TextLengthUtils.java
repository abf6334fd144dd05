// Stands in for the host app's text length helpers: a wide (CJK) character counts 2, others 1.
package com.baidu.tbadk.util;

public class TextLengthUtils {
    public static int getTextLength(String text) {
        int length = 0;
        for (int i = 0; text != null && i < text.length(); i++) {
            length += text.charAt(i) > 0xff ? 2 : 1;
        }
        return length;
    }

    /** The longest head of the text whose length is at most maxLength. */
    public static String cutString(String text, int maxLength) {
        if (text == null) {
            return null;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0xff ? 2 : 1;
            if (length > maxLength) {
                return text.substring(0, i);
            }
        }
        return text;
    }
}
