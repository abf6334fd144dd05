/*
 * Supplies list cards for LiveRecommendData rows. The list base gets a holder from
 * onCreateViewHolder, which wraps a new LiveThreadCardView given the current forum name. It fills
 * each row through onFillViewHolder, which runs the base fill step and then hands the forum name
 * and the data to the card view. No click listener is attached here.
 */
package com.baidu.tieba.ala.livecard.adapters;

import com.baidu.adp.widget.ListView.ListViewHolderBase;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.livecard.holders.LiveThreadCardHolder;
import com.baidu.tieba.ala.livecard.views.LiveThreadCardView;
import com.baidu.tieba.card.SkinTypeAware;
import com.baidu.tieba.frs.FrsBaseAdapter;
import com.baidu.tieba.tbadkCore.LiveRecommendData;

public class LiveThreadCardAdapter extends FrsBaseAdapter<LiveRecommendData, LiveThreadCardHolder> implements SkinTypeAware {
    /**
     * Holds only the most recently created card view; each holder keeps its own.
     */
    private LiveThreadCardView liveCardView;
    private String mForumName;

    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return newViewHolder(viewGroup);
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem viewHolder) {
        return fillCard(position, convertView, parent, (LiveRecommendData) data, (LiveThreadCardHolder) viewHolder);
    }

    public LiveThreadCardAdapter(TbPageContext<?> tbPageContext, BdUniqueId pageId, BdUniqueId type) {
        super(tbPageContext, pageId, type);
    }

    public void setForumName(String forumName) {
        this.mForumName = forumName;
    }

    public void onIndexSelected(int index) {
    }

    /**
     * Returns null when no page context is set.
     */
    protected LiveThreadCardHolder newViewHolder(ViewGroup viewGroup) {
        if (this.mPageContext == null) {
            return null;
        }
        this.liveCardView = new LiveThreadCardView(this.mPageContext);
        this.liveCardView.setForumName(this.mForumName);
        return new LiveThreadCardHolder(this.liveCardView);
    }

    protected View fillCard(int position, View convertView, ViewGroup parent, LiveRecommendData liveRecommendData, LiveThreadCardHolder liveThreadCardHolder) {
        // The base fill step runs first, before this card binds its own data.
        super.onFillViewHolder(position, convertView, parent, liveRecommendData, liveThreadCardHolder);
        // A null row skips binding, so the view keeps whatever it showed before.
        if (liveRecommendData != null) {
            liveThreadCardHolder.cardView.setForumName(this.mForumName);
            liveThreadCardHolder.cardView.onBindDataToView(liveRecommendData);
        }
        // Returns the convertView passed in, not the holder's view.
        return convertView;
    }
}
