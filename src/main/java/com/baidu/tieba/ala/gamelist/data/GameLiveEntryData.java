package com.baidu.tieba.ala.gamelist.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * A row of a forum's live list: a live on the left and, when there is one, a live on the right.
 */
public class GameLiveEntryData implements ListItemData {
    public static final BdUniqueId ENTRY_TYPE = BdUniqueId.gen();
    public ThreadData leftThread;
    public ThreadData rightThread;

    @Override
    public BdUniqueId getType() {
        return ENTRY_TYPE;
    }
}
