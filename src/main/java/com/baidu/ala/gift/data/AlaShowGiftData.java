package com.baidu.ala.gift.data;

import com.baidu.ala.gift.AlaGiftItem;

/**
 * A gift to show in the live room: who sent it, what and how many, and the live it was sent in. curGiftCnt is how
 * many of giftCnt the combo view has counted so far.
 */
public class AlaShowGiftData implements Cloneable {
    public String userId;
    public String userName;
    public String portrait;
    public int sex;
    public int levelValue;
    public String location;
    public String description;
    public long fansCount;
    public long followCount;
    public int userStatus;
    public String liveId;
    public String groupId;
    public boolean isLiveHost;
    public String liveOwnerUid;
    public String appId;
    public String giftId;
    public long giftCnt;
    public long curGiftCnt;
    // 展示优先级: 大礼物 10 (自己) / 8, 小礼物 4 (自己) / 2
    public int priority;
    public String genKey;
    public AlaGiftItem giftItem;
    public boolean isUserSend;
    private long sendTime;
    private boolean showSmallGiftSenderView = true;

    /**
     * A gift the signed-in user sends, with the sender's level, sex and status.
     */
    public AlaShowGiftData(String giftId, long giftCnt, AlaGiftItem giftItem, String userId, String portrait, String userName,
                           int levelValue, int sex, String description, int userStatus, String liveId, String groupId,
                           boolean isLiveHost, String liveOwnerUid, String appId) {
        this(giftId, giftCnt, giftItem, userId, portrait, userName, liveId, groupId, isLiveHost, liveOwnerUid, appId);
        this.levelValue = levelValue;
        this.sex = sex;
        this.description = description;
        this.userStatus = userStatus;
    }

    /**
     * A gift someone sent in the live liveId of the anchor liveOwnerUid.
     */
    public AlaShowGiftData(String giftId, long giftCnt, AlaGiftItem giftItem, String userId, String portrait, String userName,
                           String liveId, String groupId, boolean isLiveHost, String liveOwnerUid, String appId) {
        this.giftId = giftId;
        this.giftCnt = giftCnt;
        this.giftItem = giftItem;
        this.userId = userId;
        this.portrait = portrait;
        this.userName = userName;
        this.liveId = liveId;
        this.groupId = groupId;
        this.isLiveHost = isLiveHost;
        this.liveOwnerUid = liveOwnerUid;
        this.appId = appId;
        this.genKey = generateKey();
    }

    /**
     * The same sender and gift give the same key: gifts of one key merge into one combo.
     */
    public String generateKey() {
        return userId + "_" + giftId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isShowSmallGiftSenderView() {
        return showSmallGiftSenderView;
    }

    public void setShowSmallGiftSenderView(boolean show) {
        showSmallGiftSenderView = show;
    }

    @Override
    public AlaShowGiftData clone() {
        try {
            return (AlaShowGiftData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
