package com.baidu.ala.utils;

import com.baidu.tieba.im.message.chat.ChatMessage;

/** Which entry effect a user's entry into a room gets. */
public class AlaEnterEffectHelper {
    /** A user of the rich rank gets the rich entry effect. */
    public static boolean isShowRichEnterEffect(ChatMessage message) {
        return AlaUserHelper.isRichRankPrivilege(message);
    }
}
