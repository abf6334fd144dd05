/*
 * Builds the type adapters for a BdTypeListView of game live entries and forwards data and
 * listeners to them. The constructor's flag picks either the label adapter or the game card
 * adapter for GameLiveEntryData.ENTRY_TYPE. Story and room adapters are then added for their own
 * types, and the whole list is registered with the view in one call. Afterwards setDatas passes
 * item lists straight to the view.
 */
package com.baidu.tieba.ala.frsgamelive.adapter;

import com.baidu.adp.base.PageContext;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.AlaLiveEventListener;
import com.baidu.tieba.ala.frsgamelive.data.FrsLiveRoomData;
import com.baidu.tieba.ala.frsgamelive.data.FrsStoryLiveData;
import com.baidu.tieba.ala.gamelist.data.GameLiveEntryData;

import java.util.ArrayList;
import java.util.List;

public class FrsGameListAdapterGroup {
    /**
     * Filled once by initAdaptersByMode. The entry adapter comes first, then story, then room.
     */
    private final List<TypeAdapter> mAdapters = new ArrayList<>();
    private FrsGameCardAdapter gameCardAdapter;
    private FrsGameLabelAdapter labelAdapter;
    private BdTypeListView mListView;
    private PageContext mPageContext;
    private FrsLiveRoomAdapter roomAdapter;
    private FrsStoryLiveAdapter storyAdapter;

    /**
     * The page context must actually be a TbPageContext, because each adapter construction casts
     * it.
     */
    public FrsGameListAdapterGroup(PageContext pageContext, BdTypeListView bdTypeListView, boolean useLabelAdapter) {
        this.mPageContext = pageContext;
        this.mListView = bdTypeListView;
        initAdaptersByMode(useLabelAdapter);
    }

    private void initAdaptersByMode(boolean useLabelAdapter) {
        // Exactly one of labelAdapter and gameCardAdapter is created; the other stays null.
        // setEventListener relies on this and null-checks both.
        if (useLabelAdapter) {
            this.labelAdapter = new FrsGameLabelAdapter((TbPageContext) this.mPageContext, GameLiveEntryData.ENTRY_TYPE);
            this.mAdapters.add(this.labelAdapter);
        } else {
            this.gameCardAdapter = new FrsGameCardAdapter((TbPageContext) this.mPageContext, GameLiveEntryData.ENTRY_TYPE);
            this.mAdapters.add(this.gameCardAdapter);
        }
        this.storyAdapter = new FrsStoryLiveAdapter((TbPageContext) this.mPageContext, FrsStoryLiveData.STORY_TYPE);
        this.roomAdapter = new FrsLiveRoomAdapter((TbPageContext) this.mPageContext, FrsLiveRoomData.ROOM_TYPE);
        this.mAdapters.add(this.storyAdapter);
        this.mAdapters.add(this.roomAdapter);
        // Adapters are handed to the list view only here, once per group.
        this.mListView.addAdapters(this.mAdapters);
    }

    public void setDatas(List<ListItemData> list) {
        // With no list view, the data is dropped silently.
        if (this.mListView != null) {
            this.mListView.setData(list);
        }
    }

    /**
     * Only the entry adapter receives the listener. The story and room adapters hold no listener.
     */
    public void setEventListener(AlaLiveEventListener alaLiveEventListener) {
        if (this.gameCardAdapter != null) {
            this.gameCardAdapter.setEventListener(alaLiveEventListener);
        }
        if (this.labelAdapter != null) {
            this.labelAdapter.setEventListener(alaLiveEventListener);
        }
    }
}
