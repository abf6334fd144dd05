/*
 * Wraps the HTTP reply for a sub live tab page. The framework hands the raw body to
 * decodeInBackGround, which parses it with Wire into a LiveTabliveSubTabResIdl, records any server
 * error on this message, and keeps the payload as an AlaLiveListData. The getters read that
 * object. Before a decode has stored it, hasMore is false, getEntryList returns a new empty list
 * and getThreadLiveList returns null.
 */
package com.baidu.tieba.ala.livelist.message;

import com.baidu.tbadk.message.http.TbHttpResponsedMessage;
import com.baidu.tieba.ala.livelist.data.AlaLiveListData;
import com.baidu.tbadk.core.data.ThreadData;
import com.squareup.wire.Wire;

import java.util.LinkedList;
import java.util.List;

import tbclient.LiveLabelInfo;
import tbclient.LiveTabliveSubTab.LiveTabliveSubTabResIdl;

public class SubLiveListHttpResponseMessage extends TbHttpResponsedMessage {
    private AlaLiveListData alaLiveListData;

    public SubLiveListHttpResponseMessage() {
        super(1003256);
    }

    public AlaLiveListData getAlaLiveListData() {
        return alaLiveListData;
    }

    // The game sub list (AlaSubListGameLiveModel) reads the same reply through these.
    public boolean hasMore() {
        return alaLiveListData != null && alaLiveListData.has_more == 1;
    }

    public List<LiveLabelInfo> getEntryList() {
        return alaLiveListData == null ? new LinkedList<LiveLabelInfo>() : alaLiveListData.entryList;
    }

    public LinkedList<ThreadData> getThreadLiveList() {
        return alaLiveListData == null ? null : alaLiveListData.threadList;
    }

    @Override
    public void decodeInBackGround(int resultCode, byte[] data) throws Exception {
        Wire mWire = new Wire(new Class[0]);
        LiveTabliveSubTabResIdl liveInfoListResIdl = mWire.parseFrom(data, LiveTabliveSubTabResIdl.class);
        // An error is recorded only when both the error block and its number are present; the user
        // message is copied as it is, even if null.
        if (liveInfoListResIdl.error != null && liveInfoListResIdl.error.errorno != null) {
            setError(liveInfoListResIdl.error.errorno);
            setErrorString(liveInfoListResIdl.error.usermsg);
        }
        // The data object is built even when an error was recorded, so after any successful parse
        // getAlaLiveListData is not null.
        alaLiveListData = new AlaLiveListData();
        alaLiveListData.setData(liveInfoListResIdl.data);
    }
}
