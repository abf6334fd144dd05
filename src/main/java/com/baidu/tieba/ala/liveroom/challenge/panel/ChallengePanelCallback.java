/*
 * Receives user actions from the challenge panels: entry and PK clicks, accept, invite or reject
 * by user id, paging, refresh, rank, count changes and dismissal.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

public interface ChallengePanelCallback {
    void acceptUser(long userId);

    void dismissPanel();

    void inviteUser(long userId);

    void loadUserPage(int pn, int pageSize);

    void onChallengeEntryClick();

    void onCountChanged(int count);

    void onOpenChallenge();

    void onOpenRank();

    void onPkEntryClick();

    void onRefresh();

    void rejectUser(long userId);

    void removeView();
}
