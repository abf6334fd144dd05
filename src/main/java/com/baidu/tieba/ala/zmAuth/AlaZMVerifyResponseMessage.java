package com.baidu.tieba.ala.zmAuth;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of a ZM verification step: of 1021822 (ALA_LIVE_VERIFY_ZM_NEW_URL) the id of the new verification and the
 * address the verification app opens; of 1021823 (ALA_LIVE_AUTHEN_ZM_RESULT_URL) the result (1 passed) and its
 * message.
 */
public class AlaZMVerifyResponseMessage extends JsonHttpResponsedMessage {
    public long certId;
    public String bizUrl;
    public int result;
    public String msg;

    public AlaZMVerifyResponseMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        if (getError() == 0 && data != null) {
            certId = data.optLong("cert_id");
            bizUrl = data.optString("biz_url");
            result = data.optInt("result");
            msg = data.optString("msg");
        }
    }
}
