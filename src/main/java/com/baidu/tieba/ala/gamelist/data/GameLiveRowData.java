package com.baidu.tieba.ala.gamelist.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * A row of the game live list: two lives side by side (the second may be missing).
 */
public class GameLiveRowData implements ListItemData {
    public static final BdUniqueId TYPE = BdUniqueId.gen();
    public ThreadData firstItem;
    public ThreadData secondItem;

    @Override
    public BdUniqueId getType() {
        return TYPE;
    }
}
