// Stands in for the host app's event that a follow or unfollow is done (cmd 2001115), with its result.
package com.baidu.tbadk.coreExtra.message;

import com.baidu.adp.framework.message.CustomResponsedMessage;

public class UpdateAttentionMessage extends CustomResponsedMessage<UpdateAttentionMessage.UpdateAttentionData> {
    public static class UpdateAttentionData {
        public String toUid;
        public boolean isAttention;
        public boolean isSucc;
        public String errorString;
        /** The server's reason when the user may not follow. */
        public String blockText;
    }

    public UpdateAttentionMessage(UpdateAttentionData data) {
        super(2001115, data);
    }

    public boolean isAttention() {
        return getData() != null && getData().isAttention;
    }
}
