package com.baidu.ala.ranklist;

import android.view.View;

/**
 * The rank list entry that task 2913036 makes: the user's place on two rank lists; a tap opens the
 * rank list.
 */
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
