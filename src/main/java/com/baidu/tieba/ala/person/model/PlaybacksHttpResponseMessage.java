/*
 * Decodes the 1021804 reply into a PlayBacksListData, which PersonCardPlaybacksModel reads through
 * getData. The data stays null on an error code or a missing "data" object. The model then passes
 * null to its callback without advancing the page.
 */
package com.baidu.tieba.ala.person.model;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.person.data.PlayBacksListData;

import org.json.JSONObject;

/**
 * Reply of 1021804 (ALA_GET_RECORDS_URL): a page of a user's playbacks in "data".
 */
public class PlaybacksHttpResponseMessage extends JsonHttpResponsedMessage {
    private PlayBacksListData data;

    public PlaybacksHttpResponseMessage() {
        super(1021804);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject dataJson = json.optJSONObject("data");
        if (getError() == 0 && dataJson != null) {
            // dataJson is re-serialised because objectWithJsonStr takes a string; the cast matches
            // the class passed in.
            data = (PlayBacksListData) OrmObject.objectWithJsonStr(dataJson.toString(), PlayBacksListData.class);
        }
    }

    public PlayBacksListData getData() {
        return data;
    }
}
