package com.baidu.ala.utils;

import com.baidu.tbadk.core.TbadkCoreApplication;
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
