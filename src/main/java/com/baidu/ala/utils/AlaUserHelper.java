/*
 * Reads privilege and entry data from a chat message's JSON content. When the message is null or
 * the JSON is rejected, each check returns false or null instead of throwing, and the three
 * boolean checks log the parse error. Only the level check also looks at the sender's user data,
 * which can override the JSON value.
 */
package com.baidu.ala.utils;

import com.baidu.adp.lib.util.BdLog;
import com.baidu.ala.data.ALAUserData;
import com.baidu.tieba.im.message.chat.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class AlaUserHelper {

    public static boolean isLevelPrivilege(ChatMessage chatMessage) {
        boolean result = false;
        if (chatMessage != null) {
            int level = 0;
            // Only ALAUserData senders are scored; any other user info leaves level at 0, so the
            // result is false.
            if (chatMessage.getUserInfo() instanceof ALAUserData) {
                ALAUserData userData = (ALAUserData) chatMessage.getUserInfo();
                try {
                    JSONObject json = new JSONObject(chatMessage.getContent());
                    level = json.optInt("level_id", 0);
                } catch (JSONException ex) {
                    BdLog.e(ex);
                }
                // A positive user-data level wins over the JSON one: JSON 20 with user level 5
                // gives 5 and fails the check, while user level 0 keeps 20 and passes it.
                if (userData.getLevel_id() > 0) {
                    level = userData.getLevel_id();
                }
            }
            result = level >= 18;
        }
        return result;
    }

    public static boolean isContributeRankPrivilege(ChatMessage chatMessage) {
        boolean result = false;
        if (chatMessage != null) {
            try {
                JSONObject jsonObject = new JSONObject(chatMessage.getContent());
                // A missing audience_level defaults to 4, which is outside 1–3, so absent data
                // means no privilege.
                int audienceLevel = jsonObject.optInt("audience_level", 4);
                result = audienceLevel > 0 && audienceLevel <= 3;
            } catch (JSONException e) {
                BdLog.e(e);
            }
        }
        return result;
    }

    public static boolean isRichRankPrivilege(ChatMessage chatMessage) {
        boolean result = false;
        if (chatMessage != null) {
            try {
                JSONObject jsonObject = new JSONObject(chatMessage.getContent());
                int richLevel = jsonObject.optInt("user_rich_rank", 0);
                result = richLevel > 0 && richLevel <= 3;
            } catch (JSONException e) {
                BdLog.e(e);
            }
        }
        return result;
    }

    public static String isEnterFromBar(ChatMessage chatMessage) {
        String result = null;
        try {
            JSONObject jsonObject = null;
            if (chatMessage != null) {
                // A JSONObject already held as object content is used directly, which avoids
                // reparsing the text. Null comes back only for a null message or unparsable text;
                // a missing enter_msg yields optString's default.
                if (chatMessage.getObjContent() instanceof JSONObject) {
                    jsonObject = (JSONObject) chatMessage.getObjContent();
                } else {
                    jsonObject = new JSONObject(chatMessage.getContent());
                }
            }
            if (jsonObject != null) {
                result = jsonObject.optString("enter_msg");
            }
        } catch (JSONException e) {
        }

        return result;
    }
}
