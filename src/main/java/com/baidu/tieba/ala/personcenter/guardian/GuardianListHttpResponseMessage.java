/*
 * Decodes the guardian reply in the background into a listData object created with the message, so
 * getListData never returns null, even when the reply failed and nothing was parsed.
 */
package com.baidu.tieba.ala.personcenter.guardian;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

/**
 * Reply of 1021814 (ALA_GET_USER_GUARDIAN_SHIP_LIST_URL): the guardians in "data".
 */
public class GuardianListHttpResponseMessage extends JsonHttpResponsedMessage {
    private final GuardianListData listData = new GuardianListData();

    public GuardianListHttpResponseMessage() {
        super(1021814);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        // Parses only when the base decode found no error.
        if (getError() == 0) {
            listData.parserJson(json);
        }
    }

    public GuardianListData getListData() {
        return listData;
    }
}
