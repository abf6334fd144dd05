/*
 * Builds the HTTP enter-room request for command 1021098; the guess id is sent as guess_id and
 * also kept so the matching response can read it back.
 */
package com.baidu.tieba.ala.question.live.message;

import com.baidu.adp.framework.message.HttpMessage;

/**
 * 进房http
 */
public class AlaQuestionEnterLiveRequestMessage extends HttpMessage {
    private long mGuessId;

    public AlaQuestionEnterLiveRequestMessage(long guessId) {
        super(1021098);
        this.mGuessId = guessId;
        addParam("guess_id", mGuessId);
    }

    public long getGuessId() {
        return mGuessId;
    }
}
