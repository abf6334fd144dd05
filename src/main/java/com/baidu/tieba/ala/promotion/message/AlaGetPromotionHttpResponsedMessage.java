/*
 * Decodes a JSON HTTP response, after the parent class's own decoding, into a promotion detail
 * object built from its "data" object, which callers read back through getPromotionData.
 */
package com.baidu.tieba.ala.promotion.message;

import com.baidu.ala.data.AlaPromotionDetailData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

public class AlaGetPromotionHttpResponsedMessage extends JsonHttpResponsedMessage {

    public AlaPromotionDetailData getPromotionData(){
        return promotionData;
    }

    private AlaPromotionDetailData promotionData;

    public AlaGetPromotionHttpResponsedMessage() {
        super(1021129);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject resultData) throws Exception {
        super.decodeLogicInBackGround(cmd, resultData);
        if (resultData != null) {
            JSONObject dataJson = resultData.optJSONObject("data");
            // When "data" is absent or not a JSON object, promotionData is never assigned, so
            // getPromotionData returns null.
            if (dataJson != null) {
                promotionData = new AlaPromotionDetailData();
                promotionData.parserJson(dataJson);
            }
        }
    }

}
