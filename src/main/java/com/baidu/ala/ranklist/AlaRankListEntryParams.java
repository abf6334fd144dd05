package com.baidu.ala.ranklist;

import android.content.Context;

/**
 * What task 2913036 builds a rank list entry for: the live type, the user whose ranks it shows,
 * whether the viewer hosts the room, and that user's portrait.
 */
public class AlaRankListEntryParams {
    public Context context;
    public int liveType;
    public long userId;
    public boolean isHost;
    public String portrait;

    public AlaRankListEntryParams(Context context, int liveType, long userId, boolean isHost, String portrait) {
        this(liveType, userId, isHost, portrait);
        this.context = context;
    }

    public AlaRankListEntryParams(int liveType, long userId, boolean isHost, String portrait) {
        this.liveType = liveType;
        this.userId = userId;
        this.isHost = isHost;
        this.portrait = portrait;
    }
}
