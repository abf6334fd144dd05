package com.baidu.ala.challenge.data;

import com.baidu.ala.data.AlaLiveInfoData;

/** One side of a challenge: its live. */
public class ChallengeWrapData {
    public AlaLiveInfoData liveInfo;
}
