// Stands in for the host app's configuration: the server address comes from the setting "tb.server" (a system property).
package com.baidu.tbadk;

public class TbConfig {
    public static final String SERVER_ADDRESS = System.getProperty("tb.server", "");

    /** The host app's version name, sent with some web pages. */
    public static String getVersion() {
        return "1.0.0";
    }
}
