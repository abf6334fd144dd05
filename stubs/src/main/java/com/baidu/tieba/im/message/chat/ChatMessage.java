// Stands in for the host app's IM chat message: one message of a chat, with its sender, receiver and content.
package com.baidu.tieba.im.message.chat;

import com.baidu.tbadk.core.data.UserData;

public class ChatMessage {
    private long msgId;
    private long sid;
    private int msgType;
    private long userId;
    private long recordId;
    private UserData userInfo;
    private UserData toUserInfo;
    private long toUserId;
    private String content;
    private Object objContent;
    private long time;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public UserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserData userInfo) {
        this.userInfo = userInfo;
    }

    public UserData getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(UserData toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The content already parsed (for example a JSONObject), or null. */
    public Object getObjContent() {
        return objContent;
    }

    public void setObjContent(Object objContent) {
        this.objContent = objContent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
