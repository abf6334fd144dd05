package com.baidu.tieba.ala.showlive.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * Two lives side by side, a row of the show-live list.
 */
public class ShowLivePairItem implements ListItemData {
    public static final BdUniqueId TYPE = BdUniqueId.gen();
    public ThreadData first;
    public ThreadData second;

    @Override
    public BdUniqueId getType() {
        return TYPE;
    }
}
