package com.baidu.ala.gift;

import com.baidu.adp.framework.message.HttpMessage;

/**
 * The order of a gift (1021015), keeping what was ordered for those who hear the reply.
 */
public class AlaGiftSendHttpMessage extends HttpMessage {
    public String giftId;
    public String giftCount;
    public String giftName;

    public AlaGiftSendHttpMessage() {
        super(1021015);
    }

    public AlaGiftSendHttpMessage(int cmd) {
        super(cmd);
    }
}
