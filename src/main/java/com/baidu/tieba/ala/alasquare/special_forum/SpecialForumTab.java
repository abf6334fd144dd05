package com.baidu.tieba.ala.alasquare.special_forum;

import android.support.v4.app.Fragment;

import com.baidu.tieba.frs.FrsTab;

/**
 * The tab of a special live forum: the lives of the anchors the user follows there, then the lives
 * the forum recommends.
 */
public class SpecialForumTab extends FrsTab {
    private final String forumId;
    private final String forumName;

    public SpecialForumTab(String forumId, String forumName) {
        this.forumId = forumId;
        this.forumName = forumName;
        getTabInfo().name = forumName;
    }

    @Override
    public Fragment getFragment() {
        return SpecialForumFragment.newInstance(forumId, forumName);
    }
}
