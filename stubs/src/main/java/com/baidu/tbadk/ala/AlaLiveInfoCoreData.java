// Stands in for the host app's core data of a live: what a screen that opens a live room hands to it.
package com.baidu.tbadk.ala;

import com.baidu.tbadk.core.data.AlaInfoData;

import java.io.Serializable;

public class AlaLiveInfoCoreData implements Serializable {
    public long liveID;
    public long userID;
    public String userName;
    public String rtmpUrl;
    public String liveCover;
    public int liveType;
    public int screenDirection;
    public String hslUrl;
    public int audienceCount;

    public void fillWithInfoData(AlaInfoData info) {
        if (info != null) {
            liveID = info.live_id;
            userID = info.user_id;
            userName = info.user_name;
            rtmpUrl = info.rtmp_url;
            liveCover = info.cover;
            liveType = info.live_type;
            screenDirection = info.screen_direction;
            hslUrl = info.hls_url;
            audienceCount = info.audience_count;
        }
    }
}
