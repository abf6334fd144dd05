/*
 * Type adapter that draws LiveTabRecommendData rows, matched to them by the TYPE handed to the
 * super constructor. A holder is built around a new LiveTabRecommendView, and every fill binds the
 * item and then reapplies the current skin type from the application.
 */
package com.baidu.tieba.ala.alasquare.live_tab.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.alasquare.live_tab.data.LiveTabRecommendData;
import com.baidu.tieba.ala.alasquare.live_tab.view.LiveTabRecommendView;
import com.baidu.tieba.ala.alasquare.live_tab.view.LiveTabRecommendViewHolder;

public class LiveTabRecommendAdapter extends TypeAdapter<LiveTabRecommendData, LiveTabRecommendViewHolder> {
    /**
     * Points only at the recommend view from the latest holder creation.
     */
    private LiveTabRecommendView itemView;
    private TbPageContext mPageContext;

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return createRecommendHolder(viewGroup);
    }

    protected View onFillViewHolder(int position, View view, ViewGroup viewGroup, LiveTabRecommendData data, LiveTabRecommendViewHolder holder) {
        return fillRecommendItem(position, view, viewGroup, (LiveTabRecommendData) data, (LiveTabRecommendViewHolder) holder);
    }

    public LiveTabRecommendAdapter(TbPageContext tbPageContext) {
        super(tbPageContext.getPageActivity(), LiveTabRecommendData.TYPE);
        this.mPageContext = tbPageContext;
    }

    protected LiveTabRecommendViewHolder createRecommendHolder(ViewGroup viewGroup) {
        this.itemView = new LiveTabRecommendView(this.mPageContext, viewGroup);
        return new LiveTabRecommendViewHolder(this.itemView);
    }

    /**
     * A missing holder or recommend view gives null. Because the skin is reapplied after each
     * bind, a row reused after a skin switch is redrawn in the new skin.
     */
    protected View fillRecommendItem(int position, View view, ViewGroup viewGroup, LiveTabRecommendData data, LiveTabRecommendViewHolder holder) {
        if (holder == null || holder.recommendView == null) {
            return null;
        }
        holder.recommendView.bindData(data);
        holder.recommendView.onChangeSkinType(this.mPageContext, TbadkCoreApplication.getInst().getSkinType());
        return holder.getView();
    }
}
