// Stands in for the host app's text-length helper: a character outside ASCII counts two, any other one.
package com.baidu.tbadk.util;

public class TextLengthHelper {
    public static int getTextLength(String text) {
        int length = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                length += text.charAt(i) < 128 ? 1 : 2;
            }
        }
        return length;
    }

    /** The longest start of the text whose length is at most maxLength. */
    public static String cutText(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
            if (length > maxLength) {
                return text.substring(0, i);
            }
        }
        return text;
    }
}
