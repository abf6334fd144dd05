/*
 * Decodes the guardian card response for command 1021148, parsing the data object into a
 * GuardianCardData after the base class decodes the common fields.
 */
package com.baidu.tieba.ala.card.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.card.data.GuardianCardData;

import org.json.JSONObject;

public class AlaGuardianCardResponsedMessage extends JsonHttpResponsedMessage {

    private GuardianCardData mData;

    public AlaGuardianCardResponsedMessage() {
        super(1021148);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject jsonObject) throws Exception {
        super.decodeLogicInBackGround(cmd, jsonObject);
        if (jsonObject != null) {
            JSONObject dataJson = jsonObject.optJSONObject("data");
            if (dataJson != null) {
                mData = new GuardianCardData();
                mData.parserJson(dataJson);
            }
        }
    }

    /**
     * Returns null when the response had no data object.
     */
    public GuardianCardData getData() {
        return mData;
    }
}
