package com.baidu.ala.data;

/**
 * The audience of a live room, pushed as 2913016; here its count.
 */
public class AlaLiveAudienceListData {
    private final long count;

    public AlaLiveAudienceListData(long count) {
        this.count = count;
    }

    public long getCount() {
        return count;
    }
}
