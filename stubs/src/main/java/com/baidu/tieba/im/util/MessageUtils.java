// Stands in for the host app's IM message helpers.
package com.baidu.tieba.im.util;

import com.baidu.tieba.im.data.GroupMsgData;

public class MessageUtils {
    /** A new, empty group data of the given type. */
    public static GroupMsgData obtainGroupData(int type) {
        return new GroupMsgData(type);
    }
}
