package com.baidu.ala.data;

/**
 * One report of how the stream plays: the event that caused it, the node and stream, network and
 * app state, the dropped frames, and the stalls since the last report (s: sync stalls, n: network
 * stalls; counts and min/max/total durations in ms).
 */
public class AlaLiveExceptionInfo {
    public long liveID;
    public String nodeIP;
    public String streamUrl;
    public int dropFrame;
    public String netSpped;
    public int connectCount;
    public int appState;
    public int eventType;
    public int sessionChannel;
    public boolean connect;
    public boolean phone;
    public String networkType;
    public int status;
    public int playFail;
    public int lagnmax;
    public int lagnmin;
    public int lagntotal;
    public int lagsmax;
    public int lagsmin;
    public int lagstotal;
    public int lagDuration;
    public int lagNetworkNum;
    public int lagSyncNum;
    public long firstOpenTime;

    /** Clears the stall counts after a report. */
    public void reset() {
        playFail = 0;
        lagnmax = 0;
        lagnmin = 0;
        lagntotal = 0;
        lagsmax = 0;
        lagsmin = 0;
        lagstotal = 0;
        lagDuration = 0;
        lagNetworkNum = 0;
        lagSyncNum = 0;
    }
}
