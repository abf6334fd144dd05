package com.baidu.ala.data;

/**
 * One live show: the live, its anchor, and the scene it was entered from.
 */
public class AlaLiveShowData {
    public AlaLiveInfoData mLiveInfo;
    public AlaLiveUserInfoData mUserInfo;
    public String sceneFrom;
}
