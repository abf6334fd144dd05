// Stands in for the live player's callback contract (the player is a device, not rebuilt): the events a player
// reports for each of its streams (index 1 the main stream, 2 the second one).
package com.baidu.ala.livePlayer;

import com.baidu.ala.helper.AlaLiveDebugInfo;

public interface AlaLivePlayerCallback {
    void onFastOpen(int playerIndex, int isFaststart);

    void onStreamStuck(int playerIndex, int isNetwork, int duration);

    void onFrameDelay(int playerIndex, int ztTime, int delay);

    void onFirstFrame(int playerIndex, int width, int height);

    void onBufferingEvent(int playerIndex, int event, long ip, int status);

    void onDebugInfo(int playerIndex, AlaLiveDebugInfo debugInfo);

    void onStreamChanged(int playerIndex, int retryStatus);
}
