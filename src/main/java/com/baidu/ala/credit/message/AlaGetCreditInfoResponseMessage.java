/*
 * Decodes the reply for command 1021128. After the base decoding, it builds an AlaCreditInfo from
 * the "data" object. getData stays null when there is no JSON or no "data" object.
 */
package com.baidu.ala.credit.message;

import com.baidu.ala.credit.data.AlaCreditInfo;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

public class AlaGetCreditInfoResponseMessage extends JsonHttpResponsedMessage {
    private AlaCreditInfo mData;

    public AlaGetCreditInfoResponseMessage() {
        // This command ties the class to the getCreditInfo task the model registers.
        super(1021128);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject orgJson) throws Exception {
        super.decodeLogicInBackGround(cmd, orgJson);
        if (orgJson != null) {
            JSONObject dataJson = orgJson.optJSONObject("data");
            if (dataJson != null) {
                mData = new AlaCreditInfo();
                mData.parserJson(dataJson);
            }
        }
    }

    public AlaCreditInfo getData(){
        return mData;
    }
}
