/*
 * Type adapter that binds a GameLiveData item to a LiveGameListView row, parallel to the
 * single-game adapter. The framework's create and fill calls are forwarded to createHolder and
 * fillView. Creation wraps a new LiveGameListView in a holder. Filling sets the item and the
 * stored live callback on that view, then logs one statistic per live present in the item.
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
import com.baidu.tieba.ala.frsgamelive.view.LiveGameListView;
import com.baidu.tieba.ala.gamelist.data.GameLiveData;

/**
 * LiveGameListView's Adapter
 */
public class LiveGameListAdapter extends AbsTypeAdapter<GameLiveData, LiveGameListView.ViewHolder> {
    private TbPageContext<?> mPageContext;
    private String labelName;
    /**
     * Callback passed to the view on every bind. It stays null until setLiveCallback is called,
     * and in that case null is what the views receive.
     */
    private LiveCallback liveCallback;

    protected LiveGameListAdapter(TbPageContext<?> pageContext, BdUniqueId viewTypeId) {
        super(pageContext.getPageActivity(), viewTypeId);
        mPageContext = pageContext;
    }

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        // The data must be a GameLiveData and the holder must come from createHolder, or these
        // casts throw ClassCastException.
        return fillView(position, convertView, parent, (GameLiveData) data, (LiveGameListView.ViewHolder) holder);
    }

    protected LiveGameListView.ViewHolder createHolder(ViewGroup parent) {
        LiveGameListView gameListView=new LiveGameListView(mPageContext);
        gameListView.setLabelName(labelName);
        LiveGameListView.ViewHolder holder = new LiveGameListView.ViewHolder(gameListView);
        return holder;
    }

    protected View fillView(int position, View convertView, ViewGroup parent, GameLiveData data, LiveGameListView.ViewHolder holder) {
        holder.gameListView.setData(data);
        // Rows are recycled, so the callback is set again on each fill rather than once at
        // creation.
        holder.gameListView.setLiveCallback(this.liveCallback);
        // A missing or empty app id is replaced by an empty string. firstLive itself is assumed
        // non-null here, because it is used without a check.
        String firstAppId = !StringUtils.isNull(data.firstLive.getLiveInfo().appId) ? data.firstLive.getLiveInfo().appId : "";
        AlaStatManager.getInstance().addStat(new StatData("c12115").addParam("obj_id", data.firstLive.getLiveInfo().live_id).addStringParam("obj_param3", firstAppId));
        // Only a present secondLive adds a second c12115 record. For example, an item with two
        // lives yields two records with different obj_id values.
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
