package com.baidu.tieba.ala.liveroom.pk.message;

import com.baidu.ala.data.AlaPkInfoData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of ala/pk/getLivePkInfo (1021086): the PK as it stands. The replies of the other PK
 * requests carry the PK the same way, under "data.pk_info".
 */
public class AlaLiveGetPkInfoResponseMessage extends JsonHttpResponsedMessage {
    private AlaPkInfoData pkData;

    public AlaLiveGetPkInfoResponseMessage() {
        super(1021086);
    }

    protected AlaLiveGetPkInfoResponseMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            decodeData(data);
            JSONObject pkInfo = data.optJSONObject("pk_info");
            if (pkInfo != null) {
                this.pkData = new AlaPkInfoData();
                this.pkData.parserJson(pkInfo);
            }
        }
    }

    /** What a reply carries beside the PK. */
    protected void decodeData(JSONObject data) {
    }

    public AlaPkInfoData getPkData() {
        return this.pkData;
    }
}
