/*
 * Decodes the question-pull response for command 1021101: after the base decode, a QuestionMessage
 * is parsed from the data object on success, and the guess id is read back from the originating
 * request.
 */
package com.baidu.tieba.ala.question.live.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.question.live.data.QuestionMessage;

import org.json.JSONObject;

/**
 * 拉答题相关消息 回包
 */
public class AlaQuestionGetQuestionMsgResponseMessage extends JsonHttpResponsedMessage {
    private QuestionMessage mQuestionData;

    public AlaQuestionGetQuestionMsgResponseMessage() {
        super(1021101);
    }

    @Override
    public void decodeLogicInBackGround(int statusCode, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(statusCode, json);
        // With a null body, a nonzero error or no data object, mQuestionData stays null, so
        // getQuestionData can return null.
        if (json != null && getError() == 0) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                mQuestionData = new QuestionMessage();
                mQuestionData.parserJson(data);
            }
        }
    }

    public QuestionMessage getQuestionData() {
        return mQuestionData;
    }

    public long getGuessId() {
        if (this.getOrginalMessage() instanceof AlaQuestionGetQuestionMsgRequestMessage) {
            return ((AlaQuestionGetQuestionMsgRequestMessage) this.getOrginalMessage()).getGuessId();
        }
        // Returns 0 when there is no original message or it is not a question-pull request.
        return 0;
    }
}
