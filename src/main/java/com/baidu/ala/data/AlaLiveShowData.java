package com.baidu.ala.data;

/**
 * What the live room knows of the live it shows; here, the live and its red packet.
 */
public class AlaLiveShowData {
    public AlaLiveInfoData mLiveInfo;
    public AlaRedPacketInfo mAlaRedPacketInfo;
}
