/*
 * Renders the PersonCenterEmptyItem row as a PersonCenterInfoCard, with no click handling. The
 * list framework calls onCreateViewHolder and onFillViewHolder, which forward to newViewHolder and
 * fillItemView. fillItemView then binds the item and applies the current skin type, but only when
 * the item carries person center data.
 */
package com.baidu.tieba.ala.personcenter.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.widget.ListView.BaseTypeAdapter;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.ala.personcenter.data.PersonCenterEmptyItem;
import com.baidu.tieba.ala.personcenter.view.PersonCenterInfoCard;
import com.baidu.tieba.card.holder.CardViewHolder;

public class PersonCenterInfoAdapter extends BaseTypeAdapter<PersonCenterEmptyItem, CardViewHolder<PersonCenterInfoCard>> {
    private TbPageContext mPageContext;

    @Override
    protected TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return newViewHolder(viewGroup);
    }

    protected View onFillViewHolder(int position, View view, ViewGroup viewGroup, Object data, TypeAdapter.ViewHolder viewHolder) {
        // Unchecked casts rely on the framework routing only PersonCenterEmptyItem.TYPE rows and
        // their holders here.
        return fillItemView(position, view, viewGroup, (PersonCenterEmptyItem) data, (CardViewHolder<PersonCenterInfoCard>) viewHolder);
    }

    protected PersonCenterInfoAdapter(TbPageContext tbPageContext) {
        super(tbPageContext.getPageActivity(), PersonCenterEmptyItem.TYPE);
        this.mPageContext = tbPageContext;
    }

    protected CardViewHolder<PersonCenterInfoCard> newViewHolder(ViewGroup viewGroup) {
        // Each holder wraps a fresh card built with the page context.
        return new CardViewHolder<>(new PersonCenterInfoCard(this.mPageContext));
    }

    protected View fillItemView(int position, View view, ViewGroup viewGroup, PersonCenterEmptyItem personCenterEmptyItem, CardViewHolder<PersonCenterInfoCard> viewHolder) {
        // A holder without a card yields a null view.
        if (viewHolder.getCard() == null) {
            return null;
        }
        bindData(personCenterEmptyItem, viewHolder.getCard());
        return viewHolder.getCard().getView();
    }

    private void bindData(PersonCenterEmptyItem personCenterEmptyItem, PersonCenterInfoCard card) {
        // Without person center data the card keeps whatever it showed before and is not
        // re-skinned.
        if (personCenterEmptyItem.getPersonCenterData() != null) {
            card.bindData(personCenterEmptyItem);
            card.onChangeSkinType(this.mPageContext, TbadkCoreApplication.getInst().getSkinType());
        }
    }
}
