package com.baidu.ala.data;

/**
 * What the live room knows of the room it shows: the live and its anchor.
 */
public class AlaLiveShowData {
    public AlaLiveInfoData mLiveInfo;
    public AlaLiveUserInfoData mUserInfo;
}
