// Stands in for the host app's card base (com.baidu.tieba.card): a card inflates its layout at once, binds its data
// and hands clicks to its card click listener.
package com.baidu.tieba.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.tbadk.TbPageContext;

public abstract class BaseCard2<T> implements View.OnClickListener {
    protected final TbPageContext<?> mTbPageContext;
    protected final Context mContext;
    protected int mSkinType = 3;
    private final View view;
    private CardClickListener<T> cardClickListener;

    public BaseCard2(TbPageContext<?> pageContext) {
        mTbPageContext = pageContext;
        mContext = pageContext.getPageActivity();
        view = LayoutInflater.from(mContext).inflate(getLayout(), null);
    }

    public abstract int getLayout();

    public abstract void setData(T data);

    public View getView() {
        return view;
    }

    public TbPageContext<?> getTbPageContext() {
        return mTbPageContext;
    }

    public CardClickListener<T> getCardClickListener() {
        return cardClickListener;
    }

    public void setCardClickListener(CardClickListener<T> listener) {
        cardClickListener = listener;
    }
}
