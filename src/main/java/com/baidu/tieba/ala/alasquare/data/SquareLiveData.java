package com.baidu.tieba.ala.alasquare.data;

import com.baidu.adp.BdUniqueId;
import com.baidu.tbadk.core.data.ThreadData;

/**
 * A live of the square; isFollowed tells whether the user follows its anchor. In a sub list it also
 * carries its tab (id, label or entry name) and whether its distance is shown.
 */
public class SquareLiveData extends LiveThreadData {
    public static final BdUniqueId ITEM_TYPE = BdUniqueId.gen();
    public boolean isFollowed;
    public int tabId;
    public String labelName;
    public String entryName;
    public boolean showDistance;

    public SquareLiveData(ThreadData threadData) {
        super(threadData);
    }

    @Override
    public BdUniqueId getType() {
        return ITEM_TYPE;
    }
}
