package com.baidu.ala.im.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.ala.im.IALaImMsgListPanelView;
import com.baidu.tieba.ala.floatwindow.im.view.VelvoNiaMsgListView;
import com.baidu.tieba.im.message.chat.ChatMessage;
import com.baidu.tieba.pluginAla.R;

import java.util.List;

/**
 * The message list of the room's IM panel: the float window's message list, with the enter banner
 * over its top.
 */
public class ALALiveImMsgListPanelView extends FrameLayout implements IALaImMsgListPanelView {
    private VelvoNiaMsgListView mMsgListView;
    private VelvoNiaEnterView mEnterView;

    public ALALiveImMsgListPanelView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ala_im_msg_list_panel_layout, this);
        this.mMsgListView = (VelvoNiaMsgListView) findViewById(R.id.ala_im_msg_list);
        this.mEnterView = (VelvoNiaEnterView) findViewById(R.id.ala_im_enter_view);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setMsgData(List<ChatMessage> list) {
        this.mMsgListView.setMsgData(list);
        this.mMsgListView.scrollToBottom();
    }

    /**
     * The keyboard covers the bottom of the list, so the newest rows are brought back into view
     * when it opens.
     */
    @Override
    public void setKeyboardVisibilityChanged(boolean visible) {
        if (visible) {
            this.mMsgListView.scrollToBottom();
        }
    }

    public void addEnterMessage(ChatMessage chatMessage) {
        this.mEnterView.addEnterMessage(chatMessage);
    }

    public void release() {
        this.mEnterView.release();
    }
}
