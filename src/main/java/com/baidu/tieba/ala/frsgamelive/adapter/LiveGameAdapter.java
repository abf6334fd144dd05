/*
 * Type adapter that turns one GameLiveData item into a LiveGameView row of a typed list. The list
 * framework calls onCreateViewHolder to build a holder and onFillViewHolder to bind an item to it.
 * Both only forward to createHolder and fillView, which subclasses can override. Each bind pushes
 * the item and the current live callback into the view, then records one view statistic for each
 * live the item holds.
 */
package com.baidu.tieba.ala.frsgamelive.adapter;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.widget.ListView.AbsTypeAdapter;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.StatData;
import com.baidu.tieba.ala.AlaStatManager;
import com.baidu.tieba.ala.LiveCallback;
import com.baidu.tieba.ala.frsgamelive.view.LiveGameView;
import com.baidu.tieba.ala.gamelist.data.GameLiveData;

/**
 * LiveGameView's Adapter
 */
public class LiveGameAdapter extends AbsTypeAdapter<GameLiveData, LiveGameView.ViewHolder> {
    private TbPageContext<?> mPageContext;
    private String labelName;
    /**
     * Stored callback, handed to the view on every fill, so a new value set through
     * setLiveCallback reaches reused rows the next time they are bound.
     */
    private LiveCallback liveCallback;

    protected LiveGameAdapter(TbPageContext<?> pageContext, BdUniqueId viewTypeId) {
        super(pageContext.getPageActivity(), viewTypeId);
        mPageContext = pageContext;
    }

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        // The holder cast holds because holders come from createHolder. The data cast requires the
        // list to route only GameLiveData items of this adapter's view type here, otherwise it
        // throws ClassCastException.
        return fillView(position, convertView, parent, (GameLiveData) data, (LiveGameView.ViewHolder) holder);
    }

    protected LiveGameView.ViewHolder createHolder(ViewGroup parent) {
        LiveGameView gameView=new LiveGameView(mPageContext);
        gameView.setLabelName(labelName);
        LiveGameView.ViewHolder holder = new LiveGameView.ViewHolder(gameView);
        return holder;
    }

    protected View fillView(int position, View convertView, ViewGroup parent, GameLiveData data, LiveGameView.ViewHolder holder) {
        holder.gameView.setData(data);
        // The callback is reapplied on each fill because a holder's view can be bound to several
        // items over its life.
        holder.gameView.setLiveCallback(this.liveCallback);
        // firstLive must be non-null, since it is dereferenced without a check. A null or empty
        // app id is sent as an empty string, so obj_param3 always carries a value.
        String firstAppId = !StringUtils.isNull(data.firstLive.getLiveInfo().appId) ? data.firstLive.getLiveInfo().appId : "";
        AlaStatManager.getInstance().addStat(new StatData("c12115").addParam("obj_id", data.firstLive.getLiveInfo().live_id).addStringParam("obj_param3", firstAppId));
        // secondLive is optional. An item with both lives records two c12115 entries, one per live
        // id, and an item with only the first records one.
        if (data.secondLive != null) {
            String secondAppId = !StringUtils.isNull(data.secondLive.getLiveInfo().appId) ? data.secondLive.getLiveInfo().appId : "";
            AlaStatManager.getInstance().addStat(new StatData("c12115").addParam("obj_id", data.secondLive.getLiveInfo().live_id).addStringParam("obj_param3", secondAppId));
        }
        return holder.getView();
    }

    public void setLiveCallback(LiveCallback liveCallback) {
        this.liveCallback = liveCallback;
    }
}
