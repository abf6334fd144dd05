package com.baidu.tieba.ala.question.card;

/**
 * Takes the option the user chose for a question.
 */
public interface OnAnswerSubmitListener {
    void submitAnswer(long questionId, long answerId);
}
