package com.baidu.tieba.ala.person.hosttabpanel.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.BaseTypeAdapter;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.person.hosttabpanel.data.LiveShowData;
import com.baidu.tieba.ala.person.hosttabpanel.view.LiveShowView;

/**
 * Adapter for LiveShowData rows. It keeps the last LiveShowView it built so that view can be
 * released later.
 */
public class LiveShowAdapter extends BaseTypeAdapter<LiveShowData, LiveShowView.ViewHolder> {
    private LiveShowView liveShowView;
    private TbPageContext mPageContext;

    /**
     * Only the newest view is held, so onDestroy reaches just that one, and each older view is
     * released here instead.
     */
    protected LiveShowView.ViewHolder createLiveShowHolder(ViewGroup viewGroup) {
        // Release the previously created view before replacing it
        if (this.liveShowView != null) {
            this.liveShowView.onDestroy();
        }
        this.liveShowView = new LiveShowView(this.mPageContext);
        return new LiveShowView.ViewHolder(this.liveShowView);
    }

    public LiveShowAdapter(TbPageContext<?> tbPageContext, BdUniqueId bdUniqueId) {
        super(tbPageContext.getPageActivity(), bdUniqueId);
        this.mPageContext = tbPageContext;
    }

    protected View bindLiveShow(int i, View view, ViewGroup viewGroup, LiveShowData liveShowData, LiveShowView.ViewHolder holder) {
        holder.liveShowView.bindData(liveShowData);
        return holder.getView();
    }

    public void onDestroy() {
        if (this.liveShowView != null) {
            this.liveShowView.onDestroy();
        }
    }

    @Override
    protected TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createLiveShowHolder(viewGroup);
    }

    /**
     * The casts rely on this adapter getting only rows typed liveShowType and holders made by
     * createLiveShowHolder.
     */
    protected View onFillViewHolder(int i, View view, ViewGroup viewGroup, Object obj, TypeAdapter.ViewHolder holder) {
        return bindLiveShow(i, view, viewGroup, (LiveShowData) obj, (LiveShowView.ViewHolder) holder);
    }
}
