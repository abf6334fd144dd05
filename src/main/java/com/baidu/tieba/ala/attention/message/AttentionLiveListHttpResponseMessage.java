/*
 * Decodes the HTTP response for the followed-live list into AttentionLiveListData, recording the
 * server's error code and message when they are present.
 */
package com.baidu.tieba.ala.attention.message;

import com.baidu.tbadk.message.http.TbHttpResponsedMessage;
import com.squareup.wire.Wire;

import tbclient.GetFocus.GetFocusResIdl;

public class AttentionLiveListHttpResponseMessage extends TbHttpResponsedMessage {
    private AttentionLiveListData alaLiveListData;

    public AttentionLiveListHttpResponseMessage() {
        super(1003236);
    }

    public AttentionLiveListData getAlaLiveListData() {
        return this.alaLiveListData;
    }

    @Override
    public void decodeInBackGround(int cmd, byte[] data) throws Exception {
        GetFocusResIdl getFocusResIdl = (GetFocusResIdl) new Wire(new Class[0]).parseFrom(data, GetFocusResIdl.class);
        // Error fields are copied only when both the error and its code are present.
        if (getFocusResIdl.error != null && getFocusResIdl.error.errorno != null) {
            setError(getFocusResIdl.error.errorno);
            setErrorString(getFocusResIdl.error.usermsg);
        }
        // The data is parsed even when an error was reported, so after any decode that completes
        // the getter returns a parsed object.
        this.alaLiveListData = new AttentionLiveListData();
        this.alaLiveListData.parse(getFocusResIdl.data);
    }
}
