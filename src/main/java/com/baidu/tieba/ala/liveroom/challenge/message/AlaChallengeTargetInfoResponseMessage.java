/*
 * Decodes a single optional user_info object out of data into a ChallengeUserInfo.
 */
package com.baidu.tieba.ala.liveroom.challenge.message;

import com.baidu.ala.challenge.data.ChallengeUserInfo;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of ala/challenge/getChallengeTargetInfo: the chosen anchor and whether it can be challenged
 * now.
 */
public class AlaChallengeTargetInfoResponseMessage extends JsonHttpResponsedMessage {
    private ChallengeUserInfo userInfo;

    public AlaChallengeTargetInfoResponseMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        // With no data or no user_info, userInfo stays null. ChallengeManager still reports such a
        // reply as a success and passes the null on.
        if (data != null && data.optJSONObject("user_info") != null) {
            this.userInfo = new ChallengeUserInfo();
            this.userInfo.parserJson(data.optJSONObject("user_info"));
        }
    }

    public ChallengeUserInfo getUserInfo() {
        return this.userInfo;
    }
}
