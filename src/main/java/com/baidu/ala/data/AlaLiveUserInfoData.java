package com.baidu.ala.data;

/**
 * The anchor of a live room with the states of the anchor's verifications.
 */
public class AlaLiveUserInfoData {
    public long userId;
    public int verifyStatus;
    public int verifyType;
    public int verifyInfoStatus;
    public int verifyVideoStatus;
}
