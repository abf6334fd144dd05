package com.baidu.ala.ranklist;

import android.view.View;

/**
 * The rank list entry of a person card (task 2913036): the entry view and its first two ranks.
 */
public interface IAlaRankListEntryView {
    View getRankListEntryView();

    IAlaRankListEntryItemView getFirstRankListView();

    IAlaRankListEntryItemView getSecondRankListView();

    void setOnClickOutListener(View.OnClickListener listener);

    void destory();
}
