package com.baidu.tieba.ala.livelist.message;

import com.baidu.tbadk.message.websockt.TbSocketReponsedMessage;
import com.baidu.tieba.ala.livelist.data.AlaLiveListData;
import com.squareup.wire.Wire;

import tbclient.LiveTabliveSubTab.LiveTabliveSubTabResIdl;

/**
 * Socket counterpart of SubLiveListHttpResponseMessage, for command 309454.
 */
public class SubLiveListSocketResponseMessage extends TbSocketReponsedMessage {
    private AlaLiveListData alaLiveListData;

    public SubLiveListSocketResponseMessage() {
        super(309454);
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
