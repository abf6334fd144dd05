// Stands in for the host app's live info handed to the live room screen (com.baidu.tbadk.ala).
package com.baidu.tbadk.ala;

import com.baidu.tbadk.core.data.AlaInfoData;

import java.io.Serializable;

public class AlaLiveInfoCoreData implements Serializable {
    public long liveID;
    public String liveCover;
    public String hslUrl;
    public int audienceCount;
    public int screenDirection;
    public String userName;

    public void fillWithInfoData(AlaInfoData info) {
        if (info != null) {
            liveID = info.live_id;
            liveCover = info.cover;
            hslUrl = info.hls_url;
            audienceCount = info.audience_count;
            screenDirection = info.screen_direction;
            if (info.user_info != null) {
                userName = info.user_info.user_name;
            }
        }
    }
}
