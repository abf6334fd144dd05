package com.baidu.tieba.ala.livelist.message;

import com.baidu.tbadk.message.http.TbHttpResponsedMessage;
import com.baidu.tieba.ala.livelist.data.AlaLiveListData;
import com.squareup.wire.Wire;

import tbclient.LiveTabliveSubTab.LiveTabliveSubTabResIdl;

/**
 * HTTP response for command 1003256, the id SubLiveListRequestMessage is sent with. Decoding
 * matches SubLiveListSocketResponseMessage.
 */
public class SubLiveListHttpResponseMessage extends TbHttpResponsedMessage {
    private AlaLiveListData alaLiveListData;

    public SubLiveListHttpResponseMessage() {
        super(1003256);
    }

    public AlaLiveListData getAlaLiveListData() {
        return alaLiveListData;
    }

    @Override
    public void decodeInBackGround(int resultCode, byte[] data) throws Exception {
        Wire mWire = new Wire(new Class[0]);
        LiveTabliveSubTabResIdl liveInfoListResIdl = mWire.parseFrom(data, LiveTabliveSubTabResIdl.class);
        alaLiveListData = new AlaLiveListData();
        alaLiveListData.setData(liveInfoListResIdl.data);
    }
}
