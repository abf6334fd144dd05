package com.baidu.tieba.ala.personcenter;

import java.util.Locale;

/**
 * The experience of the live levels: level n (1 to 35) starts at 50 * n * (n - 1) points, so level 1 is 0 to 99,
 * level 2 100 to 299 and level 35 from 59,500.
 */
public class ExpLevelUtil {
    public static long getLevelStartExp(int level) {
        return 50L * level * (level - 1);
    }

    /** The range of the level at the zero-based index: 0 gives "0 - 99". */
    public static String getLevelExpRange(int index) {
        int level = index + 1;
        return String.format(Locale.US, "%,d - %,d", getLevelStartExp(level), getLevelStartExp(level + 1) - 1);
    }
}
