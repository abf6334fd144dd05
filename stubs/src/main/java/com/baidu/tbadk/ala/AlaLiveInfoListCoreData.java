// Stands in for the host app's list of lives the live room screen can swipe through (com.baidu.tbadk.ala).
package com.baidu.tbadk.ala;

import java.io.Serializable;
import java.util.List;

public class AlaLiveInfoListCoreData implements Serializable {
    public List<AlaLiveInfoCoreData> mLiveInfoList;
}
