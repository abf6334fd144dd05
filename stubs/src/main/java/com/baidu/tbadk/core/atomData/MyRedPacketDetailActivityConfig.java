// Stands in for the host app's config of one red packet's detail list, which the plug-in registers, and the
// address of the host's identity check page for cashing red packets: a path of the host's server, which the URL router
// opens on the configured server.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class MyRedPacketDetailActivityConfig extends IntentConfig {
    public static final String VERIFYURL = "cash/redpacket/verify";

    public MyRedPacketDetailActivityConfig(Context context, long primaryRedPacketId) {
        super(context);
        getIntent().putExtra("primary_redpacket_id", primaryRedPacketId);
    }
}
