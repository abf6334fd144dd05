/*
 * Decoder for command 1021132. Once the base JSON handling is done, a present "data" object is
 * parsed into a new RedPacketData with parseJson(data, false). If the response or "data" is
 * missing, mData is never assigned and getData returns null.
 */
package com.baidu.tieba.ala.redpacket.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.redpacket.data.RedPacketData;

import org.json.JSONObject;

public class AlaGetSubRedPacketResponsedMessage extends JsonHttpResponsedMessage {
    private RedPacketData mData;

    public AlaGetSubRedPacketResponsedMessage() {
        super(1021132);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        if (json != null) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                this.mData = new RedPacketData();
                this.mData.parseJson(data, false);
            }
        }
    }

    public RedPacketData getData() {
        return this.mData;
    }
}
