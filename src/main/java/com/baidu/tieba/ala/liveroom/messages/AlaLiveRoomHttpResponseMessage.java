package com.baidu.tieba.ala.liveroom.messages;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/** The reply of one of the live room's requests: the error and the "data" object of the JSON body. */
public class AlaLiveRoomHttpResponseMessage extends JsonHttpResponsedMessage {
    private JSONObject data;

    public AlaLiveRoomHttpResponseMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        data = json.optJSONObject("data");
    }

    public JSONObject getData() {
        return data;
    }
}
