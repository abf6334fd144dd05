// Stands in for the host app's core data of a live, which the live room screen opens with.
package com.baidu.tbadk.ala;

import java.io.Serializable;

public class AlaLiveInfoCoreData implements Serializable {
    public long liveID;
    public long userID;
    public String userName;
    public String rtmpUrl;
    public int liveType;
    public int screenDirection;
}
