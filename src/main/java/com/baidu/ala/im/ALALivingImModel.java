package com.baidu.ala.im;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's chat. addMsg puts a message of the room's own, such as a tip of type 13, into the
 * room's message list.
 */
public class ALALivingImModel {
    private final List<String[]> localMsgs = new ArrayList<>();

    /**
     * extra is the message's extra content as JSON text, null when it has none.
     */
    public void addMsg(int msgType, String content, String extra) {
        synchronized (this.localMsgs) {
            this.localMsgs.add(new String[]{String.valueOf(msgType), content, extra});
        }
    }
}
