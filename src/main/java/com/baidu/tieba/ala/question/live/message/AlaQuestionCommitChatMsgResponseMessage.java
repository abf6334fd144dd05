/*
 * Response type for command 1021102; it relies entirely on the base JSON decoding and carries no
 * parsed payload.
 */
package com.baidu.tieba.ala.question.live.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

/**
 * 提交聊天消息 回包
 */
public class AlaQuestionCommitChatMsgResponseMessage extends JsonHttpResponsedMessage {

    public AlaQuestionCommitChatMsgResponseMessage() {
        super(1021102);
    }
}
