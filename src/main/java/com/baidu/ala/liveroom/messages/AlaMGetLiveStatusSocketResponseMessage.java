package com.baidu.ala.liveroom.messages;

import com.baidu.adp.framework.message.SocketResponsedMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Socket reply 602007 of the closed-lives check, as the host delivers it.
 */
public class AlaMGetLiveStatusSocketResponseMessage extends SocketResponsedMessage {
    private final List<Long> closedIds = new ArrayList<>();

    public AlaMGetLiveStatusSocketResponseMessage() {
        super(602007);
    }

    public List<Long> getClosedIds() {
        return closedIds;
    }
}
