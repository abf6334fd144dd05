/*
 * Decodes the reply to the privacy query, command 1021143. After the base decoding, it reads the
 * JSON's "data" object, if present, into an AlaUserPrivacySetData that the settings page reads
 * through getData.
 */
package com.baidu.tieba.ala.personcenter.secret;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

public class AlaGetUserPrivacySetHttpResponseMessage extends JsonHttpResponsedMessage {
    private AlaUserPrivacySetData mData;

    public AlaGetUserPrivacySetHttpResponseMessage() {
        super(1021143);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject data) throws Exception {
        super.decodeLogicInBackGround(cmd, data);
        if (data != null) {
            JSONObject userPrivacySetData = data.optJSONObject("data");
            if (userPrivacySetData != null) {
                this.mData = new AlaUserPrivacySetData();
                this.mData.parserJson(userPrivacySetData);
            }
        }
    }

    /**
     * Null when the body or its "data" object is missing; the page then shows the switch as off.
     */
    public AlaUserPrivacySetData getData() {
        return this.mData;
    }
}
