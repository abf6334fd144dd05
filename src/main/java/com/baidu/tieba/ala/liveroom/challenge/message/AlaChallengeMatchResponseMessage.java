package com.baidu.tieba.ala.liveroom.challenge.message;

import com.baidu.ala.challenge.data.ChallengeMatchInfo;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of a random or direct match, its cancel, and an accept: the match as it stands, and for a
 * cancel whether it was allowed (a match already made can't be cancelled).
 */
public class AlaChallengeMatchResponseMessage extends JsonHttpResponsedMessage {
    private ChallengeMatchInfo matchInfo;
    private boolean cancelAllowed;

    public AlaChallengeMatchResponseMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            this.matchInfo = new ChallengeMatchInfo();
            this.matchInfo.parserJson(data);
            this.cancelAllowed = data.optInt("allow_cancel") == 1;
        }
    }

    public ChallengeMatchInfo getMatchInfo() {
        return this.matchInfo;
    }

    public boolean isCancelAllowed() {
        return this.cancelAllowed;
    }
}
