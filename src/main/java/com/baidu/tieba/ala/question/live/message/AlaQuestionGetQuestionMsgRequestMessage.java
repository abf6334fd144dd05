/*
 * Builds the HTTP request for command 1021101 that pulls question messages, sending guess id,
 * message id and guess status; only the guess id is kept for the response.
 */
package com.baidu.tieba.ala.question.live.message;

import com.baidu.adp.framework.message.HttpMessage;

/**
 * 拉答题相关消息 请求
 */
public class AlaQuestionGetQuestionMsgRequestMessage extends HttpMessage {
    private long mGuessId;

    public AlaQuestionGetQuestionMsgRequestMessage(long guessId, long msgId, int guessStatus) {
        super(1021101);
        this.mGuessId = guessId;
        addParam("guess_id", guessId);
        addParam("msg_id", msgId);
        addParam("guess_status", guessStatus);
    }

    public long getGuessId() {
        return mGuessId;
    }

}
