/*
 * Response message for command 1021136 that adds no decoding of its own. Its background decode
 * defers entirely to the JSON response base class.
 */
package com.baidu.tieba.ala.personcenter.privilege.entereffect.effectDetail;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

public class AlaEnterEffectEditHttpResMessage extends JsonHttpResponsedMessage {
    public AlaEnterEffectEditHttpResMessage() {
        super(1021136);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject jSONObject) throws Exception {
        super.decodeLogicInBackGround(cmd, jSONObject);
    }
}
