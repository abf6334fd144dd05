/*
 * Turns one watch record into an HTTP message with command CMD_PERF_UPLOAD, tags it with this
 * model's tag, and hands it to the message manager. The record's CPU and memory samples travel as
 * one JSON string parameter.
 */
package com.baidu.tieba.ala.liveroom.models;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.tieba.ala.liveroom.data.AlaLivePlayerPerfData;

/** Uploads what the perf data of a watched live collected (HTTP 1021166, AlaConfig.ALA_PERF_INFO_UPLOAD). */
public class AlaLivePerfModel {
    public static final int CMD_PERF_UPLOAD = 1021166;
    /**
     * Each model instance has one tag, which is set on every message it sends.
     */
    private final BdUniqueId tag = BdUniqueId.gen();

    /** Nothing is sent for a record of no live (the room was never entered). */
    public void uploadPerfData(AlaLivePlayerPerfData data) {
        // A record cleared by AlaLivePlayerPerfData.reset has a null liveID, so it is skipped
        // before any message is built.
        if (data == null || data.liveID == null) {
            return;
        }
        HttpMessage message = new HttpMessage(CMD_PERF_UPLOAD);
        message.setTag(tag);
        message.addParam("live_id", data.liveID);
        message.addParam("log_id", data.logID);
        // The flag is sent as 1 for success and 0 otherwise.
        message.addParam("is_success", data.isSuccess ? 1 : 0);
        message.addParam("err_code", data.errCode);
        message.addParam("err_sub_reason", data.errSubReason);
        message.addParam("watch_style", data.watchStyle);
        message.addParam("enter_time", data.enterTime);
        message.addParam("first_frame_time", data.firstFrameTime);
        message.addParam("watch_time", data.watchTime);
        message.addParam("total_time", data.totalTime);
        message.addParam("node_ip", data.nodeIP);
        // watchStyle and networkType are not among the fields reset clears, so they keep the
        // values of an earlier watch unless set again.
        message.addParam("network_type", data.networkType);
        message.addParam("link_count", data.linkCount);
        message.addParam("link_time", data.linkTime);
        message.addParam("drop_count", data.dropCount);
        message.addParam("buffering_count", data.bufferingCount);
        message.addParam("buffering_duration", data.bufferingDuration);
        message.addParam("delay", data.delay);
        message.addParam("data_flow", data.dataFlow);
        // The samples are read here, so the upload must happen before reset clears them. If
        // building the JSON throws, the value is "[]".
        message.addParam("cpu_mem", data.getCpuMemJsonFormat());
        MessageManager.getInstance().sendMessage(message);
    }

    public void release() {
    }
}
