/*
 * Type adapter for FrsStoryLiveData items. It wraps a new FrsStoryLiveView in each holder and
 * returns that view when an item is filled. FrsGameListAdapterGroup registers it under
 * FrsStoryLiveData.STORY_TYPE.
 */
package com.baidu.tieba.ala.frsgamelive.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.frsgamelive.data.FrsStoryLiveData;
import com.baidu.tieba.ala.frsgamelive.view.FrsStoryLiveView;

public class FrsStoryLiveAdapter extends TypeAdapter<FrsStoryLiveData, FrsStoryLiveView.FrsStoryLiveViewHolder> {
    private TbPageContext<?> mPageContext;

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return createStoryViewHolder(viewGroup);
    }

    /**
     * Protected constructor. The page activity goes to the base class, and the page context is
     * kept for creating story views.
     */
    protected FrsStoryLiveAdapter(TbPageContext<?> tbPageContext, BdUniqueId bdUniqueId) {
        super(tbPageContext.getPageActivity(), bdUniqueId);
        this.mPageContext = tbPageContext;
    }

    protected FrsStoryLiveView.FrsStoryLiveViewHolder createStoryViewHolder(ViewGroup viewGroup) {
        // Each holder gets its own FrsStoryLiveView, built from the stored page context.
        return new FrsStoryLiveView.FrsStoryLiveViewHolder(new FrsStoryLiveView(this.mPageContext));
    }

    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, FrsStoryLiveData frsStoryLiveData, FrsStoryLiveView.FrsStoryLiveViewHolder frsStoryLiveViewHolder) {
        return bindStoryItem(position, convertView, parent, frsStoryLiveData, frsStoryLiveViewHolder);
    }

    protected View bindStoryItem(int position, View convertView, ViewGroup parent, FrsStoryLiveData frsStoryLiveData, FrsStoryLiveView.FrsStoryLiveViewHolder frsStoryLiveViewHolder) {
        // Hands back the holder's view as created. The item data is not applied in this method.
        return frsStoryLiveViewHolder.getView();
    }
}
