/*
 * Decodes the JSON body of the HTTP response for command 1021125 into a FansFamilyInfo, which
 * callers read through getData once background decoding has run.
 */
package com.baidu.tieba.fansfamily.description.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.fansfamily.data.FansFamilyInfo;

import org.json.JSONObject;

public class AlaGetIntimacyDetailResponsedMessage extends JsonHttpResponsedMessage {

    private FansFamilyInfo mData;

    public AlaGetIntimacyDetailResponsedMessage() {
        super(1021125);
    }

    @Override
    public void decodeLogicInBackGround(int cmd, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(cmd, json);
        // With a null body mData is never assigned, so getData returns null.
        if (json!=null){
            mData=new FansFamilyInfo();
            mData.parseJson(json);
        }
    }

    public FansFamilyInfo getData() {
        return mData;
    }
}
