package com.baidu.tieba.ala.person.data;

import com.baidu.ala.data.AlaLiveInfoData;

/**
 * A row of the playbacks list: a left and, unless the list ends there, a right playback.
 */
public class PlaybackPairData {
    public AlaLiveInfoData leftLive;
    public AlaLiveInfoData rightLive;
}
