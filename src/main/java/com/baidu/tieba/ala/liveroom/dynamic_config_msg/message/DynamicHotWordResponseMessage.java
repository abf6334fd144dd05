/*
 * Decodes the response for command 1021090, letting the superclass decode first and then reading
 * data.hot_word into a HotWordData.
 */
package com.baidu.tieba.ala.liveroom.dynamic_config_msg.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.liveroom.dynamic_config_msg.b.HotWordData;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicHotWordResponseMessage extends JsonHttpResponsedMessage {
    private HotWordData mData;

    public DynamicHotWordResponseMessage() {
        super(1021090);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            JSONArray array = data.optJSONArray("hot_word");
            // A missing or empty array leaves mData null, which HotWordLoader handles like an
            // empty list.
            if (array != null && array.length() > 0) {
                mData = new HotWordData();
                mData.parseFromJson(array);
            }
        }
    }

    public HotWordData getData() {
        return mData;
    }
}
