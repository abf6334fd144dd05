/*
 * Decoder for command 1021131. After the base JSON handling, it reads the "data" object and parses
 * it into a fresh RedPacketData, passing true to parseJson. If the response or its "data" object
 * is missing, mData stays null and getData returns null.
 */
package com.baidu.tieba.ala.redpacket.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.redpacket.data.RedPacketData;

import org.json.JSONObject;

public class AlaGetPrimaryRedPacketResponsedMessage extends JsonHttpResponsedMessage {
    private RedPacketData mData;

    public AlaGetPrimaryRedPacketResponsedMessage() {
        super(1021131);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        if (json != null) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                this.mData = new RedPacketData();
                this.mData.parseJson(data, true);
            }
        }
    }

    public RedPacketData getData() {
        return this.mData;
    }
}
