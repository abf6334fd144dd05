/*
 * Socket counterpart of the HTTP response class, with identical decoding and caching, bound to the
 * socket id also used by the request message. decodeInBackGround parses the Wire protobuf and
 * copies the error number and message. On success it converts the thread list and reads the
 * has_more and is_follow_dync flags.
 */
package com.baidu.tieba.ala.alasquare.dynamic.message;

import com.baidu.adp.framework.message.SocketResponsedMessage;
import com.baidu.adp.lib.cache.BdCacheService;
import com.baidu.adp.lib.cache.CacheStore;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.ala.alasquare.util.ThreadListConverter;
import com.squareup.wire.Wire;

import java.util.LinkedList;
import java.util.List;

import tbclient.FollowDync.FollowDyncResIdl;

/**
 * 直播广场-关注/动态列表响应
 */
public class AlaSquareDynamicSocketResponseMessage extends SocketResponsedMessage {

    private List<ListItemData> mDataList;
    private boolean mHasMore;
    private int mPn = 0;
    private boolean mIsFollowDync = true;

    public AlaSquareDynamicSocketResponseMessage() {
        super(309453);
    }

    // 在 background 线程中 decode 收到的bytes
    @Override
    public void decodeInBackGround(int cmd, byte[] bytes) throws Exception {
        FollowDyncResIdl resIdl = new Wire().parseFrom(bytes, FollowDyncResIdl.class);

        setError(resIdl.error.errorno);
        setErrorString(resIdl.error.usermsg);
        // A failed reply leaves the list null, hasMore false and isFollwDync true.
        if (!hasError()) {
            mDataList = new LinkedList<>();
            ThreadListConverter.fillDataList(mDataList, resIdl.data.thread_list);
            mHasMore = resIdl.data.has_more.intValue() == 1;
            mIsFollowDync = resIdl.data.is_follow_dync.intValue() == 1;
        }
    }

    @Override
    public void afterDispatchInBackGround(int cmd, byte[] bytes) {
        // Caching needs no error, a non-empty list and page 0, which is the default unless setPn
        // changes it before dispatch. Both transports use the same store name and key, so the
        // cached first page does not depend on which one fetched it.
        if (!hasError() && !ListUtils.isEmpty(mDataList) && mPn == 0) {
            CacheStore store = BdCacheService.getInstance().getCacheStore("ala_square_space", BdCacheService.CacheStorage.SQLite_CACHE_All_IN_ONE_TABLE, BdCacheService.CacheEvictPolicy.LRU_ON_INSERT, 20);
            if (store != null) {
                store.put("ala_square_dynamic_key", bytes, 604800000L);
            }
        }
    }

    public List<ListItemData> getDataList() {
        return mDataList;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    public void setPn(int pn) {
        this.mPn = pn;
    }

    public boolean isFollwDync() {
        return mIsFollowDync;
    }
}
