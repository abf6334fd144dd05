package com.baidu.ala.utils;

import com.baidu.tbadk.core.util.StringHelper;

/**
 * Number texts of the live views.
 */
public class AlaStringHelper {
    /** An audience count, shortened from 10,000 up: 9999 stays, 12345 gives "12.3K". */
    public static String numFormatOverWanNaForAudienceNum(long count) {
        return count < 10000 ? String.valueOf(count) : StringHelper.numberToShortText(count);
    }
}
