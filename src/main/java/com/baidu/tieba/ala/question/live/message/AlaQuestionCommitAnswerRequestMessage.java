/*
 * Builds the HTTP request for command 1021103 that submits an answer, sending guess_id,
 * question_id and answer as params and keeping all three ids for reading back through the getters.
 */
package com.baidu.tieba.ala.question.live.message;

import com.baidu.adp.framework.message.HttpMessage;

/**
 * 提交答案 请求
 */
public class AlaQuestionCommitAnswerRequestMessage extends HttpMessage {
    private long mGuessId;
    private long mQuestionId;
    private long mAnswerId;

    public AlaQuestionCommitAnswerRequestMessage(long guessId, long questionId, long answerId) {
        super(1021103);
        this.mGuessId = guessId;
        this.mQuestionId = questionId;
        this.mAnswerId = answerId;
        addParam("guess_id", guessId);
        addParam("question_id", questionId);
        // The answer id is sent under the key answer, not answer_id.
        addParam("answer", answerId);
    }

    public long getGuessId(){
        return mGuessId;
    }

    public long getQuestionId(){
        return mQuestionId;
    }

    public long getAnswerId(){
        return mAnswerId;
    }

}
