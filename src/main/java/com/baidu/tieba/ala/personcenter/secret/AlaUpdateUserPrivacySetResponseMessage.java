/*
 * Reply type for the privacy update, command 1021142. It adds nothing to the base decoding; the
 * settings page reads only its error code to decide whether to undo the switch.
 */
package com.baidu.tieba.ala.personcenter.secret;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

public class AlaUpdateUserPrivacySetResponseMessage extends JsonHttpResponsedMessage {
    public AlaUpdateUserPrivacySetResponseMessage() {
        super(1021142);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject data) throws Exception {
        super.decodeLogicInBackGround(cmd, data);
    }
}
