package com.baidu.tieba.ala.personcenter.data;

import com.baidu.ala.data.AlaUserInfoData;

/**
 * What the personal centre shows of a user: the user (whose verify state is on the user), whether the viewer is the
 * user, and how many lives the user has had.
 */
public class PersonCenterData {
    private final AlaUserInfoData userInfo;
    private boolean isHost;
    private int liveCount;

    public PersonCenterData(AlaUserInfoData userInfo) {
        this.userInfo = userInfo;
    }

    public AlaUserInfoData getUserInfo() {
        return userInfo;
    }

    public AlaUserInfoData getVerifyInfo() {
        return userInfo;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setIsHost(boolean isHost) {
        this.isHost = isHost;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }
}
