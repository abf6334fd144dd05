package com.baidu.tieba.ala.liveroom;

/**
 * Told by the room's parts before they show a page of theirs over the room.
 */
public interface LiveRoomCallback {
    void onBeforeShow(int showType);
}
