package com.baidu.ala.ranklist;

import android.view.View;

/** The rank-list entry of a room (task 2913036). */
public interface IAlaRankListEntryView {
    void updateLiveData(AlaRankListEntryParams params);

    View getRankListEntryView();

    /**
     * Told when a tap leaves the entry for the rank list screen.
     */
    void setOnClickOutListener(View.OnClickListener listener);

    IAlaRankListEntryItemView getFirstRankListView();

    IAlaRankListEntryItemView getSecondRankListView();

    void onQuitLiveRoom();

    void destory();
}
