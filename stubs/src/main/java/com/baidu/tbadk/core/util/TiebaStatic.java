// Stands in for the host app's statistics: each event is printed on one line instead of being uploaded.
package com.baidu.tbadk.core.util;

public class TiebaStatic {
    public static void log(String key) {
        System.out.println("stat: " + key);
    }

    public static void log(StatisticItem item) {
        System.out.println("stat: " + item);
    }
}
