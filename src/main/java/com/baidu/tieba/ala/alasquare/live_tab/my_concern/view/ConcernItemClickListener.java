package com.baidu.tieba.ala.alasquare.live_tab.my_concern.view;

import com.baidu.tieba.ala.alasquare.data.AlaLiveData;

/**
 * Told a tap on a live of the concern list, or on its anchor's follow button.
 */
public interface ConcernItemClickListener {
    void onItemClick(AlaLiveData alaLiveData);

    void onAttentionClick(AlaLiveData alaLiveData);
}
