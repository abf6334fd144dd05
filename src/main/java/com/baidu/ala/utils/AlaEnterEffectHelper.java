package com.baidu.ala.utils;

import com.baidu.ala.data.ALAUserData;
import com.baidu.tieba.im.message.chat.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which enter banner a user's entry shows. The privilege checks are AlaUserHelper's; the week
 * rank and the effect checks are added here.
 */
public class AlaEnterEffectHelper extends AlaUserHelper {

    /**
     * The banner of the highest privilege the entry carries: Integer.MAX_VALUE a bought enter
     * effect (content "effect" with a car_type), 50 the family effect, 20 a rich rank, 15 an
     * overall contribution rank, 10 a week contribution rank, 5 a level of 18 or more; 0 for none.
     */
    public static int getShowEffectPriorityType(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return 0;
        }
        JSONObject content = getContent(chatMessage);
        JSONObject effect = content == null ? null : content.optJSONObject("effect");
        if (effect != null && effect.has("car_type")) {
            return Integer.MAX_VALUE;
        }
        if (chatMessage.getUserInfo() instanceof ALAUserData && ((ALAUserData) chatMessage.getUserInfo()).isShowFamilyEffect) {
            return 50;
        }
        if (isRichRankPrivilege(chatMessage)) {
            return 20;
        }
        if (isContributeRankPrivilege(chatMessage)) {
            return 15;
        }
        if (isWeekContributeRankPrivilege(chatMessage)) {
            return 10;
        }
        if (isLevelPrivilege(chatMessage)) {
            return 5;
        }
        return 0;
    }

    /**
     * The same 1 to 3 window as the overall rank, on "audience_level_week".
     */
    public static boolean isWeekContributeRankPrivilege(ChatMessage chatMessage) {
        JSONObject content = getContent(chatMessage);
        int weekLevel = content == null ? 0 : content.optInt("audience_level_week", 0);
        return weekLevel > 0 && weekLevel <= 3;
    }

    /**
     * The rich-rank entry, which the room also plays as a rich enter effect in landscape.
     */
    public static boolean isShowRichEnterEffect(ChatMessage chatMessage) {
        return isRichRankPrivilege(chatMessage);
    }

    private static JSONObject getContent(ChatMessage chatMessage) {
        if (chatMessage == null || chatMessage.getObjContent() instanceof JSONObject) {
            return chatMessage == null ? null : (JSONObject) chatMessage.getObjContent();
        }
        try {
            return chatMessage.getContent() == null ? null : new JSONObject(chatMessage.getContent());
        } catch (JSONException e) {
            return null;
        }
    }
}
