/*
 * Turns AlaLivePrepareMobileGameGroupData items into MobileGameGroupView rows through the
 * ItemAdapter hooks. The creation hook builds a new group view for each holder and hands it the
 * click listener stored by setCardData; the fill hook casts the raw item and holder and binds the
 * item's data to the holder's view. Each view receives the listener only when it is created, so
 * setCardData must run before rows are created.
 */
package com.baidu.gameprepare;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ItemAdapter;
import com.baidu.adp.widget.ListView.ListViewHolderBase;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.liveroom.data.AlaLivePrepareMobileGameData;
import com.baidu.tieba.ala.liveroom.data.AlaLivePrepareMobileGameGroupData;
import com.baidu.tieba.ala.liveroom.views.MobileGameGroupView;
import com.baidu.tieba.card.CardClickListener;

public class MobileGameAdapter extends ItemAdapter<AlaLivePrepareMobileGameGroupData, MobileGameGroupView.MobileGameGroupViewHolder> {
    /**
     * Read only in createGroupViewHolder, so assigning a new listener later reaches only views
     * created afterwards; views built before setCardData is called get null.
     */
    private CardClickListener<AlaLivePrepareMobileGameData> cardData;
    /**
     * Kept because each new MobileGameGroupView is built from the page context, while the
     * superclass receives only the page's activity.
     */
    private TbPageContext<?> mPageContext;

    @Override
    protected ListViewHolderBase.ListViewHolderBaseItem onCreateViewHolder(ViewGroup viewGroup) {
        return createGroupViewHolder(viewGroup);
    }

    /**
     * The casts assume every item and holder reaching this adapter have these types; any other
     * type throws ClassCastException here.
     */
    protected View onFillViewHolder(int position, View convertView, ViewGroup parent, Object data, ListViewHolderBase.ListViewHolderBaseItem viewHolder) {
        return bindItemView(position, convertView, parent, (AlaLivePrepareMobileGameGroupData) data, (MobileGameGroupView.MobileGameGroupViewHolder) viewHolder);
    }

    public MobileGameAdapter(TbPageContext<?> pageContext, BdUniqueId bdUniqueId) {
        super(pageContext.getPageActivity(), bdUniqueId);
        this.mPageContext = pageContext;
    }

    protected MobileGameGroupView.MobileGameGroupViewHolder createGroupViewHolder(ViewGroup parent) {
        // A fresh group view is built for every holder, and the current listener is passed in at
        // this point.
        MobileGameGroupView groupView = new MobileGameGroupView(this.mPageContext);
        groupView.bindCardData(this.cardData);
        return new MobileGameGroupView.MobileGameGroupViewHolder(groupView);
    }

    protected View bindItemView(int position, View convertView, ViewGroup parent, AlaLivePrepareMobileGameGroupData data, MobileGameGroupView.MobileGameGroupViewHolder viewHolder) {
        // Binds the current item into the holder's existing group view and returns the holder's
        // own view, so the row keeps reusing the view made in createGroupViewHolder.
        viewHolder.gameGroupView.bindData(data);
        return viewHolder.getView();
    }

    public void setCardData(CardClickListener<AlaLivePrepareMobileGameData> cardData) {
        this.cardData = cardData;
    }
}
