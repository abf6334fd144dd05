/*
 * Callback for a click on a playback, with its view.
 */
package com.baidu.tieba.ala.person.adapter.listener;

import android.view.View;

import com.baidu.ala.data.AlaLiveInfoData;

public interface OnPlaybackClickListener {
    void onPlaybackClick(AlaLiveInfoData live, View view);
}
