package com.baidu.tieba.ala.liveroom.pk.message;

import com.baidu.ala.data.AlaPkInfoData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of ala/pk/surrenderLive (1021085): the PK as it ended.
 */
public class AlaLiveSurrenderPkResponseMessage extends JsonHttpResponsedMessage {
    private AlaPkInfoData pkData;

    public AlaLiveSurrenderPkResponseMessage() {
        super(1021085);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            JSONObject pkInfo = data.optJSONObject("pk_info");
            if (pkInfo != null) {
                this.pkData = new AlaPkInfoData();
                this.pkData.parserJson(pkInfo);
            }
        }
    }

    public AlaPkInfoData getPkData() {
        return this.pkData;
    }
}
