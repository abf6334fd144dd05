// Stands in for the host app's IM chat message: its type, content and sender.
package com.baidu.tieba.im.message.chat;

import com.baidu.tbadk.core.data.UserData;

public class ChatMessage {
    private int msgType;
    private String content;
    private Object objContent;
    private UserData userInfo;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getObjContent() {
        return objContent;
    }

    public UserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserData userInfo) {
        this.userInfo = userInfo;
    }
}
