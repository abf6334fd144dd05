package com.baidu.tieba.ala.liveroom.pk.message;

import com.baidu.ala.data.AlaPkInfoData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of ala/pk/matchLive (1021083): whether a rival was found, and the PK it started.
 */
public class AlaLiveMatchPkResponseMessage extends JsonHttpResponsedMessage {
    private boolean matched;
    private AlaPkInfoData pkData;

    public AlaLiveMatchPkResponseMessage() {
        super(1021083);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            this.matched = data.optInt("has_matched") == 1;
            JSONObject pkInfo = data.optJSONObject("pk_info");
            if (pkInfo != null) {
                this.pkData = new AlaPkInfoData();
                this.pkData.parserJson(pkInfo);
            }
        }
    }

    public boolean hasMatched() {
        return this.matched;
    }

    public AlaPkInfoData getPkData() {
        return this.pkData;
    }
}
