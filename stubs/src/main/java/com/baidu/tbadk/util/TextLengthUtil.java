// Stands in for the host app's text length rule: an ASCII character counts 1, any other character 2.
package com.baidu.tbadk.util;

public class TextLengthUtil {
    public static int getTextLength(String text) {
        int length = 0;
        for (int i = 0; text != null && i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /** The longest start of the text whose length is at most maxLength. */
    public static String cutString(String text, int maxLength) {
        int length = 0;
        for (int i = 0; text != null && i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
            if (length > maxLength) {
                return text.substring(0, i);
            }
        }
        return text;
    }
}
