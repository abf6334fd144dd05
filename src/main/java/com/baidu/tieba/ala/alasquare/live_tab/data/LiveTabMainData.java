package com.baidu.tieba.ala.alasquare.live_tab.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * A row of the home live tab's lives: two side by side, the right one may be missing.
 */
public class LiveTabMainData implements ListItemData {
    public static final BdUniqueId TYPE = BdUniqueId.gen();
    public ThreadData leftLive;
    public ThreadData rightLive;

    @Override
    public BdUniqueId getType() {
        return TYPE;
    }
}
