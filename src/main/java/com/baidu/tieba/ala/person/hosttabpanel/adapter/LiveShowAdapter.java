package com.baidu.tieba.ala.person.hosttabpanel.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.BaseTypeAdapter;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.person.hosttabpanel.data.LiveShowData;
import com.baidu.tieba.ala.person.hosttabpanel.view.LiveShowView;

/**
 * Adapter for LiveShowData rows. It keeps every LiveShowView it built so those views can be
 * released later.
 */
public class LiveShowAdapter extends BaseTypeAdapter<LiveShowData, LiveShowView.ViewHolder> {
    private LiveShowView liveShowView;
    private final List<LiveShowView> olderLiveShowViews = new ArrayList<LiveShowView>();
    private TbPageContext mPageContext;

    /**
     * The newest view is held in liveShowView and each older view is kept in a list, so onDestroy
     * reaches all of them.
     */
    protected LiveShowView.ViewHolder createLiveShowHolder(ViewGroup viewGroup) {
        // Keep the previously created view so it can be released in onDestroy
        if (this.liveShowView != null) {
            this.olderLiveShowViews.add(this.liveShowView);
        }
        this.liveShowView = new LiveShowView(this.mPageContext);
        return new LiveShowView.ViewHolder(this.liveShowView);
    }

    public LiveShowAdapter(TbPageContext<?> tbPageContext, BdUniqueId bdUniqueId) {
        super(tbPageContext.getPageActivity(), bdUniqueId);
        this.mPageContext = tbPageContext;
    }

    protected View bindLiveShow(int position, View view, ViewGroup viewGroup, LiveShowData liveShowData, LiveShowView.ViewHolder holder) {
        holder.liveShowView.bindData(liveShowData);
        return holder.getView();
    }

    public void onDestroy() {
        if (this.liveShowView != null) {
            this.liveShowView.onDestroy();
        }
        for (LiveShowView olderView : this.olderLiveShowViews) {
            olderView.onDestroy();
        }
        this.olderLiveShowViews.clear();
    }

    @Override
    protected TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createLiveShowHolder(viewGroup);
    }

    /**
     * The casts rely on this adapter getting only rows typed liveShowType and holders made by
     * createLiveShowHolder.
     */
    protected View onFillViewHolder(int position, View view, ViewGroup viewGroup, Object data, TypeAdapter.ViewHolder holder) {
        return bindLiveShow(position, view, viewGroup, (LiveShowData) data, (LiveShowView.ViewHolder) holder);
    }
}
