/*
 * Decodes the reply of command 1021070 into countdown, guardName and one AlaRankUserData per entry
 * of data.user_list, appended to userList in server order. Without a data object every field keeps
 * its default: countdown 0, guardName null and an empty list.
 */
package com.baidu.tieba.ala.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.data.AlaRankUserData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reply of HTTP 1021070 (AlaConfig.ALA_RANK_LIST_GET_RANK_LIST): the users of one rank list under
 * data.user_list, the seconds until the list closes (countdown) and the room's guardian
 * (guard_name).
 */
public class AlaGetRankListResponseMessage extends JsonHttpResponsedMessage {
    public ArrayList<AlaRankUserData> userList = new ArrayList<>();
    public long countdown;
    public String guardName;

    public AlaGetRankListResponseMessage() {
        super(1021070);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data != null) {
            // optLong and optString fall back to 0 and an empty string when a key is absent, so a
            // present data object never leaves guardName null.
            countdown = data.optLong("countdown");
            guardName = data.optString("guard_name");
            JSONArray list = data.optJSONArray("user_list");
            for (int i = 0; list != null && i < list.length(); i++) {
                AlaRankUserData user = new AlaRankUserData();
                user.parserJson(list.optJSONObject(i));
                userList.add(user);
            }
        }
    }
}
