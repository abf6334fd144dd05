package com.baidu.tieba.ala.floatwindow.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.tieba.ala.floatwindow.im.view.ImMsgViewHolder;
import com.baidu.tieba.im.message.chat.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM messages of the float window's list, one line each. Each kind of message has its adapter, which gives the
 * line of a message: text messages (type 1) their text, entering the room (24), gifts (12, 13, 26, 27) and system
 * notices (28) the "text" of their JSON content.
 */
public class ImMsgAdapter extends BaseAdapter {
    public final MsgAdapter textAdapter = new MsgAdapter(false);
    public final MsgAdapter enterLiveAdapter = new MsgAdapter(true);
    public final MsgAdapter giftAdapter = new MsgAdapter(true);
    public final MsgAdapter systemAdapter = new MsgAdapter(true);
    private final Context context;
    private List<ChatMessage> messages = new ArrayList<>();

    public ImMsgAdapter(Context context, BdTypeListView listView) {
        this.context = context;
        listView.setAdapter(this);
    }

    public void setDatas(List<ChatMessage> list) {
        messages = list;
    }

    private MsgAdapter adapterOf(ChatMessage message) {
        switch (message.getMsgType()) {
            case 1:
                return textAdapter;
            case 24:
                return enterLiveAdapter;
            case 12:
            case 13:
            case 26:
            case 27:
                return giftAdapter;
            default:
                return systemAdapter;
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImMsgViewHolder holder = convertView == null ? new ImMsgViewHolder(context) : (ImMsgViewHolder) convertView.getTag();
        holder.getView().setTag(holder);
        ChatMessage message = messages.get(position);
        holder.contentView.setText(adapterOf(message).getMsgContent(message));
        return holder.getView();
    }

    public static class MsgAdapter {
        private final boolean jsonContent;

        MsgAdapter(boolean jsonContent) {
            this.jsonContent = jsonContent;
        }

        public CharSequence getMsgContent(ChatMessage message) {
            if (!jsonContent || message.getContent() == null) {
                return message.getContent();
            }
            try {
                return new JSONObject(message.getContent()).optString("text", message.getContent());
            } catch (JSONException e) {
                return message.getContent();
            }
        }
    }
}
