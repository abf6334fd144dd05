// Stands in for the host app's statistics: the host uploads them; the stand-in drops them.
package com.baidu.tbadk.core.util;

public class TiebaStatic {
    public static void log(String key) {
    }

    public static void log(StatisticItem item) {
    }
}
