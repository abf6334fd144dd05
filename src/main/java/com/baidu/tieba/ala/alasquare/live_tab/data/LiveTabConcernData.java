package com.baidu.tieba.ala.alasquare.live_tab.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;

import java.util.ArrayList;
import java.util.List;

/**
 * The lives of the anchors the user follows, in the home live tab.
 */
public class LiveTabConcernData implements ListItemData {
    public static final BdUniqueId TYPE = BdUniqueId.gen();
    public final List<ThreadData> lives = new ArrayList<>();

    @Override
    public BdUniqueId getType() {
        return TYPE;
    }
}
