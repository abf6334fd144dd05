package com.baidu.ala.utils;

import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tieba.pluginAla.R;

import java.util.Locale;

/** Texts of counts and stream levels in a live room. */
public class AlaStringHelper {
    /** A count as it is under ten thousand, above in units of ten thousand with one decimal ("12.3w"). */
    public static String numFormatOverWanNaForAudienceNum(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        String text = String.format(Locale.US, "%.1f", count / 10000.0);
        return (text.endsWith(".0") ? text.substring(0, text.length() - 2) : text) + "w";
    }

    /** The number with thousands separators: 1234567 gives "1,234,567". */
    public static String formatTosepara(long number) {
        return StringHelper.numberToText(number);
    }

    /** Whole numbers below 100,000 with separators; from 100,000 on the short form, 123456 giving "123.5K". */
    public static String numFormatOver10Wan(long number) {
        return number < 100000 ? formatTosepara(number) : StringHelper.numberToShortText(number);
    }

    /** A T-dou amount: below 1,000 as it is, from 1,000 on in thousands with a lowercase k, 1500 giving "1.5k". */
    public static String formatLowercasekDou(long number) {
        if (number < 1000) {
            return String.valueOf(number);
        }
        String text = String.format(Locale.US, "%.1f", number / 1000.0);
        return (text.endsWith(".0") ? text.substring(0, text.length() - 2) : text) + "k";
    }

    /** As formatLowercasekDou with a capital K: 1500 gives "1.5K". */
    public static String formatkDou(long number) {
        return formatLowercasekDou(number).toUpperCase(Locale.US);
    }

    /** Seconds as minutes and seconds, "mm:ss"; an hour or more adds the hours, "h:mm:ss". */
    public static String stringForLastTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** The name of a stream level key (L1 low, L2 medium, L3 high), or the key when it is none of them. */
    public static String streamLevelKeyToName(String key) {
        if ("L1".equals(key)) {
            return TbadkCoreApplication.getInst().getString(R.string.ala_live_play_level_low);
        } else if ("L2".equals(key)) {
            return TbadkCoreApplication.getInst().getString(R.string.ala_live_play_level_medium);
        } else if ("L3".equals(key)) {
            return TbadkCoreApplication.getInst().getString(R.string.ala_live_play_level_high);
        }
        return key;
    }
}
