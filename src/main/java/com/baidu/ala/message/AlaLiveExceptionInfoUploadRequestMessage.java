/*
 * Builds the upload of one play report. setExcepiontInfo copies each field of an
 * AlaLiveExceptionInfo into a request param under the server's name, so the report travels as a
 * flat set of params on command CMD.
 */
package com.baidu.ala.message;

import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.ala.data.AlaLiveExceptionInfo;

/** Uploads one play report of a live (HTTP 1021167, AlaConfig.ALA_LIVE_EXCEPTION_UPLOAD). */
public class AlaLiveExceptionInfoUploadRequestMessage extends HttpMessage {
    public static final int CMD = 1021167;

    public AlaLiveExceptionInfoUploadRequestMessage() {
        super(CMD);
    }

    /**
     * info is dereferenced for every field, so it must not be null. Keys must match the server
     * exactly: dropFrame and appState are camel case while the rest use underscores.
     */
    public void setExcepiontInfo(AlaLiveExceptionInfo info) {
        addParam("live_id", info.liveID);
        addParam("event_type", info.eventType);
        addParam("node_ip", info.nodeIP);
        addParam("stream_url", info.streamUrl);
        addParam("dropFrame", info.dropFrame);
        // The field netSpped is sent under the key net_speed.
        addParam("net_speed", info.netSpped);
        addParam("connect_count", info.connectCount);
        addParam("appState", info.appState);
        addParam("session_line", info.sessionChannel);
        // Booleans go as numbers: 1 for true, 0 for false. For example, connect true and phone
        // false give connect=1 and phone=0.
        addParam("connect", info.connect ? 1 : 0);
        addParam("phone", info.phone ? 1 : 0);
        addParam("network_type", info.networkType);
        addParam("status", info.status);
        addParam("play_fail", info.playFail);
        addParam("lag_n_max", info.lagnmax);
        addParam("lag_n_min", info.lagnmin);
        addParam("lag_n_total", info.lagntotal);
        addParam("lag_s_max", info.lagsmax);
        addParam("lag_s_min", info.lagsmin);
        addParam("lag_s_total", info.lagstotal);
        addParam("lag_network_num", info.lagNetworkNum);
        addParam("lag_sync_num", info.lagSyncNum);
        addParam("first_open", info.firstOpenTime);
    }
}
