/*
 * Socket counterpart of the HTTP response for the followed-live list; it decodes the same protobuf
 * response in the same way into AttentionLiveListData.
 */
package com.baidu.tieba.ala.attention.message;

import com.baidu.adp.framework.message.SocketResponsedMessage;
import com.squareup.wire.Wire;

import tbclient.GetFocus.GetFocusResIdl;

public class AttentionLiveListSocketResponseMessage extends SocketResponsedMessage {
    private AttentionLiveListData alaLiveListData;

    public AttentionLiveListSocketResponseMessage() {
        super(309432);
    }

    public AttentionLiveListData getAlaLiveListData() {
        return this.alaLiveListData;
    }

    @Override
    public void decodeInBackGround(int cmd, byte[] data) throws Exception {
        GetFocusResIdl getFocusResIdl = (GetFocusResIdl) new Wire(new Class[0]).parseFrom(data, GetFocusResIdl.class);
        // Error code and message are copied only when both are present. The data is parsed either
        // way, so an error response still carries a parsed data object.
        if (getFocusResIdl.error != null && getFocusResIdl.error.errorno != null) {
            setError(getFocusResIdl.error.errorno);
            setErrorString(getFocusResIdl.error.usermsg);
        }
        this.alaLiveListData = new AttentionLiveListData();
        this.alaLiveListData.parse(getFocusResIdl.data);
    }
}
