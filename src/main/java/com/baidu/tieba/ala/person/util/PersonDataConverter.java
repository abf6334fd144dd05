package com.baidu.tieba.ala.person.util;

import com.baidu.tbadk.core.util.StringHelper;

/**
 * Formats the counts of a person card.
 */
public class PersonDataConverter {
    /** A count in short form: 999 stays, 12345 gives "12.3K". */
    public static String formatCount(long count) {
        return StringHelper.numberToShortText(count);
    }
}
