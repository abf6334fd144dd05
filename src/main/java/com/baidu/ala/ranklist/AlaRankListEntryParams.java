/*
 * Carries the live type, user, host flag, portrait and an optional context used to build a room's
 * rank-list entry.
 */
package com.baidu.ala.ranklist;

import android.content.Context;

/** What the rank-list entry of a room is made with (task 2913036). */
public class AlaRankListEntryParams {
    /**
     * Stays null when the four-argument constructor is used.
     */
    public Context context;
    public int liveType;
    public long userId;
    public boolean isHost;
    public String portrait;

    public AlaRankListEntryParams(Context context, int liveType, long userId, boolean isHost, String portrait) {
        // Delegates the shared fields, then adds the context.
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
