/*
 * Wraps one AlaLiveShowData for a list row. It reports liveShowType, the id that LiveShowAdapter
 * is registered under.
 */
package com.baidu.tieba.ala.person.hosttabpanel.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.AdapterData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tieba.card.data.BaseCardData;

public class LiveShowData extends BaseCardData implements AdapterData {
    public static BdUniqueId liveShowType = BdUniqueId.gen();
    public AlaLiveShowData liveShowData;

    @Override
    public BdUniqueId getType() {
        return liveShowType;
    }
}
