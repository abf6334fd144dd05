package com.baidu.tieba.ala.alasquare.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * A thread of a new anchor, in the banner of new anchors.
 */
public class SquareNewUserItem extends LiveThreadData {
    public static final BdUniqueId ITEM_TYPE = BdUniqueId.gen();

    public SquareNewUserItem(ThreadData threadData) {
        super(threadData);
    }

    @Override
    public BdUniqueId getType() {
        return ITEM_TYPE;
    }
}
