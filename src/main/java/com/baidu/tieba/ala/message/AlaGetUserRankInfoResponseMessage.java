/*
 * Decodes the reply of command 1021071 into userInfo, parsed by AlaRankUserData from
 * data.user_info.
 */
package com.baidu.tieba.ala.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.data.AlaRankUserData;

import org.json.JSONObject;

/**
 * Reply of HTTP 1021071 (AlaConfig.ALA_RANK_LIST_GET_USER_RANK_INFO): the viewer's own place on
 * the list, under data.user_info.
 */
public class AlaGetUserRankInfoResponseMessage extends JsonHttpResponsedMessage {
    /**
     * Stays null unless the reply carries a user_info object, so readers must check it before use.
     */
    public AlaRankUserData userInfo;

    public AlaGetUserRankInfoResponseMessage() {
        super(1021071);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        // A null json or a missing data object becomes null here instead of throwing.
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONObject user = data == null ? null : data.optJSONObject("user_info");
        if (user != null) {
            userInfo = new AlaRankUserData();
            userInfo.parserJson(user);
        }
    }
}
