/*
 * Reply class for the receive-cash task (command 1021139). Only the base JSON decoding runs, and
 * no payload fields are kept.
 */
package com.baidu.tieba.ala.redpacket.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

public class AlaReceiveCashRedPacketResponsedMessage extends JsonHttpResponsedMessage {
    public AlaReceiveCashRedPacketResponsedMessage() {
        super(1021139);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
    }
}
