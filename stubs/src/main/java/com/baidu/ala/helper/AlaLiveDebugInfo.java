// Stands in for the live player's debug counters (the player is a device): what it counted while playing.
package com.baidu.ala.helper;

public class AlaLiveDebugInfo {
    public int currentDropP;
    public int currentDropI;
    public int currentDropA;
    public int totalDropP;
    public int totalDropI;
    public int totalDropA;
    public int totalDropCount;
    public long currentBandWidth;
    public int monitorInterval;
    public int connectCnt;
    public long connectTime;
    public int connectSuccess;
    public int totalPlaySpeedCount;
}
