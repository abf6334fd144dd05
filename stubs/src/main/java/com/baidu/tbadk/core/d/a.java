// Stands in for the host app's debug log of results (obfuscated names kept as the plug-in calls them): printed.
package com.baidu.tbadk.core.d;

import java.util.Arrays;

public class a {
    public static void a(String module, long id, int type, String action, int errorCode, String errorMsg, Object... params) {
        System.out.println("log: " + module + " " + action + " " + errorCode + " " + errorMsg + " " + Arrays.toString(params));
    }
}
