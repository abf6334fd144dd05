package com.baidu.ala.utils;

import com.baidu.tieba.im.message.chat.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** Which entry effect a user's entry into a room gets. */
public class AlaEnterEffectHelper {
    /** A user in the first three of the rich rank (the message's "user_rich_rank") gets the rich entry effect. */
    public static boolean isShowRichEnterEffect(ChatMessage message) {
        if (message == null || message.getContent() == null) {
            return false;
        }
        try {
            int richRank = new JSONObject(message.getContent()).optInt("user_rich_rank", 0);
            return richRank > 0 && richRank <= 3;
        } catch (JSONException e) {
            return false;
        }
    }
}
