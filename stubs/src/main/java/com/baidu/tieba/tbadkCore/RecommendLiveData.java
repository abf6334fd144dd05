// Stands in for the host app's forum list item of recommended lives (com.baidu.tieba.tbadkCore): the lives shown in one
// strip between the forum's threads.
package com.baidu.tieba.tbadkCore;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;

import java.util.ArrayList;
import java.util.List;

public class RecommendLiveData implements ListItemData {
    public static final BdUniqueId TYPE = BdUniqueId.gen();
    public List<ThreadData> liveThreadList = new ArrayList<>();

    @Override
    public BdUniqueId getType() {
        return TYPE;
    }
}
