package com.baidu.tieba.ala.liveroom;

/**
 * Callbacks around showing and hiding a live room view, identified by view type.
 */
public interface LiveRoomCallback {
    /**
     * @param viewType the view type to be shown
     */
    boolean onBeforeShow(int viewType);

    /**
     * @param viewType the view type that has been shown
     */
    void onAfterShow(int viewType);

    /**
     * @param viewType the view type to be hidden
     */
    void onBeforeHide(int viewType);

    /**
     * @param viewType the view type that has been hidden
     */
    void onAfterHide(int viewType);
}
