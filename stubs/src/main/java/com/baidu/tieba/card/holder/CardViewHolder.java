// Stands in for the host app's card row holder (com.baidu.tieba.card): the row of a typed list adapter that shows a card.
package com.baidu.tieba.card.holder;

import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tieba.card.BaseCard2;

public class CardViewHolder<T extends BaseCard2<?>> extends TypeAdapter.ViewHolder {
    private final T card;

    public CardViewHolder(T card) {
        super(card.getView());
        this.card = card;
    }

    public T getCard() {
        return card;
    }
}
