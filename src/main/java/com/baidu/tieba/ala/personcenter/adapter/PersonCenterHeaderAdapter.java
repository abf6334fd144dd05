/*
 * Fills the header row of the personal-centre list. onCreateViewHolder makes a
 * PersonCenterHeaderCard from the stored page context. Each fill then binds the header item to
 * that card and re-applies the current skin. The adapter is tied to PersonCenterHeaderItem.TYPE,
 * so only items of that type reach onFillViewHolder.
 */
package com.baidu.tieba.ala.personcenter.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.widget.ListView.BaseTypeAdapter;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.personcenter.data.PersonCenterHeaderItem;
import com.baidu.tieba.ala.personcenter.view.PersonCenterHeaderCard;
import com.baidu.tieba.card.holder.CardViewHolder;

/**
 * Renders the PersonCenterHeaderItem row of the person center list as a PersonCenterHeaderCard.
 */
public class PersonCenterHeaderAdapter extends BaseTypeAdapter<PersonCenterHeaderItem, CardViewHolder<PersonCenterHeaderCard>> {
    private TbPageContext mPageContext;

    @Override
    protected TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new CardViewHolder<>(new PersonCenterHeaderCard(this.mPageContext));
    }

    protected View onFillViewHolder(int position, View view, ViewGroup viewGroup, Object data, TypeAdapter.ViewHolder viewHolder) {
        // Unchecked casts: the holder was made by onCreateViewHolder, and the data has the header
        // type.
        PersonCenterHeaderCard card = ((CardViewHolder<PersonCenterHeaderCard>) viewHolder).getCard();
        card.bindData((PersonCenterHeaderItem) data);
        // The skin is re-applied on each fill, reading the type from the application at that
        // moment.
        card.onChangeSkinType(this.mPageContext, TbadkCoreApplication.getInst().getSkinType());
        return card.getView();
    }

    protected PersonCenterHeaderAdapter(TbPageContext tbPageContext) {
        // Bound to the header type id, unlike the entry adapter, which takes its type as a
        // parameter.
        super(tbPageContext.getPageActivity(), PersonCenterHeaderItem.TYPE);
        this.mPageContext = tbPageContext;
    }
}
