package com.baidu.ala.ranklist;

import android.view.View;
import android.widget.TextView;

/**
 * One rank list of the entry: its name and the user's place on it.
 */
public interface IAlaRankListEntryItemView {
    TextView getRankLevelView();

    TextView getRankNameView();

    View getRankItemRootView();
}
