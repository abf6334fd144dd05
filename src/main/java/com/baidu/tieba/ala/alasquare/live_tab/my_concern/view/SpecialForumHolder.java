package com.baidu.tieba.ala.alasquare.live_tab.my_concern.view;

import com.baidu.adp.widget.ListView.ListViewHolderBase;

/**
 * Keeps the SpecialForumItemView of a row of the concern list.
 */
public class SpecialForumHolder extends ListViewHolderBase.ListViewHolderBaseItem {
    public SpecialForumItemView forumView;

    public SpecialForumHolder(SpecialForumItemView forumView) {
        super(forumView.getView());
        this.forumView = forumView;
    }
}
