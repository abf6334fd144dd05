// Stands in for the host app's list of live room summaries that a live room screen can page through.
package com.baidu.tbadk.ala;

import java.io.Serializable;
import java.util.List;

public class AlaLiveInfoListCoreData implements Serializable {
    public List<AlaLiveInfoCoreData> mLiveInfoList;
}
