package com.baidu.tieba.ala.alasquare.special_forum.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.ListItemData;

/**
 * A special live forum the user follows: its id, name and how many of its anchors are live.
 */
public class SpecialForumItemData implements ListItemData {
    public static final BdUniqueId TYPE = BdUniqueId.gen();
    public String forumId;
    public String forumName;
    public int liveCount;

    @Override
    public BdUniqueId getType() {
        return TYPE;
    }
}
