package com.baidu.ala.gift;

import com.baidu.adp.framework.message.CustomResponsedMessage;

/**
 * Asks the gift manager (2913073) to fetch a dynamic gift that an IM message wants played, and who
 * it is from.
 */
public class DynaimcGiftFromIMMessage extends CustomResponsedMessage<Object> {
    public String giftId;
    public String senderUserId;
    public String senderPortrait;
    public String senderUserName;
    public int giftCount;
    public int from;

    public DynaimcGiftFromIMMessage() {
        super(2913073);
    }
}
