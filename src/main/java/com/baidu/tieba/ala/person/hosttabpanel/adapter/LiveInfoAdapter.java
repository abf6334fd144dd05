/*
 * Shows LiveInfoData rows. onCreateViewHolder builds a new LiveInfoView for each holder from the
 * stored page context. onFillViewHolder casts the row and the holder and hands the row, with its
 * current and previous live info, to the view's bindData.
 */
package com.baidu.tieba.ala.person.hosttabpanel.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.BaseTypeAdapter;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.person.hosttabpanel.data.LiveInfoData;
import com.baidu.tieba.ala.person.hosttabpanel.view.LiveInfoView;

public class LiveInfoAdapter extends BaseTypeAdapter<LiveInfoData, LiveInfoView.ViewHolder> {
    /**
     * Kept whole because LiveInfoView needs the page context, while the superclass takes only its
     * activity.
     */
    private TbPageContext mPageContext;

    public LiveInfoAdapter(TbPageContext tbPageContext, BdUniqueId bdUniqueId) {
        super(tbPageContext.getPageActivity(), bdUniqueId);
        this.mPageContext = tbPageContext;
    }

    protected LiveInfoView.ViewHolder createLiveInfoHolder(ViewGroup viewGroup) {
        // The parent is not used, and the adapter keeps no reference to the view, so there is
        // nothing for it to release later.
        LiveInfoView liveInfoView = new LiveInfoView(this.mPageContext);
        return new LiveInfoView.ViewHolder(liveInfoView);
    }

    protected View bindLiveInfo(int position, View view, ViewGroup viewGroup, LiveInfoData liveInfoData, LiveInfoView.ViewHolder holder) {
        // The returned view is the holder's own view; the recycled view argument is ignored.
        holder.liveInfoView.bindData(liveInfoData);
        return holder.getView();
    }

    @Override
    protected TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createLiveInfoHolder(viewGroup);
    }

    protected View onFillViewHolder(int position, View view, ViewGroup viewGroup, Object data, TypeAdapter.ViewHolder holder) {
        // The casts hold only for rows routed here by LiveInfoData.liveInfoType, the id
        // AdapterManager registers this adapter with.
        return bindLiveInfo(position, view, viewGroup, (LiveInfoData) data, (LiveInfoView.ViewHolder) holder);
    }
}
