package com.baidu.tieba.ala.alasquare.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * A live of the square; isFollowed tells whether the user follows its anchor.
 */
public class SquareLiveData extends LiveThreadData {
    public static final BdUniqueId ITEM_TYPE = BdUniqueId.gen();
    public boolean isFollowed;

    public SquareLiveData(ThreadData threadData) {
        super(threadData);
    }

    @Override
    public BdUniqueId getType() {
        return ITEM_TYPE;
    }
}
