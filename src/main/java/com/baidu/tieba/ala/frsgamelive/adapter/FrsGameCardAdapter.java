/*
 * Type adapter that renders GameLiveEntryData rows through FrsGameListView. Creating a holder
 * wraps a new FrsGameListView. Filling a holder binds the row, passes on the current event
 * listener, and records a "c12115" statistic for each live thread in the row: one for the left
 * thread, plus one for the right thread when present. The listener is stored in a field and pushed
 * to the view on every bind.
 */
package com.baidu.tieba.ala.frsgamelive.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tieba.ala.AlaLiveEventListener;
import com.baidu.tieba.ala.AlaStatManager;
import com.baidu.tieba.ala.frsgamelive.view.FrsGameListView;
import com.baidu.tieba.ala.gamelist.data.GameLiveEntryData;

public class FrsGameCardAdapter extends TypeAdapter<GameLiveEntryData, FrsGameListView.FrsGameListViewHolder> {
    private AlaLiveEventListener eventListener;
    private String labelName;
    private TbPageContext<?> mPageContext;

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return createGameCardViewHolder(viewGroup);
    }

    /**
     * The base class receives the page's activity. The page context itself is kept to construct
     * the list views.
     */
    protected FrsGameCardAdapter(TbPageContext<?> tbPageContext, BdUniqueId bdUniqueId) {
        super(tbPageContext.getPageActivity(), bdUniqueId);
        this.mPageContext = tbPageContext;
    }

    protected FrsGameListView.FrsGameListViewHolder createGameCardViewHolder(ViewGroup viewGroup) {
        FrsGameListView frsGameListView = new FrsGameListView(this.mPageContext);
        // The label is copied when the view is created, not on each bind, so a reused holder keeps
        // the label it started with.
        frsGameListView.setLabelName(this.labelName);
        return new FrsGameListView.FrsGameListViewHolder(frsGameListView);
    }

    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, GameLiveEntryData gameLiveEntryData, FrsGameListView.FrsGameListViewHolder frsGameListViewHolder) {
        return bindGameCardItem(position, convertView, parent, gameLiveEntryData, frsGameListViewHolder);
    }

    protected View bindGameCardItem(int position, View convertView, ViewGroup parent, GameLiveEntryData gameLiveEntryData, FrsGameListView.FrsGameListViewHolder frsGameListViewHolder) {
        // The listener is reapplied on every bind, so a recycled holder picks up whatever
        // setEventListener set most recently.
        frsGameListViewHolder.gameListView.bindData(gameLiveEntryData);
        frsGameListViewHolder.gameListView.setEventListener(this.eventListener);
        // Log a show statistic for each live item of the row
        String leftAppId = !StringUtils.isNull(gameLiveEntryData.leftThread.getLiveInfo().appId) ? gameLiveEntryData.leftThread.getLiveInfo().appId : "";
        AlaStatManager.getInstance().addStatItem(new StatisticItem("c12115").addParam("obj_id", gameLiveEntryData.leftThread.getLiveInfo().live_id).addStringParam("obj_param3", leftAppId));
        // The right slot is optional. A row with only a left thread logs one statistic item
        // instead of two.
        if (gameLiveEntryData.rightThread != null) {
            String rightAppId = !StringUtils.isNull(gameLiveEntryData.rightThread.getLiveInfo().appId) ? gameLiveEntryData.rightThread.getLiveInfo().appId : "";
            AlaStatManager.getInstance().addStatItem(new StatisticItem("c12115").addParam("obj_id", gameLiveEntryData.rightThread.getLiveInfo().live_id).addStringParam("obj_param3", rightAppId));
        }
        return frsGameListViewHolder.getView();
    }

    public void setEventListener(AlaLiveEventListener alaLiveEventListener) {
        this.eventListener = alaLiveEventListener;
    }
}
