// Stands in for the host app's IM chat message: its type, content and sender.
package com.baidu.tieba.im.message.chat;

import com.baidu.tbadk.core.data.UserData;

public class ChatMessage {
    private int msgType;
    private String content;
    private Object objContent;
    private UserData userInfo;
    private long msgId;
    private long sid;
    private long userId;
    private long recordId;
    private UserData toUserInfo;
    private long toUserId;
    private long time;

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

    public void setObjContent(Object objContent) {
        this.objContent = objContent;
    }

    public UserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserData userInfo) {
        this.userInfo = userInfo;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
