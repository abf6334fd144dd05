/*
 * Decodes the 1021810 reply into three public fields. The fields are set only when the base decode
 * reports no error and the JSON has a "data" object; otherwise they stay null. Each field is built
 * by OrmObject from its own sub-object: user_info, live_info or record_info.
 */
package com.baidu.tieba.ala.person.hosttabpanel;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of 1021810 (ALA_LIVE_ROOM_HOST_TAB): the anchor, the anchor's live now and last recorded live.
 */
public class HostTabHttpResponseMessage extends JsonHttpResponsedMessage {
    public AlaUserInfoData userInfo;
    public AlaLiveInfoData liveInfo;
    public AlaLiveInfoData recordInfo;

    public HostTabHttpResponseMessage() {
        super(1021810);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        // The base decode runs first so that getError() below reflects this reply.
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        if (getError() == 0 && data != null) {
            userInfo = OrmObject.objectWithJson(data.optJSONObject("user_info"), AlaUserInfoData.class);
            liveInfo = OrmObject.objectWithJson(data.optJSONObject("live_info"), AlaLiveInfoData.class);
            // recordInfo uses the same type as liveInfo but is read from record_info instead of
            // live_info.
            recordInfo = OrmObject.objectWithJson(data.optJSONObject("record_info"), AlaLiveInfoData.class);
        }
    }
}
