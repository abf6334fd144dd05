package com.baidu.ala.ranklist;

import android.view.View;
import android.widget.TextView;

/**
 * One rank of a rank list entry.
 */
public interface IAlaRankListEntryItemView {
    View getRankItemRootView();

    TextView getRankLevelView();

    TextView getRankNameView();
}
