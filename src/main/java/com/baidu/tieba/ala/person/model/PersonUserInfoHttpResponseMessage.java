/*
 * Decodes the 1021801 reply into a PersonUserData read from "data" by OrmObject. getData returns
 * null when the base decode reports an error or the reply has no "data" object.
 */
package com.baidu.tieba.ala.person.model;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;
import com.baidu.ala.data.PersonUserData;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of 1021801 (ALA_GET_USER_INFO): the person card's user in "data".
 */
public class PersonUserInfoHttpResponseMessage extends JsonHttpResponsedMessage {
    private PersonUserData data;

    public PersonUserInfoHttpResponseMessage() {
        super(1021801);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject dataJson = json.optJSONObject("data");
        if (getError() == 0 && dataJson != null) {
            // Re-serialising dataJson lets the string-based OrmObject call build the object; the
            // cast matches the class passed in.
            data = (PersonUserData) OrmObject.objectWithJsonStr(dataJson.toString(), PersonUserData.class);
        }
    }

    public PersonUserData getData() {
        return data;
    }
}
