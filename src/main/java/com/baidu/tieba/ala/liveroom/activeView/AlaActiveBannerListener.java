package com.baidu.tieba.ala.liveroom.activeView;

/** Taps on the activity banner, and which activities the user has seen. */
public interface AlaActiveBannerListener {
    void onItemClick(Object data, int position);

    boolean isRead(long sequenceId);
}
