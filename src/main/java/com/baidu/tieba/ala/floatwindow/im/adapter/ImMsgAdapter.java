/*
 * Shows chat messages in a list, one text row each: getView picks one of five message adapters by
 * the message's type and sets the row to the text it builds. The five differ only in how they
 * render: the separator after the sender's name, the body, or, for tips, no name at all. setDatas
 * swaps the list the rows read from.
 */
package com.baidu.tieba.ala.floatwindow.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.ala.im.adapter.ALALiveIMBaseMsgAdapter;
import com.baidu.tieba.ala.floatwindow.im.view.ImMsgViewHolder;
import com.baidu.tieba.im.message.chat.ChatMessage;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter of the IM message list: one row per message, rendered by the adapter of its kind. It sets
 * itself as the adapter of the list it is made for.
 */
public class ImMsgAdapter extends BaseAdapter {
    /**
     * Used for the row holders and for the string resources of the bodies.
     */
    private final Context mContext;
    /**
     * Never null: setDatas turns null into an empty list.
     */
    private List<ChatMessage> mDatas = new ArrayList<>();

    // Type 1: "name: text".
    public final ALALiveIMBaseMsgAdapter textAdapter;
    // Type 24: the gift and how many.
    public final ALALiveIMBaseMsgAdapter giftAdapter;
    // Types 12 and 13 whose content_type is enter_live.
    public final ALALiveIMBaseMsgAdapter enterLiveAdapter;
    // Type 125: a like.
    public final ALALiveIMBaseMsgAdapter zanAdapter;
    // Any other message: the "text" of its content, or the content itself.
    public final ALALiveIMBaseMsgAdapter systemAdapter;

    public ImMsgAdapter(Context context, BdTypeListView listView) {
        this.mContext = context;
        this.textAdapter = new ALALiveIMBaseMsgAdapter(context) {
            @Override
            protected String getNameSeparator() {
                return ": ";
            }

            @Override
            protected CharSequence getBody(ChatMessage chatMessage, JSONObject json) {
                return chatMessage.getContent();
            }
        };
        this.giftAdapter = new ALALiveIMBaseMsgAdapter(context) {
            @Override
            protected CharSequence getBody(ChatMessage chatMessage, JSONObject json) {
                // Without JSON content the gift shows with an empty name and a count of 1; with
                // JSON, a missing gift_count also falls back to 1, e.g. {"gift_name":"rose"} gives
                // rose and 1.
                String giftName = json == null ? "" : json.optString("gift_name");
                String giftCount = json == null ? "1" : json.optString("gift_count", "1");
                return mContext.getString(R.string.ala_im_msg_gift, giftName, giftCount);
            }
        };
        this.enterLiveAdapter = new ALALiveIMBaseMsgAdapter(context) {
            @Override
            protected String getNameSeparator() {
                // The empty separator runs the sender's name straight into the enter text.
                return "";
            }

            @Override
            protected CharSequence getBody(ChatMessage chatMessage, JSONObject json) {
                return mContext.getString(R.string.ala_enter_live_enter);
            }
        };
        this.zanAdapter = new ALALiveIMBaseMsgAdapter(context) {
            @Override
            protected CharSequence getBody(ChatMessage chatMessage, JSONObject json) {
                return mContext.getString(R.string.ala_im_msg_zan);
            }
        };
        this.systemAdapter = new ALALiveIMBaseMsgAdapter(context) {
            @Override
            public CharSequence getMsgContent(ChatMessage chatMessage) {
                // A tip is the room's voice: no sender name before it.
                return getBody(chatMessage, getJsonContent(chatMessage));
            }

            @Override
            protected CharSequence getBody(ChatMessage chatMessage, JSONObject json) {
                // A JSON content with a text key shows that text, even an empty one; any other
                // content, including content that is not JSON, shows as sent.
                return json != null && json.has("text") ? json.optString("text") : chatMessage.getContent();
            }
        };
        // Set last, so every message adapter exists before the list first asks for a row.
        listView.setAdapter(this);
    }

    public void setDatas(List<ChatMessage> datas) {
        // Keeps the given list itself, not a copy.
        this.mDatas = datas == null ? new ArrayList<ChatMessage>() : datas;
    }

    public ALALiveIMBaseMsgAdapter getMsgAdapter(ChatMessage chatMessage) {
        // Checks type by type and falls to systemAdapter for anything unmatched: type 13 whose
        // object content is JSON with content_type enter_live takes enterLiveAdapter, while type
        // 12 with another content_type, or with object content that is not a JSONObject, gets
        // systemAdapter.
        int msgType = chatMessage.getMsgType();
        if (msgType == 1) {
            return this.textAdapter;
        } else if (msgType == 24) {
            return this.giftAdapter;
        } else if (msgType == 125) {
            return this.zanAdapter;
        } else if (msgType == 12 || msgType == 13) {
            JSONObject json = chatMessage.getObjContent() instanceof JSONObject ? (JSONObject) chatMessage.getObjContent() : null;
            if (json != null && "enter_live".equals(json.optString("content_type"))) {
                return this.enterLiveAdapter;
            }
        }
        return this.systemAdapter;
    }

    @Override
    public int getCount() {
        return this.mDatas.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return this.mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImMsgViewHolder holder;
        // A recycled view is reused only if its tag holds a holder; any other view is replaced by
        // a new holder's view.
        if (convertView == null || !(convertView.getTag() instanceof ImMsgViewHolder)) {
            holder = new ImMsgViewHolder(this.mContext);
            holder.getView().setTag(holder);
        } else {
            holder = (ImMsgViewHolder) convertView.getTag();
        }
        ChatMessage chatMessage = getItem(position);
        // The text is set on every bind, since a reused holder still shows its last message.
        holder.contentView.setText(getMsgAdapter(chatMessage).getMsgContent(chatMessage));
        return holder.getView();
    }
}
