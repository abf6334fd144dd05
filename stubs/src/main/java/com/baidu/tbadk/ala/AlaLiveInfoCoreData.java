// Stands in for the host app's live room summary that a live room screen opens with.
package com.baidu.tbadk.ala;

import java.io.Serializable;

public class AlaLiveInfoCoreData implements Serializable {
    public long liveID;
    public String rtmpUrl;
    public String userName;
    public long userID;
    public String liveCover;
}
