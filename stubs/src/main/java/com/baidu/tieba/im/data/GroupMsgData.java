// Stands in for the host app's IM group data: the messages of one group, as a push delivers them.
package com.baidu.tieba.im.data;

import com.baidu.tieba.im.message.chat.ChatMessage;

import java.util.LinkedList;

public class GroupMsgData {
    private final int type;
    private final GroupInfo groupInfo = new GroupInfo();
    private LinkedList<ChatMessage> listMessage;

    public GroupMsgData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setListMessageData(LinkedList<ChatMessage> listMessage) {
        this.listMessage = listMessage;
    }

    public static class GroupInfo {
        private long groupId;

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }
    }
}
