// Stands in for the host app's statistics upload: the host's collector is not rebuilt; each event is printed.
package com.baidu.tbadk.core.util;

public class TiebaStatic {
    public static void log(StatisticItem item) {
        if (item != null) {
            System.out.println("statistic: " + item.getKey() + " " + item.getParams());
        }
    }
}
