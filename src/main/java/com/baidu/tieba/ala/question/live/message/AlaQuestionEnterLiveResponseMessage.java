/*
 * Decodes the enter-room response for command 1021098: after the base decode, a LiveEnterData is
 * built from the data object on success, and the guess id is read back from the request that
 * produced this response.
 */
package com.baidu.tieba.ala.question.live.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.question.live.data.LiveEnterData;

import org.json.JSONObject;

/**
 * 进房回调http
 */
public class AlaQuestionEnterLiveResponseMessage extends JsonHttpResponsedMessage {
    private LiveEnterData mData;

    public AlaQuestionEnterLiveResponseMessage() {
        super(1021098);
    }

    @Override
    public void decodeLogicInBackGround(int statusCode, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(statusCode, json);
        // On a null body, a nonzero error or a missing data object, mData stays null, so callers
        // must null-check getResponseData.
        if (json != null && getError() == 0) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                mData = new LiveEnterData();
                mData.parserJson(data);
            }
        }
    }

    public LiveEnterData getResponseData() {
        return mData;
    }

    public long getGuessId() {
        if (this.getOrginalMessage() instanceof AlaQuestionEnterLiveRequestMessage) {
            return ((AlaQuestionEnterLiveRequestMessage) this.getOrginalMessage()).getGuessId();
        }
        // Returns 0 when the original message is absent or of another type.
        return 0;
    }
}
