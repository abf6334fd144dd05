// Stands in for the host app's configuration: the server address comes from the setting "tb.server" (a system property).
package com.baidu.tbadk;

public class TbConfig {
    public static final String SERVER_ADDRESS = System.getProperty("tb.server", "");

    /** Where the host keeps large photos (portraits among them): a path on the configured server. */
    public static String getBigPhotoAdress() {
        return SERVER_ADDRESS + "photo/big/";
    }

    /** The id of the host's position forum, which takes no location; none of the plug-in's forums. */
    public static String getPositionPagerId() {
        return "0";
    }

    /** The host app's version name, sent with some web pages. */
    public static String getVersion() {
        return "1.0.0";
    }
}
