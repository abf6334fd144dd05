package com.baidu.tieba.ala.alasquare.subtablist.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * A row of two lives of a sub list (the right one may be missing), with the tab they belong to and
 * whether their distance is shown.
 */
public class LiveRowData implements ListItemData {
    public static final BdUniqueId TYPE = BdUniqueId.gen();
    public static final BdUniqueId SECOND_TYPE = BdUniqueId.gen();
    public ThreadData leftLive;
    public ThreadData rightLive;
    public int tabId;
    public String tabName;
    public boolean showDistance;
    private final BdUniqueId type;

    public LiveRowData(BdUniqueId type) {
        this.type = type;
    }

    @Override
    public BdUniqueId getType() {
        return type;
    }
}
