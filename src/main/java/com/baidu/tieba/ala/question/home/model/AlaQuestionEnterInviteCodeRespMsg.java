/*
 * Decodes the reply to command 1021097, the same id as the invite-code request. After the base
 * decode it reads revival_card and get_card_num from the data object. If data is absent or a key
 * is missing, the value stays 0.
 */
package com.baidu.tieba.ala.question.home.model;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

public class AlaQuestionEnterInviteCodeRespMsg extends JsonHttpResponsedMessage {

    private int revialCardNum;
    private int curGetRevialCardNum;

    public AlaQuestionEnterInviteCodeRespMsg() {
        super(1021097);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject jsonObject) throws Exception {
        super.decodeLogicInBackGround(cmd, jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        if(data != null){
            revialCardNum = data.optInt("revival_card");
            curGetRevialCardNum = data.optInt("get_card_num");
        }
    }

    public int getRevialCardNum() {
        return revialCardNum;
    }

    public int getCurGetRevialCardNum() {
        return curGetRevialCardNum;
    }
}
