/*
 * Decodes the JSON reply of command 1021181 into a SharePostResult, which the share post model
 * reads through getResult.
 */
package com.baidu.tieba.ala.liveroom.share;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of HTTP 1021181 (ALA_LIVE_SHARE_IN_BAR).
 */
public class AlaLiveShareInBarHttpResponsedMessage extends JsonHttpResponsedMessage {
    private SharePostResult result;

    public AlaLiveShareInBarHttpResponsedMessage() {
        super(1021181);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        // The base decode runs first, and then the whole reply object is parsed into the result.
        super.decodeLogicInBackGround(cmd, json);
        this.result = SharePostResult.parse(json);
    }

    /**
     * Null when no reply body came.
     */
    public SharePostResult getResult() {
        return this.result;
    }
}
