package com.baidu.tieba.ala.alasquare.subtablist.message;

import com.baidu.tbadk.message.http.TbHttpResponsedMessage;
import com.baidu.tieba.ala.livelist.data.AlaLiveListData;
import com.squareup.wire.Wire;

import tbclient.LiveTabliveSubTab.LiveTabliveSubTabResIdl;

/**
 * Reply of 1021081: a page of the lives of a square entry, decoded as the sub-tab reply of the live
 * lists (protobuf LiveTabliveSubTabResIdl).
 */
public class AlaNewSquareSubListResponseMessage extends TbHttpResponsedMessage {
    private AlaLiveListData liveListData;

    public AlaNewSquareSubListResponseMessage() {
        super(1021081);
    }

    @Override
    public void decodeInBackGround(int cmd, byte[] data) throws Exception {
        LiveTabliveSubTabResIdl res = new Wire(new Class[0]).parseFrom(data, LiveTabliveSubTabResIdl.class);
        if (res.error != null && res.error.errorno != null) {
            setError(res.error.errorno);
            setErrorString(res.error.usermsg);
        }
        liveListData = new AlaLiveListData();
        liveListData.setData(res.data);
    }

    public AlaLiveListData getLiveListData() {
        return liveListData;
    }
}
