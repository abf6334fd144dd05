/*
 * A forum tab that holds the forum id, name and game label set on it. It registers itself with the
 * forum's game cards data through attachTo.
 */
package com.baidu.tieba.ala.gamebar;

import android.support.v4.app.Fragment;

import com.baidu.tieba.ala.frsgamelive.mvc.FrsLiveGatherFragment;
import com.baidu.tieba.frs.FrsGameCardsData;
import com.baidu.tieba.frs.FrsTab;

/**
 * The live tab of a game forum: the forum's live rooms under its game label.
 */
public class FrsGameBarParams extends FrsTab {
    private String forumId;
    private String forumName;
    private String forumGameLabel;

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public void setForumGameLabel(String forumGameLabel) {
        this.forumGameLabel = forumGameLabel;
    }

    public void attachTo(FrsGameCardsData data) {
        data.addTab(this);
    }

    @Override
    public Fragment getFragment() {
        // Always the live room list rather than story lives, with from type 1 and game forum mode
        // on; the game label is passed through.
        return FrsLiveGatherFragment.newInstance(forumId, forumName, forumGameLabel, 1, false, true);
    }
}
