package com.baidu.tieba.ala.showlive.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * Three lives side by side, a row of the show-live list of entry type 3.
 */
public class ShowLiveTripleItem implements ListItemData {
    public static final BdUniqueId TYPE = BdUniqueId.gen();
    public ThreadData first;
    public ThreadData middle;
    public ThreadData third;

    @Override
    public BdUniqueId getType() {
        return TYPE;
    }
}
