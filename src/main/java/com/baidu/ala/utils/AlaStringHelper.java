package com.baidu.ala.utils;

import java.util.Locale;

/**
 * Number and time texts of the live features.
 */
public class AlaStringHelper {
    /**
     * Seconds as minutes and seconds, "mm:ss"; an hour or more adds the hours, "h:mm:ss".
     */
    public static String stringForLastTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * From 100,000 on, a number is told in units of ten thousand with one decimal: 123456 gives
     * "12.3w". Smaller numbers stay whole.
     */
    public static String numFormatOver10Wan(long number) {
        if (number < 100000) {
            return String.valueOf(number);
        }
        return String.format(Locale.US, "%.1fw", number / 10000.0);
    }
}
