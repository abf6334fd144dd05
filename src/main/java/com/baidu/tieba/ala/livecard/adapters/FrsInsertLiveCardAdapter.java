/*
 * Binds RecommendLiveData rows of the forum list to a FrsInsertLiveCard. Each holder wraps one
 * card, created when the list asks for a new view. On every fill, the adapter hands the card the
 * forum name it last received and then the row's data.
 */
package com.baidu.tieba.ala.livecard.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.livecard.view.FrsInsertLiveCard;
import com.baidu.tieba.card.ForumAware;
import com.baidu.tieba.frs.FrsTypeAdapter;
import com.baidu.tieba.tbadkCore.RecommendLiveData;

/**
 * Binds the forum list's recommended lives (RecommendLiveData) to the strip of FrsInsertLiveCard.
 */
public class FrsInsertLiveCardAdapter extends FrsTypeAdapter<RecommendLiveData, FrsInsertLiveCardAdapter.InsertLiveHolder> implements ForumAware {
    /**
     * Null until setForumName is called; cards filled before then receive null.
     */
    private String mForumName;

    public FrsInsertLiveCardAdapter(TbPageContext<?> tbPageContext, BdUniqueId pageId, BdUniqueId type) {
        super(tbPageContext, pageId, type);
    }

    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        // One card per holder; the holder keeps the card so onFillViewHolder can reach it when the
        // row is reused.
        return new InsertLiveHolder(new FrsInsertLiveCard(this.mPageContext));
    }

    @Override
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem holder) {
        FrsInsertLiveCard card = ((InsertLiveHolder) holder).card;
        // The forum name is set again on every fill, so a reused card picks up the latest name
        // before its data is bound.
        card.setForumName(this.mForumName);
        card.setData((RecommendLiveData) data);
        return holder.getView();
    }

    public void setForumName(String forumName) {
        this.mForumName = forumName;
    }

    public void setSkinType(int skinType) {
    }

    public static class InsertLiveHolder extends ListViewHolderBase.ListViewHolderBaseItem {
        public FrsInsertLiveCard card;

        public InsertLiveHolder(FrsInsertLiveCard card) {
            super(card.getView());
            this.card = card;
        }
    }
}
