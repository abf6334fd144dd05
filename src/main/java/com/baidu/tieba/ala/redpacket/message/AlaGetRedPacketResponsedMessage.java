/*
 * Decoder for command 1021130, which is the reply class of the snatch task registered in
 * AlaRedPacketStatic. It parses the "data" object into the public redPacketResultData field
 * through parserJson. The field stays null when the response or "data" is absent.
 */
package com.baidu.tieba.ala.redpacket.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.redpacket.data.RedPacketResultData;

import org.json.JSONObject;

public class AlaGetRedPacketResponsedMessage extends JsonHttpResponsedMessage {
    public RedPacketResultData redPacketResultData;

    public AlaGetRedPacketResponsedMessage() {
        super(1021130);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        if (json != null) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                this.redPacketResultData = new RedPacketResultData();
                this.redPacketResultData.parserJson(data);
            }
        }
    }
}
