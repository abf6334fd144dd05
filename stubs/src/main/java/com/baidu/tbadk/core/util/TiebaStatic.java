// Stands in for the host app's statistics: each logged event is printed on one line.
package com.baidu.tbadk.core.util;

public class TiebaStatic {
    public static void log(String key) {
        System.out.println("stat: " + key);
    }

    public static void log(StatItem item) {
        System.out.println("stat: " + item);
    }

    public static void log(StatisticItem item) {
        System.out.println("stat: " + item.getKey() + " " + item.getParams());
    }

    public static void file(Throwable error, String where) {
        System.out.println("stat: file error at " + where + ": " + error);
    }
}
