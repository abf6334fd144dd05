package com.baidu.ala.im;

import android.view.View;

import com.baidu.tieba.im.message.chat.ChatMessage;

import java.util.List;

/**
 * The message list of the IM panel.
 */
public interface IALaImMsgListPanelView {
    View getView();

    void setMsgData(List<ChatMessage> list);

    void setKeyboardVisibilityChanged(boolean visible);
}
