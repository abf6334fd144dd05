// Stands in for the host app's statistics: events are printed on one line instead of uploaded.
package com.baidu.tbadk.core.util;

public class TiebaStatic {
    public static void log(String key) {
        System.out.println("statistic: " + key);
    }

    public static void log(StatisticItem item) {
        System.out.println("statistic: " + item);
    }

    public static void file(Throwable error, String where) {
        System.out.println("statistic: file error at " + where + ": " + error);
    }
}
