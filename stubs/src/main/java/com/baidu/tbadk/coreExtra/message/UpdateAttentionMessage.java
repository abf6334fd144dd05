// Stands in for the host app's follow result event (2001115): who was followed or unfollowed, and whether it worked.
package com.baidu.tbadk.coreExtra.message;

import com.baidu.adp.framework.message.CustomResponsedMessage;

public class UpdateAttentionMessage extends CustomResponsedMessage<UpdateAttentionMessage.AttentionData> {
    public static class AttentionData {
        public String toUid;
        public boolean isSuccess;
        public boolean isAttention;
        public String errorString;
        public int errorCode;
    }

    public UpdateAttentionMessage(AttentionData data) {
        super(2001115, data);
    }
}
