/*
 * Decodes a fans or follows reply into PersonListData. The cmd is passed in, so one class serves
 * both lists. data is set only when the base decode reports no error and a "data" object exists;
 * otherwise it stays null, which PersonListModel treats as a page without data.
 */
package com.baidu.tieba.ala.person.model;

import com.baidu.adp.lib.OrmObject.toolsystem.orm.object.OrmObject;
import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.person.data.PersonListData;

import org.json.JSONObject;

/**
 * Reply of 1021802 (fans) and 1021803 (follows): a page of users in "data".
 */
public class PersonListHttpResponseMessage extends JsonHttpResponsedMessage {
    private PersonListData data;

    public PersonListHttpResponseMessage(int cmd) {
        super(cmd);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        JSONObject dataJson = json.optJSONObject("data");
        if (getError() == 0 && dataJson != null) {
            // The JSON object is turned back into a string for objectWithJsonStr, and the result
            // is cast to the class passed in.
            data = (PersonListData) OrmObject.objectWithJsonStr(dataJson.toString(), PersonListData.class);
        }
    }

    public PersonListData getData() {
        return data;
    }
}
