package com.baidu.ala.data;

/**
 * A user of a live (for a live show, its anchor).
 */
public class AlaLiveUserInfoData {
    public long userId;
    public String userName;
    public String appId;
}
