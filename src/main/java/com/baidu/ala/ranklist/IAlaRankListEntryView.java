package com.baidu.ala.ranklist;

import android.view.View;

/** The rank-list entry of a room (task 2913036). */
public interface IAlaRankListEntryView {
    void updateLiveData(AlaRankListEntryParams params);

    View getRankListEntryView();

    void onQuitLiveRoom();

    void destory();
}
