package com.baidu.tieba.ala.liveroom.messages;

import com.baidu.adp.framework.message.CustomResponsedMessage;

/** Sent by a live room as it opens (2913011): the rooms opened before it close. */
public class AlaCloseLiveRoomResponsedMessage extends CustomResponsedMessage<Object> {
    public AlaCloseLiveRoomResponsedMessage() {
        super(2913011);
    }
}
