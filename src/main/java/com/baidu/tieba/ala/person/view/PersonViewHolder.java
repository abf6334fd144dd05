/*
 * Base class for the list row holders in this package. It keeps the row's root view, its from type
 * and three optional click listeners. setData is the entry point: it calls the subclass's bindData
 * and then onChangeSkinType. Subclasses read the listener fields when a click happens, so the
 * setters work before or after binding.
 */
package com.baidu.tieba.ala.person.view;

import android.view.View;

import com.baidu.tieba.ala.person.adapter.listener.OnFollowClickListener;
import com.baidu.tieba.ala.person.adapter.listener.OnItemClickListener;
import com.baidu.tieba.ala.person.adapter.listener.OnPlaybackClickListener;

public abstract class PersonViewHolder {
    protected OnFollowClickListener followListener;
    protected OnItemClickListener itemListener;
    protected int mFromType;
    protected View mRootView;
    protected OnPlaybackClickListener playbackListener;

    public PersonViewHolder(View rootView, int fromType) {
        this.mRootView = rootView;
        this.mFromType = fromType;
    }

    /**
     * Null data is ignored entirely. Skin colors are applied after binding so they aren't
     * overwritten by the values bindData sets.
     */
    public void setData(Object data, int skinType) {
        if (data != null) {
            bindData(data);
            onChangeSkinType(skinType);
        }
    }

    protected abstract void bindData(Object data);

    /**
     * Does nothing by default. Subclasses that override it call super first.
     */
    public void onChangeSkinType(int skinType) {
    }

    public void setFollowListener(OnFollowClickListener followListener) {
        this.followListener = followListener;
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setPlaybackListener(OnPlaybackClickListener playbackListener) {
        this.playbackListener = playbackListener;
    }
}
