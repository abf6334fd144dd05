package com.baidu.ala.utils;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Number texts of the live pages.
 */
public class AlaStringHelper {
    /** The number with thousands separators: 1234567 gives "1,234,567". */
    public static String formatTosepara(long number) {
        return NumberFormat.getIntegerInstance(Locale.US).format(number);
    }
}
