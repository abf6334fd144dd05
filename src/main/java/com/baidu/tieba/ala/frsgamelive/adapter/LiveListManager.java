/*
 * Builds the set of type adapters for a live list and registers them with a BdTypeListView, which
 * then picks an adapter for each item by its view type. The singleGame flag chooses the
 * single-game or the game-list adapter for game items. Both would use GameLiveData.GAME_LIVE_TYPE,
 * so only one of them is created. The room and room-card adapters are added in either case.
 * Callers then push items through setDatas and the live callback through setLiveCallback.
 */
package com.baidu.tieba.ala.frsgamelive.adapter;

import com.baidu.adp.base.BasePageContext;
import com.baidu.adp.widget.ListView.AbsTypeAdapter;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.LiveCallback;
import com.baidu.tieba.ala.frsgamelive.data.LiveRoomCardData;
import com.baidu.tieba.ala.frsgamelive.data.LiveRoomData;
import com.baidu.tieba.ala.gamelist.data.GameLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * LiveList's Manager
 */
public class LiveListManager {
    private final List<AbsTypeAdapter> mAdapters = new ArrayList<>();
    private BasePageContext mPageContext;
    private BdTypeListView mListView;

    private LiveGameAdapter gameAdapter;
    private LiveGameListAdapter gameListAdapter;
    private LiveRoomAdapter roomAdapter;
    private LiveRoomCardAdapter roomCardAdapter;

    /**
     * pageContext must be a TbPageContext, because every adapter is built with a cast to it. Any
     * other context type fails with ClassCastException here.
     */
    public LiveListManager(BasePageContext pageContext, BdTypeListView mTypeListView, boolean singleGame) {
        mPageContext = pageContext;
        mListView = mTypeListView;
        initAdapters(singleGame);
    }

    private void initAdapters(boolean singleGame) {
        if (singleGame) {
            gameAdapter = new LiveGameAdapter((TbPageContext) mPageContext, GameLiveData.GAME_LIVE_TYPE);
            mAdapters.add(gameAdapter);
        } else {
            gameListAdapter = new LiveGameListAdapter((TbPageContext) mPageContext, GameLiveData.GAME_LIVE_TYPE);
            mAdapters.add(gameListAdapter);
        }
        roomAdapter = new LiveRoomAdapter((TbPageContext) mPageContext, LiveRoomData.ROOM_TYPE);
        roomCardAdapter = new LiveRoomCardAdapter((TbPageContext) mPageContext, LiveRoomCardData.ROOM_CARD_TYPE);
        mAdapters.add(roomAdapter);
        mAdapters.add(roomCardAdapter);
        // Adapters are registered once, at construction. setDatas afterwards only replaces the
        // items shown.
        mListView.addAdapters(mAdapters);
    }

    public void setDatas(List<ListItemData> list) {
        if (mListView != null) {
            mListView.setData(list);
        }
    }

    /**
     * Only the game adapter chosen at construction is non-null, so the callback reaches that one
     * alone. The room adapters take no callback.
     */
    public void setLiveCallback(LiveCallback liveCallback) {
        if (gameListAdapter != null) {
            gameListAdapter.setLiveCallback(liveCallback);
        }
        if (gameAdapter != null) {
            gameAdapter.setLiveCallback(liveCallback);
        }
    }
}
