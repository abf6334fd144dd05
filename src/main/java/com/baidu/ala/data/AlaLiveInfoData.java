package com.baidu.ala.data;

/**
 * The live itself.
 */
public class AlaLiveInfoData {
    public long live_id;
}
