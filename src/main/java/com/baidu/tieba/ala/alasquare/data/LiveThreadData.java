package com.baidu.tieba.ala.alasquare.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * A thread of the square's lists, shown by the adapter of its type.
 */
public abstract class LiveThreadData implements ListItemData {
    public ThreadData threadData;

    protected LiveThreadData(ThreadData threadData) {
        this.threadData = threadData;
    }

    @Override
    public abstract BdUniqueId getType();
}
