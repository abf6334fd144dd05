/*
 * Decodes the reply to command 1021096. After the base decode it always builds a new
 * AlaQuestionHomeData and passes it the data object, which is null if absent. getHomeData returns
 * null until decoding has run.
 */
package com.baidu.tieba.ala.question.home.model;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.question.home.data.AlaQuestionHomeData;

import org.json.JSONObject;

public class AlaQuestionHomeRespMsg extends JsonHttpResponsedMessage {

    private AlaQuestionHomeData homeData;

    public AlaQuestionHomeRespMsg() {
        super(1021096);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject jsonObject) throws Exception {
        super.decodeLogicInBackGround(cmd, jsonObject);
        homeData = new AlaQuestionHomeData();
        homeData.parseData(jsonObject.optJSONObject("data"));
    }

    public AlaQuestionHomeData getHomeData() {
        return homeData;
    }
}
