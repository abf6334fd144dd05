// Stands in for the host app's card (com.baidu.tieba.card): a view inflated from the card's layout at once, bound to
// data and reporting taps to its click listener.
package com.baidu.tieba.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.card.data.CardData;

public abstract class BaseCard2<T> implements View.OnClickListener {
    protected TbPageContext<?> mPageContext;
    protected final TbPageContext<?> mTbPageContext;
    protected Context mContext;
    protected int mSkinType = 3;
    protected CardClickListener<T> cardClickListener;
    private final View view;

    public BaseCard2(TbPageContext<?> pageContext) {
        this.mPageContext = pageContext;
        this.mTbPageContext = pageContext;
        this.mContext = pageContext.getPageActivity();
        this.view = LayoutInflater.from(mContext).inflate(getLayout(), null);
    }

    public abstract int getLayout();

    public void bindData(T data) {
    }

    /** Binds the card to the row's data, as the typed lists hand it. */
    public void bindCardData(CardData data) {
    }

    public void setData(T data) {
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return mContext;
    }

    public TbPageContext<?> getTbPageContext() {
        return mTbPageContext;
    }

    public CardClickListener<T> getCardClickListener() {
        return cardClickListener;
    }

    public void setCardClickListener(CardClickListener<T> listener) {
        this.cardClickListener = listener;
    }

    public void setOnCardClickListener(CardClickListener<T> listener) {
        this.cardClickListener = listener;
    }

    public CardClickListener<T> getOnCardClickListener() {
        return cardClickListener;
    }

    @Override
    public void onClick(View view) {
    }

    /** The host tells its cards the skin; a card repaints in its own override. */
    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }
}
