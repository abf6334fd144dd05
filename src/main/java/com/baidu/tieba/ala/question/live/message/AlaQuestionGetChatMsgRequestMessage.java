/*
 * Builds the HTTP request for command 1021100 that pulls chat messages, sending guess id, message
 * id, guess status and enter time; only the guess id is kept, for the response to read back.
 */
package com.baidu.tieba.ala.question.live.message;

import com.baidu.adp.framework.message.HttpMessage;

/**
 * 拉聊天消息 请求
 */
public class AlaQuestionGetChatMsgRequestMessage extends HttpMessage {
    private long mGuessId;

    public AlaQuestionGetChatMsgRequestMessage(long guessId, long msgId, int guessStatus, long enterTime) {
        super(1021100);
        this.mGuessId = guessId;
        addParam("guess_id", guessId);
        addParam("msg_id", msgId);
        addParam("guess_status", guessStatus);
        addParam("enter_time", enterTime);
    }

    public long getGuessId() {
        return mGuessId;
    }
}
