// Stands in for the host app's text length helpers: a CJK character counts 2, any other character 1.
package com.baidu.tbadk.util;

public class TextLengthUtil {
    private static int unit(char c) {
        return c >= 0x2E80 ? 2 : 1;
    }

    public static int getTextLength(String text) {
        int length = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                length += unit(text.charAt(i));
            }
        }
        return length;
    }

    /** The longest start of the text whose length is at most maxLength. */
    public static String cutText(String text, int maxLength) {
        if (text == null) {
            return null;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += unit(text.charAt(i));
            if (length > maxLength) {
                return text.substring(0, i);
            }
        }
        return text;
    }
}
