/*
 * A forum tab that collects the forum's id, name, game label, from type and game forum mode
 * through setters. It turns them into a FrsLiveGatherFragment when the tab asks for its fragment.
 * Story or live room mode is fixed at construction.
 */
package com.baidu.tieba.ala.frsgamelive.mvc;

import android.support.v4.app.Fragment;

import com.baidu.tieba.frs.FrsTab;

/**
 * A forum tab of the forum's gathered lives: the story lives or the live rooms.
 */
public class FrsLiveGatherParams extends FrsTab {
    private final boolean isStory;
    private String forumId;
    private String forumName;
    private String forumGameLabel;
    private int fromType;
    private boolean gameForumMode;

    public FrsLiveGatherParams(boolean isStory) {
        this.isStory = isStory;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public void setForumGameLabel(String forumGameLabel) {
        this.forumGameLabel = forumGameLabel;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setGameForumMode(boolean gameForumMode) {
        this.gameForumMode = gameForumMode;
    }

    @Override
    public Fragment getFragment() {
        // Values are copied into the fragment's arguments here, so setters called afterwards do
        // not reach a fragment already built.
        return FrsLiveGatherFragment.newInstance(forumId, forumName, forumGameLabel, fromType, isStory, gameForumMode);
    }
}
