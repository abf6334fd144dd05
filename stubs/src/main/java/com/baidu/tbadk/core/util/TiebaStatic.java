// Stands in for the host app's statistics: the event key is printed instead of being uploaded.
package com.baidu.tbadk.core.util;

public class TiebaStatic {
    public static void log(String key) {
        System.out.println("stat: " + key);
    }
}
