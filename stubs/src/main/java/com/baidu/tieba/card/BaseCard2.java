// Stands in for the host app's card (com.baidu.tieba.card): a view inflated from the card's layout, bound to data and
// reporting taps to its click listener.
package com.baidu.tieba.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.tbadk.TbPageContext;

public abstract class BaseCard2<T> implements View.OnClickListener {
    protected TbPageContext<?> mPageContext;
    protected Context mContext;
    protected CardClickListener<T> cardClickListener;
    private final View view;

    public BaseCard2(TbPageContext<?> pageContext) {
        this.mPageContext = pageContext;
        this.mContext = pageContext.getPageActivity();
        this.view = LayoutInflater.from(mContext).inflate(getLayout(), null);
    }

    public abstract int getLayout();

    public void bindData(T data) {
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnCardClickListener(CardClickListener<T> listener) {
        this.cardClickListener = listener;
    }

    @Override
    public void onClick(View view) {
    }
}
