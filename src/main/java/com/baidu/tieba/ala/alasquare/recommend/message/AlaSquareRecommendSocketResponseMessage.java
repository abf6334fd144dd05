/*
 * Decodes the socket response for the square recommendation list. It copies the server's error
 * code and message into the message, and on success keeps the page number, thread list, activity
 * list and has-more flag for the getters.
 */
package com.baidu.tieba.ala.alasquare.recommend.message;

import com.baidu.adp.framework.message.SocketResponsedMessage;
import com.squareup.wire.Wire;

import java.util.List;

import tbclient.SquareRecommand.SquareRecommandResIdl;
import tbclient.ThreadInfo;

public class AlaSquareRecommendSocketResponseMessage extends SocketResponsedMessage {
    private List<ThreadInfo> mActiveList;
    private List<ThreadInfo> mDataList;
    private boolean mHasMore;
    private int mPn;

    public AlaSquareRecommendSocketResponseMessage() {
        super(309452);
        this.mPn = 0;
    }

    @Override
    public void decodeInBackGround(int cmd, byte[] data) throws Exception {
        SquareRecommandResIdl squareRecommandResIdl = (SquareRecommandResIdl) new Wire(new Class[0]).parseFrom(data, SquareRecommandResIdl.class);
        setError(squareRecommandResIdl.error.errorno.intValue());
        setErrorString(squareRecommandResIdl.error.usermsg);
        // On error the fields keep their defaults: null lists, pn 0 and hasMore false.
        if (!hasError()) {
            this.mPn = squareRecommandResIdl.data.pn.intValue();
            this.mDataList = squareRecommandResIdl.data.thread_list;
            this.mActiveList = squareRecommandResIdl.data.activity_list;
            // Only a has_more of exactly 1 means more pages; 0 or any other value gives false.
            this.mHasMore = squareRecommandResIdl.data.has_more.intValue() == 1;
        }
    }

    public List<ThreadInfo> getDataList() {
        return this.mDataList;
    }

    public List<ThreadInfo> getActiveList() {
        return this.mActiveList;
    }

    public boolean hasMore() {
        return this.mHasMore;
    }
}
