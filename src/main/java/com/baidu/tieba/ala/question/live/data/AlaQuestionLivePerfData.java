/*
 * Tracks frame-delay stats for a live room: each reported push delay updates a running maximum and
 * a truncated integer average, and overwrites the source platform.
 */
package com.baidu.tieba.ala.question.live.data;

import com.baidu.ala.data.AlaLivePerfBaseData;

/**
 * 直播间性能监控数据
 */
public class AlaQuestionLivePerfData extends AlaLivePerfBaseData {
    public int delayMax;
    public int delay;
    public int firstFrameTime;
    public int sourcePlatform;
    private int delayCount = 0;

    public void addFrameDelay(int pushDelay, int sourcePlatform) {
        this.sourcePlatform = sourcePlatform;
        delayMax = (delayMax > pushDelay) ? delayMax : pushDelay;
        // Running mean in integers: with delay 100 after one sample, adding 201 gives
        // (100*1+201)/2 = 150.
        delay = (delay * delayCount + pushDelay) / (delayCount + 1);
        delayCount++;
    }


}
