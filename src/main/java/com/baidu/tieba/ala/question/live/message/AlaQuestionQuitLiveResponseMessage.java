/*
 * Response type for command 1021099; it relies entirely on the base JSON decoding and carries no
 * parsed payload.
 */
package com.baidu.tieba.ala.question.live.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;

/**
 * 退出直播回调
 */
public class AlaQuestionQuitLiveResponseMessage extends JsonHttpResponsedMessage {

    public AlaQuestionQuitLiveResponseMessage() {
        super(1021099);
    }

}
