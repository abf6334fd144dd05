package com.baidu.ala.ranklist;

import android.content.Context;

/**
 * What task 2913036 makes a rank list entry for.
 */
public class AlaRankListEntryParams {
    public Context context;
    public int liveType;
    public long userId;
    public boolean isHost;
    public String portrait;

    public AlaRankListEntryParams(Context context, int liveType, long userId, boolean isHost, String portrait) {
        this.context = context;
        this.liveType = liveType;
        this.userId = userId;
        this.isHost = isHost;
        this.portrait = portrait;
    }
}
