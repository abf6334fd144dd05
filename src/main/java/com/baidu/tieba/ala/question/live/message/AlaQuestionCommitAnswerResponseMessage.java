/*
 * Response type for command 1021103; it adds nothing to the base JSON decoding, so only base-class
 * status such as the error code is available.
 */
package com.baidu.tieba.ala.question.live.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

/**
 * 提交答案返回
 */
public class AlaQuestionCommitAnswerResponseMessage extends JsonHttpResponsedMessage {

    public AlaQuestionCommitAnswerResponseMessage() {
        super(1021103);
    }

}
