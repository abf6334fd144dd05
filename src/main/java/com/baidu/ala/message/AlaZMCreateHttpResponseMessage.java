package com.baidu.ala.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of 1021822 (ALA_LIVE_VERIFY_ZM_NEW_URL): the certificate id of a new ZM verification and the address the
 * verification app opens.
 */
public class AlaZMCreateHttpResponseMessage extends JsonHttpResponsedMessage {
    private long certId;
    private String bizUrl;

    public AlaZMCreateHttpResponseMessage() {
        super(1021822);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        if (getError() == 0 && data != null) {
            certId = data.optLong("cert_id");
            bizUrl = data.optString("biz_url");
        }
    }

    public long getCertId() {
        return certId;
    }

    public String getBizUrl() {
        return bizUrl;
    }
}
