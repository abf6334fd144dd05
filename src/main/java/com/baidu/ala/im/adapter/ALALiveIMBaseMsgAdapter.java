package com.baidu.ala.im.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

import com.baidu.tbadk.core.data.UserData;
import com.baidu.tieba.im.message.chat.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the adapters that render one kind of IM message as the text of a list row: the sender's
 * name, then what the kind shows.
 */
public abstract class ALALiveIMBaseMsgAdapter {
    protected final Context mContext;

    /**
     * A span that also takes a long press; CustomLinkMovementMethod calls onLongClick when the
     * press lasts 700 ms.
     */
    public static abstract class ClickableSpanLongClick extends ClickableSpan {
        public abstract void onLongClick();
    }

    public ALALiveIMBaseMsgAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The row text. A message without a sender, or whose sender has no name, shows the body alone.
     */
    public CharSequence getMsgContent(ChatMessage chatMessage) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        UserData user = chatMessage.getUserInfo();
        String name = user == null ? null : user.getName_show();
        if (!TextUtils.isEmpty(name)) {
            builder.append(name).append(getNameSeparator());
        }
        builder.append(getBody(chatMessage, getJsonContent(chatMessage)));
        return builder;
    }

    protected String getNameSeparator() {
        return " ";
    }

    /**
     * json is the parsed content, or null when the content is not a JSON object.
     */
    protected abstract CharSequence getBody(ChatMessage chatMessage, JSONObject json);

    protected static JSONObject getJsonContent(ChatMessage chatMessage) {
        if (chatMessage.getObjContent() instanceof JSONObject) {
            return (JSONObject) chatMessage.getObjContent();
        }
        String content = chatMessage.getContent();
        if (content != null && content.trim().startsWith("{")) {
            try {
                return new JSONObject(content);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
}
