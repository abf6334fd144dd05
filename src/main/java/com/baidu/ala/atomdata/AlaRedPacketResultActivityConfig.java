/*
 * Builds the intent that opens the red packet result screen. It stores the primary red packet id
 * and the live id as long extras and the anchor id as a string extra, under keys equal to the
 * constants declared here.
 */
package com.baidu.ala.atomdata;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class AlaRedPacketResultActivityConfig extends IntentConfig {
    public static final String ALA_PRIMARY_RED_PACKET_ID = "primary_redpacket_id";
    public static final String ALA_RED_PACKET_ANCHOR_ID = "anchor_id";
    public static final String ALA_RED_PACKET_LIVE_ID = "live_id";

    public AlaRedPacketResultActivityConfig(Context context, long primaryRedPacketId, long liveId, String anchorId) {
        super(context);
        getIntent().putExtra("primary_redpacket_id", primaryRedPacketId);
        getIntent().putExtra("live_id", liveId);
        getIntent().putExtra("anchor_id", anchorId);
    }
}
