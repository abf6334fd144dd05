package com.baidu.tieba.ala.liveroom.data;

import android.os.Debug;
import android.os.Process;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * What watching one live cost and how it went: entry and first-frame times, buffering, frame delay,
 * dropped frames and links counted by the player, data flow, and samples of the app's memory and CPU.
 * Stamps (ms) become durations when the room is left; the record is uploaded and then reset.
 */
public class AlaLivePlayerPerfData {
    public String liveID;
    public String logID;
    public String nodeIP;
    public String networkType;
    public long startTimeStamp;
    public long enterLiveStamp;
    public long enterTime;
    public long totalTime;
    public long watchTime;
    public long linkTimeStamp;
    public long linkTime;
    public int firstFrameTime;
    public int watchStyle;
    public int bufferType;
    public int delay;
    public int errCode;
    public int errSubReason;
    public boolean isSuccess;
    public int playSpeedCount;
    public int linkCount;
    public int dropACount;
    public int dropCount;
    public int dropICount;
    public int dropPCount;
    public long prictureFlow;
    public long IMFlow;
    public long dataFlow;
    public long bufferingDuration;
    public int bufferingCount;
    private int frameDelayCount;
    private long frameDelaySum;
    private final List<long[]> samples = new ArrayList<>();
    private long lastCpuTime = Process.getElapsedCpuTime();
    private long lastSampleTime = SystemClock.elapsedRealtime();

    /** Notes the app's memory (KB) and its share of CPU time since the last sample. */
    public void sampleMemAndCPU() {
        Debug.MemoryInfo memory = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memory);
        long cpuTime = Process.getElapsedCpuTime();
        long now = SystemClock.elapsedRealtime();
        long cpuPercent = now > lastSampleTime ? (cpuTime - lastCpuTime) * 100 / (now - lastSampleTime) : 0;
        lastCpuTime = cpuTime;
        lastSampleTime = now;
        samples.add(new long[]{System.currentTimeMillis(), memory.getTotalPss(), cpuPercent});
    }

    /** ztTime: the frame's time stamp; delay (ms) joins the running average. */
    public void addFrameDelay(int ztTime, int delay) {
        frameDelayCount++;
        frameDelaySum += delay;
        this.delay = (int) (frameDelaySum / frameDelayCount);
    }

    public void addBufferingDuration(int duration) {
        bufferingCount++;
        bufferingDuration += duration;
    }

    public int getSampleCount() {
        return samples.size();
    }

    /** The samples as JSON: [{"time":…,"mem":…,"cpu":…}]. */
    public String getCpuMemJsonFormat() {
        JSONArray array = new JSONArray();
        try {
            for (long[] sample : samples) {
                array.put(new JSONObject().put("time", sample[0]).put("mem", sample[1]).put("cpu", sample[2]));
            }
        } catch (JSONException e) {
            return "[]";
        }
        return array.toString();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "live %s enter %d ms, first frame %d ms, watched %d ms, error %d", liveID, enterTime, firstFrameTime, watchTime, errCode);
    }

    public void reset() {
        liveID = null;
        logID = null;
        nodeIP = null;
        enterTime = 0;
        totalTime = 0;
        watchTime = 0;
        linkTimeStamp = 0;
        linkTime = 0;
        firstFrameTime = 0;
        bufferType = 0;
        delay = 0;
        errCode = 0;
        errSubReason = 0;
        isSuccess = false;
        playSpeedCount = 0;
        linkCount = 0;
        dropACount = 0;
        dropCount = 0;
        dropICount = 0;
        dropPCount = 0;
        dataFlow = 0;
        bufferingDuration = 0;
        bufferingCount = 0;
        frameDelayCount = 0;
        frameDelaySum = 0;
        samples.clear();
    }
}
