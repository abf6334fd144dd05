/*
 * Builds the HTTP quit-room request for command 1021099, sending only guess_id and keeping nothing
 * for the response.
 */
package com.baidu.tieba.ala.question.live.message;

import com.baidu.adp.framework.message.HttpMessage;

/**
 * 退出直播请求
 */
public class AlaQuestionQuitLiveRequestMessage extends HttpMessage {
    public AlaQuestionQuitLiveRequestMessage(long guessId) {
        super(1021099);

        addParam("guess_id", guessId);
    }

}
