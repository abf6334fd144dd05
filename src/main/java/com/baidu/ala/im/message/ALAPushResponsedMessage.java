package com.baidu.ala.im.message;

import com.baidu.adp.framework.message.SocketResponsedMessage;
import com.baidu.ala.im.ALAGroupChatMessage;
import com.baidu.ala.im.ALaMessageUtils;
import com.baidu.tieba.im.message.chat.ChatMessage;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Push 601005: messages of a live room's IM group. The body is a JSON object whose "msgList" holds
 * the messages, each with the keys ALaMessageUtils.parseChatMsgFromJson reads; a message without
 * its own "groupId" takes the push's.
 */
public class ALAPushResponsedMessage extends SocketResponsedMessage {
    private final List<ChatMessage> mChatMessages = new LinkedList<>();

    public ALAPushResponsedMessage() {
        super(601005);
    }

    @Override
    public void decodeInBackGround(int cmd, byte[] data) throws Exception {
        JSONObject body = new JSONObject(new String(data, StandardCharsets.UTF_8));
        String groupId = body.optString("groupId");
        JSONArray msgList = body.optJSONArray("msgList");
        if (msgList == null) {
            return;
        }
        for (int i = 0; i < msgList.length(); i++) {
            JSONObject msgJson = msgList.optJSONObject(i);
            // Entries that are not objects, or that carry no content, are skipped.
            if (msgJson != null) {
                ALAGroupChatMessage message = new ALAGroupChatMessage();
                ALaMessageUtils.parseChatMsgFromJson(message, msgJson);
                if (!msgJson.has("groupId")) {
                    message.setGroupId(groupId);
                }
                if (message.isContentVaild()) {
                    this.mChatMessages.add(message);
                }
            }
        }
    }

    public List<ChatMessage> getChatMessages() {
        return this.mChatMessages;
    }
}
