/*
 * Builds the five type adapters behind the square list and registers them with a multi-column list
 * view, which chooses an adapter for each row by item type. Data goes to the list view and,
 * separately, to the new-user adapter. Playback, pause and layout-mode changes reach only the
 * live, game and new-user adapters, while will-be-visible events reach all five. A static counter
 * shared by every card hands out rotating placeholder backgrounds.
 */
package com.baidu.tieba.ala.alasquare.widget;

import android.widget.BaseAdapter;

import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.ala.widget.multicolumn.BdTypeMultiColumnListView;
import com.baidu.adp.base.PageContext;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.alasquare.adapter.BannerSquareAdapter;
import com.baidu.tieba.ala.alasquare.adapter.GameSquareAdapter;
import com.baidu.tieba.ala.alasquare.adapter.LiveSquareAdapter;
import com.baidu.tieba.ala.alasquare.adapter.NewUserSquareAdapter;
import com.baidu.tieba.ala.alasquare.adapter.TabSquareAdapter;
import com.baidu.tieba.ala.alasquare.data.SquareActiveItem;
import com.baidu.tieba.ala.alasquare.data.SquareGameItem;
import com.baidu.tieba.ala.alasquare.data.SquareLiveData;
import com.baidu.tieba.ala.alasquare.data.SquareNewUserCardItem;
import com.baidu.tieba.ala.alasquare.data.SquareNewUserItem;
import com.baidu.tieba.video.VideoItemData;

import java.util.ArrayList;
import java.util.List;

public class SquareListAdapters {
    private PageContext mPageContext;
    private BdTypeMultiColumnListView listView;
    /**
     * Adapters are appended in a fixed order and passed to the list view as one batch in
     * initAdapters.
     */
    private final List<TypeAdapter> mAdapters = new ArrayList<>();

    private LiveSquareAdapter activeAdapter;
    private GameSquareAdapter squareAdapter;
    private NewUserSquareAdapter newUserAdapter;
    private BannerSquareAdapter bannerAdapter;
    private TabSquareAdapter tabAdapter;
    /**
     * Static, so the rotation is shared by every instance and by both card holders that call
     * nextBgResource.
     */
    public static int bgIndex = 0;

    public SquareListAdapters(PageContext pageContext, BdTypeMultiColumnListView listView) {
        this.mPageContext = pageContext;
        this.listView = listView;
        initAdapters();
    }


    /**
     * Each adapter is paired with an item type; the BannerSquareAdapter handles SquareNewUserItem
     * rows and the TabSquareAdapter handles SquareActiveItem rows. listView is dereferenced here,
     * so the constructor needs a non-null list view.
     */
    private void initAdapters() {
        activeAdapter = new LiveSquareAdapter((TbPageContext) mPageContext, SquareLiveData.ITEM_TYPE);
        squareAdapter = new GameSquareAdapter((TbPageContext) mPageContext, SquareGameItem.ITEM_TYPE);
        newUserAdapter = new NewUserSquareAdapter((TbPageContext) mPageContext, SquareNewUserCardItem.ITEM_TYPE);
        bannerAdapter = new BannerSquareAdapter((TbPageContext) mPageContext, SquareNewUserItem.ITEM_TYPE);
        tabAdapter = new TabSquareAdapter((TbPageContext) mPageContext, SquareActiveItem.ITEM_TYPE);
        mAdapters.add(activeAdapter);
        mAdapters.add(squareAdapter);
        mAdapters.add(newUserAdapter);
        mAdapters.add(bannerAdapter);
        mAdapters.add(tabAdapter);
        listView.addAdapters(mAdapters);
    }

    /**
     * The same list object goes both to the list view and directly to the new-user adapter.
     */
    public void setDatas(List<? extends ListItemData> datas) {
        if (listView != null) {
            listView.setData(datas);
        }
        if (newUserAdapter != null) {
            newUserAdapter.setDataList(datas);
        }
    }

    public void setVideoData(VideoItemData videoItemData) {
        if (newUserAdapter != null) {
            newUserAdapter.setVideoData(videoItemData);
        }
    }

    /**
     * Only three of the five adapters take playback state; the banner and tab adapters are not
     * told.
     */
    public void setPlaying(boolean playing) {
        activeAdapter.setPlaying(playing);
        squareAdapter.setPlaying(playing);
        newUserAdapter.setPlaying(playing);
    }

    public void setPaused(boolean paused) {
        activeAdapter.setPaused(paused);
        squareAdapter.setPaused(paused);
        newUserAdapter.setPaused(paused);
    }

    public void setLayoutMode(int mode) {
        activeAdapter.setLayoutMode(mode);
        squareAdapter.setLayoutMode(mode);
        newUserAdapter.setLayoutMode(mode);
    }

    /**
     * Nothing happens unless the list view's current adapter is a BaseAdapter.
     */
    public void notifyDataSetChanged() {
        if (listView != null) {
            if (listView != null && listView.getAdapter() instanceof BaseAdapter) {
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    // Cycles through the default cover backgrounds.
    public static int nextBgResource() {
        int[] bgResArr = {2131558882, 2131558883, 2131558884, 2131558885, 2131558886};
        // Storing index+1 instead of incrementing keeps bgIndex between 1 and 5, so it cannot
        // overflow. Example: bgIndex 4 returns the fifth entry and sets 5; the next call computes
        // 5%5 = 0, returns the first entry and sets 1.
        int index = bgIndex % bgResArr.length;
        int bgRes = bgResArr[index];
        bgIndex = (index + 1);
        return bgRes;
    }

    public void notifyItemWillVisible(int position, boolean willVisible) {
        // Events with willVisible false are dropped.
        if (willVisible) {
            activeAdapter.onItemWillVisible(position);
            squareAdapter.onItemWillVisible(position);
            newUserAdapter.onItemWillVisible(position);
            bannerAdapter.onItemWillVisible(position);
            tabAdapter.onItemWillVisible(position);
        }
    }



}
