// Stands in for the host app's follow-state message (2001115): the outcome of following or unfollowing a user.
package com.baidu.tbadk.coreExtra.message;

import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.Message;

public class UpdateAttentionMessage extends CustomResponsedMessage<UpdateAttentionMessage.UpdateAttentionData> {
    public static class UpdateAttentionData {
        public String toUid;
        public boolean isAttention;
        public boolean isSucc;
        public String errorString;
    }

    public UpdateAttentionMessage(UpdateAttentionData data) {
        super(2001115, data);
    }

    public Message<?> getmOrginalMessage() {
        return getOrginalMessage();
    }
}
