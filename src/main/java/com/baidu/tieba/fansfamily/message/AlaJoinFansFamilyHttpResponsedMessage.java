/*
 * Response for the join request under command 1021121; after the base class decodes the JSON body,
 * it also reads the tdou_num value.
 */
package com.baidu.tieba.fansfamily.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

import org.json.JSONObject;

public class AlaJoinFansFamilyHttpResponsedMessage extends JsonHttpResponsedMessage {
    public long tdou_num;

    public AlaJoinFansFamilyHttpResponsedMessage() {
        super(1021121);
        // A value of -1 means nothing was decoded, and it stays -1 when the body is null.
        this.tdou_num = -1L;
    }

    @Override // com.baidu.tbadk.message.http.JsonHttpResponsedMessage
    public void decodeLogicInBackGround(int cmd, JSONObject obj) throws Exception {
        super.decodeLogicInBackGround(cmd, obj);
        if (obj != null) {
            // optLong returns 0 when the key is missing, so a body without tdou_num reads as 0,
            // not -1.
            this.tdou_num = obj.optLong("tdou_num");
        }
    }
}
