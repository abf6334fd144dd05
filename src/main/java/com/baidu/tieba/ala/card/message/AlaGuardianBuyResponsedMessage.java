/*
 * Decodes the response to HTTP command 1021150. The base class handles the common fields first;
 * then the code walks the data, user_info and im_effect objects to build the message-content
 * background data.
 */
package com.baidu.tieba.ala.card.message;

import com.baidu.ala.data.AlaLiveIMContentBgData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

public class AlaGuardianBuyResponsedMessage extends JsonHttpResponsedMessage {
    public AlaLiveIMContentBgData mContentBgData;

    public AlaGuardianBuyResponsedMessage() {
        super(1021150);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject jsonObject) throws Exception {
        super.decodeLogicInBackGround(cmd, jsonObject);
        if(jsonObject != null){
            JSONObject dataJson = jsonObject.optJSONObject("data");
            if(dataJson != null ){
                JSONObject userInfo = dataJson.optJSONObject("user_info");
                if(userInfo != null){
                    JSONObject dataImEffect = userInfo.optJSONObject("im_effect");
                    if(dataImEffect != null){
                        // mContentBgData stays null unless all three nested objects are present,
                        // so readers must check it before use.
                        mContentBgData = new AlaLiveIMContentBgData();
                        mContentBgData.parserJson(dataImEffect);
                    }
                }
            }
        }
    }
}
