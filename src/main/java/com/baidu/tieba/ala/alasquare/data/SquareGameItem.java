package com.baidu.tieba.ala.alasquare.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * A thread of the square that is not live (a recording or a video).
 */
public class SquareGameItem extends LiveThreadData {
    public static final BdUniqueId ITEM_TYPE = BdUniqueId.gen();

    public SquareGameItem(ThreadData threadData) {
        super(threadData);
    }

    @Override
    public BdUniqueId getType() {
        return ITEM_TYPE;
    }
}
