/*
 * Builds the followed-live list request. encode puts the page number set through setPn into a
 * protobuf request, adds common parameters only for the cached form, and wraps it in the outer
 * request.
 */
package com.baidu.tieba.ala.attention.message;

import com.baidu.adp.framework.message.NetMessage;
import com.baidu.tbadk.util.CommonParamHelper;

import tbclient.GetFocus.DataReq;
import tbclient.GetFocus.GetFocusReqIdl;

public class AttentionLiveListRequestMessage extends NetMessage {
    public Integer pn;

    public Integer getPn() {
        return this.pn;
    }

    public void setPn(Integer pn) {
        this.pn = pn;
    }

    public AttentionLiveListRequestMessage() {
        // The two ids are the HTTP and socket commands that the response messages and the model's
        // listener use.
        super(1003236, 309432);
    }

    @Override
    protected Object encode(boolean isCache) {
        GetFocusReqIdl getFocusReqIdl = null;
        try {
            DataReq.Builder builder = new DataReq.Builder();
            builder.pn = getPn();
            if (isCache) {
                CommonParamHelper.bindCommonParamsToProtobufData(builder, true);
            }
            GetFocusReqIdl.Builder builder2 = new GetFocusReqIdl.Builder();
            builder2.data = builder.build(false);
            return builder2.build(false);
        } catch (Exception e) {
            // Any exception while building returns null.
            return getFocusReqIdl;
        }
    }
}
