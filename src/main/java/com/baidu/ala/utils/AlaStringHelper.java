package com.baidu.ala.utils;

import java.util.Locale;

public class AlaStringHelper {
    /**
     * T-dou in thousands with at most one decimal, e.g. 1000 gives "1K", 1500 gives "1.5K", 100 gives "0.1K".
     */
    public static String formatkDou(long tDou) {
        return formatLowercasekDou(tDou).toUpperCase(Locale.US);
    }

    /**
     * As formatkDou with a lower-case unit: 1500 gives "1.5k".
     */
    public static String formatLowercasekDou(long tDou) {
        String text = String.format(Locale.US, "%.1f", tDou / 1000.0);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "k";
    }
}
