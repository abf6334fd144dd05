package com.baidu.ala.data;

/**
 * A user of the live platform: id, name and charm.
 */
public class AlaLiveUserInfoData {
    public long userId;
    public String userName;
    public long charmCount;
}
