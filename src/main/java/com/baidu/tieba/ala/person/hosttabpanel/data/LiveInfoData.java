/*
 * Carries a current and a previous AlaLiveInfoData for one row. It reports liveInfoType, so the
 * row is drawn by LiveInfoAdapter.
 */
package com.baidu.tieba.ala.person.hosttabpanel.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.AdapterData;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.tieba.card.data.BaseCardData;

public class LiveInfoData extends BaseCardData implements AdapterData {
    public static BdUniqueId liveInfoType = BdUniqueId.gen();
    public AlaLiveInfoData currentLiveInfo;
    public AlaLiveInfoData previousLiveInfo;

    @Override
    public BdUniqueId getType() {
        return liveInfoType;
    }
}
