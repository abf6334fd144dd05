package com.baidu.ala.data;

/**
 * What a live room shows: its live and its host.
 */
public class AlaLiveShowData {
    public AlaLiveInfoData mLiveInfo;
    public AlaLiveUserInfoData mUserInfo;
}
