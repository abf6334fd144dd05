/*
 * Decodes three optional parts of data, each on its own, so any one can be missing while the
 * others are read. ChallengeManager treats a reply without challenge_info as a failed poll and
 * asks again. When anchor_info or its user is missing, it falls back to its own user id.
 */
package com.baidu.tieba.ala.liveroom.challenge.message;

import com.baidu.ala.challenge.data.ChallengeMetaInfo;
import com.baidu.ala.challenge.data.ChallengeWrapData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of ala/challenge/getChallengeInfo, the JSON form of velvonia.AlaGetChallengeInfo.DataRes:
 * the challenge, this room's anchor side and the rival side.
 */
public class AlaGetChallengeInfoResponseMessage extends JsonHttpResponsedMessage {
    /**
     * Stays null when there is no data or no challenge_info. This is the case that
     * ChallengeManager retries.
     */
    private ChallengeMetaInfo metaInfo;
    private ChallengeWrapData anchorInfo;
    private ChallengeWrapData rivalInfo;

    public AlaGetChallengeInfoResponseMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        // If data is absent, all three getters return null.
        if (data != null) {
            if (data.optJSONObject("challenge_info") != null) {
                this.metaInfo = new ChallengeMetaInfo();
                this.metaInfo.parserJson(data.optJSONObject("challenge_info"));
            }
            if (data.optJSONObject("anchor_info") != null) {
                this.anchorInfo = new ChallengeWrapData();
                this.anchorInfo.parserJson(data.optJSONObject("anchor_info"));
            }
            if (data.optJSONObject("rival_info") != null) {
                this.rivalInfo = new ChallengeWrapData();
                this.rivalInfo.parserJson(data.optJSONObject("rival_info"));
            }
        }
    }

    public ChallengeMetaInfo getMetaInfo() {
        return this.metaInfo;
    }

    public ChallengeWrapData getAnchorInfo() {
        return this.anchorInfo;
    }

    public ChallengeWrapData getRivalInfo() {
        return this.rivalInfo;
    }
}
