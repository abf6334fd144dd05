/*
 * Response type bound to HTTP command 1021067, which the controller registers for its commit
 * request; decoding is left entirely to the JSON base class.
 */
package com.baidu.tieba.ala.taskview;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

public class AlaCommitTaskHttpResponseMessage extends JsonHttpResponsedMessage {
    public AlaCommitTaskHttpResponseMessage() {
        super(1021067);
    }

    @Override
    public void decodeLogicInBackGround(int statusCode, JSONObject data) throws Exception {
        super.decodeLogicInBackGround(statusCode, data);
    }
}
