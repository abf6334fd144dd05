/*
 * Wraps a thread as a square item whose getType returns the class-wide ITEM_TYPE, so a typed list
 * can tell these cards from other items.
 */
package com.baidu.tieba.ala.alasquare.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * A new anchor's card in the square.
 */
public class SquareNewUserCardItem extends LiveThreadData {
    public static final BdUniqueId ITEM_TYPE = BdUniqueId.gen();

    public SquareNewUserCardItem(ThreadData threadData) {
        super(threadData);
    }

    @Override
    public BdUniqueId getType() {
        return ITEM_TYPE;
    }
}
