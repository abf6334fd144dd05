package com.baidu.tieba.ala.redpacket.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.redpacket.data.RedPacketData;

import org.json.JSONObject;

/**
 * Response for command 1021132. It parses "data" with the flag false, unlike the primary response.
 */
public class AlaGetSubRedPacketResponsedMessage extends JsonHttpResponsedMessage {
    private RedPacketData mData;

    public AlaGetSubRedPacketResponsedMessage() {
        super(1021132);
    }

    @Override
    public void decodeLogicInBackGround(int i, JSONObject jSONObject) throws Exception {
        super.decodeLogicInBackGround(i, jSONObject);
        if (jSONObject != null) {
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject != null) {
                this.mData = new RedPacketData();
                this.mData.parseJson(optJSONObject, false);
            }
        }
    }

    /**
     * Null when the body or its "data" object is missing.
     */
    public RedPacketData getData() {
        return this.mData;
    }
}
