// Stands in for the host app's statistics: the host's upload is not rebuilt; each item is printed.
package com.baidu.tbadk.core.util;

public class TiebaStatic {
    public static void log(StatData statData) {
        System.out.println("stat: " + statData);
    }
}
