package com.baidu.tieba.ala.frsgamelive.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * A live of the forum's multi-column list: a card (CARD_TYPE) for the forum's own lives, a card with
 * the recommended tag (TAG_TYPE) for the lives recommended when the forum has none.
 */
public class FrsLiveCardData implements ListItemData {
    public static final BdUniqueId CARD_TYPE = BdUniqueId.gen();
    public static final BdUniqueId TAG_TYPE = BdUniqueId.gen();
    public ThreadData threadData;
    private final BdUniqueId type;

    public FrsLiveCardData(ThreadData threadData, BdUniqueId type) {
        this.threadData = threadData;
        this.type = type;
    }

    @Override
    public BdUniqueId getType() {
        return type;
    }
}
