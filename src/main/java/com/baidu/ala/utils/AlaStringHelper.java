package com.baidu.ala.utils;

import com.baidu.tbadk.core.util.StringHelper;

import java.util.Locale;

/**
 * Number texts of the live pages.
 */
public class AlaStringHelper {
    /**
     * The number with thousands separators: 1234567 gives "1,234,567".
     */
    public static String formatTosepara(long number) {
        return StringHelper.numberToText(number);
    }

    /**
     * Whole numbers below 100,000 with separators; from 100,000 on the short form, 123456 giving
     * "123.5K".
     */
    public static String numFormatOver10Wan(long number) {
        return number < 100000 ? formatTosepara(number) : StringHelper.numberToShortText(number);
    }

    /**
     * A T-dou amount: below 1,000 as it is, from 1,000 on in thousands with a lowercase k, 1500
     * giving "1.5k".
     */
    public static String formatLowercasekDou(long number) {
        if (number < 1000) {
            return String.valueOf(number);
        }
        String text = String.format(Locale.US, "%.1f", number / 1000.0);
        return (text.endsWith(".0") ? text.substring(0, text.length() - 2) : text) + "k";
    }
}
