/*
 * A forum tab that turns its forum id, name and video mode flag into a FrsGameLiveFragment when
 * the tab asks for its fragment.
 */
package com.baidu.tieba.ala.gamefrslivetab.video;

import android.support.v4.app.Fragment;

import com.baidu.tieba.ala.gamefrslivelist.FrsGameLiveFragment;
import com.baidu.tieba.frs.FrsTab;

/**
 * A forum tab of the forum's live threads in two columns.
 */
public class FrsVideoLiveParams extends FrsTab {
    private String forumId;
    private String forumName;
    private boolean gameForumVideoMode;

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public void setGameForumVideoMode(boolean gameForumVideoMode) {
        this.gameForumVideoMode = gameForumVideoMode;
    }

    @Override
    public Fragment getFragment() {
        // No navigation bar inside the forum tab; the video mode flag becomes the fragment's game
        // forum mode.
        return FrsGameLiveFragment.newInstance(forumId, forumName, false, gameForumVideoMode);
    }
}
