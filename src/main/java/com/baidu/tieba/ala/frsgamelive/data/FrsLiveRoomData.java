package com.baidu.tieba.ala.frsgamelive.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;

/**
 * The title row above the live rooms of a forum's live tab.
 */
public class FrsLiveRoomData implements ListItemData {
    public static final BdUniqueId ROOM_TYPE = BdUniqueId.gen();

    @Override
    public BdUniqueId getType() {
        return ROOM_TYPE;
    }
}
