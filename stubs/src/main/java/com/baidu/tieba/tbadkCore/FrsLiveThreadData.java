// Stands in for the host app's forum live thread item (com.baidu.tieba.tbadkCore): a live thread of a live forum's list.
package com.baidu.tieba.tbadkCore;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;

public class FrsLiveThreadData implements ListItemData {
    public static final BdUniqueId TYPE = BdUniqueId.gen();
    public ThreadData threadData;

    public FrsLiveThreadData(ThreadData threadData) {
        this.threadData = threadData;
    }

    @Override
    public BdUniqueId getType() {
        return TYPE;
    }
}
