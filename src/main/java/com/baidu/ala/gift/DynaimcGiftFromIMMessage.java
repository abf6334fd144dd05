package com.baidu.ala.gift;

import com.baidu.adp.framework.message.CustomResponsedMessage;

/**
 * A dynamic gift that came in (from IM or an enter effect) before its zip was on the device: the gift manager
 * downloads the zip and shows the gift once it is ready. from 23 marks an enter effect, which is not shown then.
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
