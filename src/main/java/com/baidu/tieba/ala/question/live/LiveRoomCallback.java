package com.baidu.tieba.ala.question.live;

/**
 * What the quiz room's views ask of the room.
 */
public interface LiveRoomCallback {
    void closeLiveRoom();

    /** Shares the room; a non-empty price shares the prize won. */
    void shareWithPrice(String price);

    void sendChatText(String text);
}
