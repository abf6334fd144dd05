package com.baidu.tieba.ala.alasquare.subtablist.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tieba.ala.alasquare.data.SquareLiveData;

/**
 * A row of two lives of a sub list (the right one may be missing).
 */
public class LiveRowData implements ListItemData {
    public static final BdUniqueId TYPE = BdUniqueId.gen();
    public static final BdUniqueId SECOND_TYPE = BdUniqueId.gen();
    public SquareLiveData leftLive;
    public SquareLiveData rightLive;
    private final BdUniqueId type;

    public LiveRowData(BdUniqueId type) {
        this.type = type;
    }

    @Override
    public BdUniqueId getType() {
        return type;
    }
}
