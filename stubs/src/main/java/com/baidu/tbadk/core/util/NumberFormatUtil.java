// Stands in for the host app's number format: counts as grouped whole numbers.
package com.baidu.tbadk.core.util;

public class NumberFormatUtil {
    public static String formatNumber(int number) {
        return StringHelper.numberToText(number);
    }
}
