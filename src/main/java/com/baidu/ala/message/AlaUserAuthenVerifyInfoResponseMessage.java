/*
 * Decodes the reply of 1021818. When the reply has no error and carries a data object, it maps
 * data.verify_info into an AlaUserAuthenInfoData and reads authen_switch.
 */
package com.baidu.ala.message;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;
import com.baidu.ala.data.AlaUserAuthenInfoData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of 1021818 (ALA_VERIFY_INFO): the real-name details the user sent, and whether authentication is open
 * (authen_switch 1).
 */
public class AlaUserAuthenVerifyInfoResponseMessage extends JsonHttpResponsedMessage {
    public AlaUserAuthenInfoData mInfoData;
    public int mAuthenSwitch;

    public AlaUserAuthenVerifyInfoResponseMessage() {
        super(1021818);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject data = json.optJSONObject("data");
        // Both fields are set only on an error-free reply with data. Otherwise mInfoData stays
        // null and mAuthenSwitch stays 0.
        if (getError() == 0 && data != null) {
            mInfoData = OrmObject.objectWithJson(data.optJSONObject("verify_info"), AlaUserAuthenInfoData.class);
            // optInt gives 0 when authen_switch is absent, which is not the value 1.
            mAuthenSwitch = data.optInt("authen_switch");
        }
    }
}
