package com.baidu.tieba.ala.frsgamelive.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;

/**
 * The title row above the story lives of a forum's story tab.
 */
public class FrsStoryLiveData implements ListItemData {
    public static final BdUniqueId STORY_TYPE = BdUniqueId.gen();

    @Override
    public BdUniqueId getType() {
        return STORY_TYPE;
    }
}
