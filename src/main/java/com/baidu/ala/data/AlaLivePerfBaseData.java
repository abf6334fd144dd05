package com.baidu.ala.data;

import android.os.Debug;
import android.os.Process;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Memory and CPU samples of a live page, reported with its other performance figures.
 */
public class AlaLivePerfBaseData {
    private final JSONArray samples = new JSONArray();
    private long lastCpuTime = Process.getElapsedCpuTime();
    private long lastSampleTime = SystemClock.elapsedRealtime();

    /**
     * Records the app's memory in KB and its CPU share since the previous sample, in percent of
     * one core.
     */
    public void sampleMemAndCPU() {
        long cpuTime = Process.getElapsedCpuTime();
        long now = SystemClock.elapsedRealtime();
        long cpu = now > lastSampleTime ? (cpuTime - lastCpuTime) * 100 / (now - lastSampleTime) : 0;
        lastCpuTime = cpuTime;
        lastSampleTime = now;
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        try {
            samples.put(new JSONObject().put("mem", memoryInfo.getTotalPss()).put("cpu", cpu));
        } catch (Exception e) {
            // put only fails for non-finite numbers, which these are not
        }
    }

    /** The samples so far as a JSON array. */
    public String getCpuMemJsonFormat() {
        return samples.toString();
    }
}
