package com.baidu.ala.im;

import com.baidu.tieba.im.message.chat.ChatMessage;

import java.util.List;

/**
 * The IM of a live room; here the handler its messages are given to.
 */
public class ALALivingImModel {
    public interface ALALivingImMsgHandler {
        void liveRoomMessageChanged(List<ChatMessage> messages, boolean scrollToBottom);

        void sendMessageResult(boolean success);

        void liveSingleMessageReceived(ChatMessage message);
    }
}
