package com.baidu.tieba.ala.alasquare.data;

import com.baidu.tbadk.core.data.ThreadData;

/**
 * A live with whether the user follows its anchor.
 */
public class AlaLiveData {
    public boolean isAttention;
    private final ThreadData threadData;

    public AlaLiveData(ThreadData threadData, boolean isAttention) {
        this.threadData = threadData;
        this.isAttention = isAttention;
    }

    public ThreadData getThreadData() {
        return threadData;
    }
}
