/*
 * Base for list row holders: the constructor keeps the row view and a from-type, update() passes
 * non-null data to the subclass's bind() and then applies the skin, and the three listener setters
 * store callbacks that subclasses invoke on clicks.
 */
package com.baidu.tieba.ala.person.view;

import android.view.View;

import com.baidu.tieba.ala.person.adapter.PersonListAdapter;

/**
 * 列表item基类
 */
public abstract class BaseViewHolder {

    protected int mFromType;
    protected View mRootView;
    protected PersonListAdapter.OnPlaybackClickListener playbackListener;
    protected PersonListAdapter.OnAttentionClickListener attentionListener;
    protected PersonListAdapter.OnUserClickListener rootClickListener;

    public BaseViewHolder(View view, int fromType) {
        mRootView = view;
        mFromType = fromType;

    }

    /**
     * Null data skips both bind and skin; the skin runs after bind so it can override colors that
     * bind sets.
     */
    public void update(Object data, int skinType) {
        if (data != null) {
            bind(data);
            onChangeSkinType(skinType);
        }
    }

    protected abstract void bind(Object data);

    public void onChangeSkinType(int skinType) {

    }

    public void setAttentionListener(PersonListAdapter.OnAttentionClickListener listener) {
        attentionListener = listener;
    }

    public void setRootClickListener(PersonListAdapter.OnUserClickListener listener){
        rootClickListener = listener;
    }

    public void setPlaybackListener(PersonListAdapter.OnPlaybackClickListener listener){
        playbackListener = listener;
    }
}
