package com.baidu.ala.im;

import android.text.TextUtils;

import com.baidu.tieba.im.message.chat.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of a live room's IM group. Content that is a JSON object is kept parsed as well, so
 * readers can take getObjContent instead of parsing the text again.
 */
public class ALAGroupChatMessage extends ChatMessage {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Text that does not parse as a JSON object leaves the object content null; the text stays as
     * it is.
     */
    public void parseContent() {
        setObjContent(null);
        String content = getContent();
        if (content != null && content.trim().startsWith("{")) {
            try {
                setObjContent(new JSONObject(content));
            } catch (JSONException e) {
                setObjContent(null);
            }
        }
    }

    /**
     * A message with no content has nothing to show.
     */
    public boolean isContentVaild() {
        return !TextUtils.isEmpty(getContent());
    }
}
