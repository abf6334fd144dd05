// Stands in for the host app's IM id helper (obfuscated name kept as the plug-in calls it): the local id of a
// server message id. The host keeps one id space for both, so the id comes back as it is.
package com.baidu.tieba.im.util;

public class d {
    public static long dJ(long serverMsgId) {
        return serverMsgId;
    }
}
