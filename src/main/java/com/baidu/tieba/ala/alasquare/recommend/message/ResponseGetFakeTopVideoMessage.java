/*
 * Decodes the fake top video response into a FakeTopVideoData, built from the first thread_list
 * element and marked as fake top, which the model reads through getVideoData.
 */
package com.baidu.tieba.ala.alasquare.recommend.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.alasquare.data.FakeTopVideoData;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseGetFakeTopVideoMessage extends JsonHttpResponsedMessage {
    private FakeTopVideoData mVideoData;

    public ResponseGetFakeTopVideoMessage() {
        super(1021073);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        // Only the first element is used; with an empty list mVideoData stays null.
        if (getError() == 0 && json != null) {
            JSONArray threadList = json.getJSONArray("thread_list");
            if (threadList != null && threadList.length() > 0) {
                this.mVideoData = new FakeTopVideoData();
                this.mVideoData.setIsFakeTop(true);
                this.mVideoData.parserJson(threadList.getJSONObject(0));
            }
        }
    }

    public FakeTopVideoData getVideoData() {
        return this.mVideoData;
    }
}
