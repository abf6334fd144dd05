// Stands in for the host app's core data of a live: which live a screen opens.
package com.baidu.tbadk.ala;

import java.io.Serializable;

public class AlaLiveInfoCoreData implements Serializable {
    public long liveID;
}
