/*
 * Decodes the chat-pull response for command 1021100: after the base decode, a ChatData is parsed
 * from the data object on success, and the guess id is recovered from the originating request.
 */
package com.baidu.tieba.ala.question.live.message;

import com.baidu.tbadk.message.http.JsonHttpResponsedMessage;
import com.baidu.tieba.ala.question.live.data.ChatData;

import org.json.JSONObject;

/**
 * 拉聊天消息 回包
 */
public class AlaQuestionGetChatMsgResponseMessage extends JsonHttpResponsedMessage {
    private ChatData mChatData;

    public AlaQuestionGetChatMsgResponseMessage() {
        super(1021100);
    }

    @Override
    public void decodeLogicInBackGround(int statusCode, JSONObject json) throws Exception {
        super.decodeLogicInBackGround(statusCode, json);
        // With a null body, a nonzero error or no data object, mChatData stays null, so
        // getChatData can return null.
        if (json != null && getError() == 0) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                mChatData = new ChatData();
                mChatData.parserJson(data);
            }
        }
    }

    public ChatData getChatData() {
        return mChatData;
    }

    public long getGuessId() {
        if (this.getOrginalMessage() instanceof AlaQuestionGetChatMsgRequestMessage) {
            return ((AlaQuestionGetChatMsgRequestMessage) this.getOrginalMessage()).getGuessId();
        }
        // Returns 0 when there is no original message or it is not a chat-pull request.
        return 0;
    }
}
