/*
 * Callbacks from the sub-tab list: a chosen sort type, and a tapped live item with its tab id and
 * name.
 */
package com.baidu.tieba.ala.alasquare.subtablist.view;

import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ala.alasquare.subtablist.data.SortTypeData;

public interface SubTabSelectListener {
    void onSortTypeSelected(SortTypeData sortTypeData);

    void onLiveItemClick(int tabId, String tabName, ThreadData liveThreadData);
}
