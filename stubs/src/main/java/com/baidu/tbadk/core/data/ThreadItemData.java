// Stands in for the host app's forum list item of a thread (com.baidu.tbadk.core.data): the thread, its place in the
// list and the card type the forum list shows it with.
package com.baidu.tbadk.core.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;

public class ThreadItemData implements ListItemData {
    public static final BdUniqueId LIVE_VIDEO_TYPE = BdUniqueId.gen();
    public static final BdUniqueId LIVE_STAT_TYPE = BdUniqueId.gen();
    public static final BdUniqueId LIVE_EMPTY_TYPE = BdUniqueId.gen();
    public ThreadData threadData;
    public int position;
    private final BdUniqueId type;

    public ThreadItemData(ThreadData threadData, int position, BdUniqueId type) {
        this.threadData = threadData;
        this.position = position;
        this.type = type;
    }

    @Override
    public BdUniqueId getType() {
        return type;
    }
}
