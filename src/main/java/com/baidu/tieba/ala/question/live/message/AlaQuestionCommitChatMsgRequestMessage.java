/*
 * Builds the HTTP request for command 1021102 that posts a chat message with guess_id and msg;
 * unlike most requests here it keeps neither value for later reading.
 */
package com.baidu.tieba.ala.question.live.message;

import com.baidu.adp.framework.message.HttpMessage;

/**
 * 提交聊天消息 请求
 */
public class AlaQuestionCommitChatMsgRequestMessage extends HttpMessage {
    public AlaQuestionCommitChatMsgRequestMessage(long guessId, String msg) {
        super(1021102);
        addParam("guess_id", guessId);
        addParam("msg", msg);
    }
}
