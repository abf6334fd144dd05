// Stands in for the host app's log (com.baidu.adp): lines go to the console.
package com.baidu.adp.lib.util;

public class BdLog {
    public static void e(String message) {
        System.out.println("BdLog: " + message);
    }
}
