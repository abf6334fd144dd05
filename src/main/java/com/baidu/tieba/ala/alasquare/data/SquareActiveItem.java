package com.baidu.tieba.ala.alasquare.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * An activity of the square: a thread of the activity list, or the card of all activities.
 */
public class SquareActiveItem extends LiveThreadData {
    public static final BdUniqueId ITEM_TYPE = BdUniqueId.gen();
    public ActivityAllData allData;

    public SquareActiveItem(ThreadData threadData) {
        super(threadData);
    }

    @Override
    public BdUniqueId getType() {
        return ITEM_TYPE;
    }
}
