package com.baidu.ala.gift.data;

import com.baidu.ala.gift.AlaGiftItem;

/**
 * A gift order to send to the server: the gift and count for the anchor userId / userName in the live liveId.
 * isCombo is 1 when more than one is sent at once.
 */
public class AlaSendGiftData {
    public AlaGiftItem mGiftItem;
    public String mGiftId;
    public String mGiftName;
    public long mGiftCnt;
    public String userId;
    public String userName;
    public String liveId;
    public int isCombo;

    public AlaSendGiftData() {
    }

    public AlaSendGiftData(AlaGiftItem item, long giftCnt, String userId, String userName, String liveId) {
        mGiftItem = item;
        mGiftId = item.getGift_id();
        mGiftName = item.getGift_name();
        mGiftCnt = giftCnt;
        this.userId = userId;
        this.userName = userName;
        this.liveId = liveId;
    }
}
