// Stands in for the host app's IM chat message of a live room: its type and its content (text, or JSON).
package com.baidu.tieba.im.message.chat;

public class ChatMessage {
    private int msgType;
    private String content;
    private Object objContent;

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

    /** The content already parsed, when the host has done so. */
    public Object getObjContent() {
        return objContent;
    }
}
