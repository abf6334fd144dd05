/*
 * Base class for live room components. It keeps the page context given to its constructor, and
 * every lifecycle hook (attachLayout, attach, detach, reset, onQuiteCurrentLiveRoom, onDestroy) is
 * an empty default that a subclass overrides as needed.
 */
package com.baidu.tieba.ala.liveroom;

import android.view.ViewGroup;

import com.baidu.tbadk.TbPageContext;

public abstract class LiveRoomComponent {
    TbPageContext mTbPageContext;

    public LiveRoomComponent(TbPageContext context) {
        mTbPageContext = context;
    }

    public void attachLayout(ViewGroup rootView) {
    }

    public void attach(ViewGroup parent) {
    }

    public void detach() {
    }

    public void reset() {
    }

    public void onQuiteCurrentLiveRoom() {
    }

    public void onDestroy() {
    }

    public TbPageContext getPageContext() {
        return mTbPageContext;
    }
}
