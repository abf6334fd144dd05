package com.baidu.tieba.ala.alasquare.live_tab.my_concern.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ala.alasquare.data.AlaLiveData;

/**
 * A live of the concern list, with the follow button of its anchor.
 */
public class ConcernItemData extends AlaLiveData implements ListItemData {
    public static final BdUniqueId TYPE = BdUniqueId.gen();

    public ConcernItemData(ThreadData threadData, boolean isAttention) {
        super(threadData, isAttention);
    }

    @Override
    public BdUniqueId getType() {
        return TYPE;
    }
}
