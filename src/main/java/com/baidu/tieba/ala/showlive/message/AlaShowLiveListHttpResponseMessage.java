/*
 * Decodes the HTTP reply to the show-live list request into ThreadData items and a has-more flag,
 * which AlaShowLiveModel reads through the two getters once decoding is done. Socket replies are
 * decoded by AlaShowLiveListSocketResponseMessage with the same logic.
 */
package com.baidu.tieba.ala.showlive.message;

import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.core.data.ThreadData;
import com.squareup.wire.Wire;

import java.util.LinkedList;

import tbclient.ShowLiveSecondPage.ShowLiveSecondPageResIdl;
import tbclient.ThreadInfo;

public class AlaShowLiveListHttpResponseMessage extends HttpResponsedMessage {

    private boolean mHasMore;
    private LinkedList<ThreadData> threadList;

    public AlaShowLiveListHttpResponseMessage() {
        super(1003272);
    }

    @Override
    public void decodeInBackGround(int statusCode, byte[] data) throws Exception {
        // The error code and user message come from the parsed error block. The list and flag are
        // filled only when no error is set, so after an error getThreadLiveList returns null and
        // hasMore stays false.
        ShowLiveSecondPageResIdl response = (new Wire()).parseFrom(data, ShowLiveSecondPageResIdl.class);
        setError(response.error.errorno.intValue());
        setErrorString(response.error.usermsg);

        if (!hasError()) {
            threadList = new LinkedList<>();
            for (ThreadInfo threadInfo : response.data.live) {
                // only live threads (type 49) are kept
                if (threadInfo.thread_type.intValue() == 49) {
                    ThreadData threadItem = new ThreadData();
                    threadItem.parseProtobuf(threadInfo);
                    threadList.add(threadItem);
                }
            }
            mHasMore = (response.data.has_more.intValue() == 1);
        }
    }

    public LinkedList<ThreadData> getThreadLiveList() {
        return threadList;
    }

    public boolean hasMore() {
        return mHasMore;
    }
}
