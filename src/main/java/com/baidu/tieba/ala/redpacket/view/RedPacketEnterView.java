/*
 * Shows the red packet entry of a live room only when two conditions hold: the room allows it
 * through setCanVisible, and the last red packet info gave a positive primary_redpacket_id.
 * updateLiveInfo only stores the live and anchor ids for later. A tap that passes
 * LoginHelper.checkLogin opens the result screen through a custom message carrying the packet,
 * live and anchor ids. onDestroy zeroes the packet id, so later taps do nothing.
 */
package com.baidu.tieba.ala.redpacket.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.atomdata.AlaRedPacketResultActivityConfig;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.redpacket.IAlaRedPacketEnterView;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tieba.R;

import org.json.JSONObject;

/**
 * The red packet entry of a live room: shown while the room allows it and the live offers a red
 * packet; a tap snatches the packet on the result screen.
 */
public class RedPacketEnterView implements IAlaRedPacketEnterView {
    private final Context context;
    private final View view;
    /**
     * Starts true, so the entry depends only on the packet id until the room says otherwise.
     */
    private boolean canVisible = true;
    /** The live's red packet ("primary_redpacket_id"), or 0 when it offers none. */
    private long redPacketId;
    private long liveId;
    private String anchorId;

    public RedPacketEnterView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.ala_red_packet_enter_view, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no packet or a failed login check, the tap does nothing.
                if (redPacketId > 0 && LoginHelper.checkLogin(RedPacketEnterView.this.context)) {
                    MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaRedPacketResultActivityConfig(
                            RedPacketEnterView.this.context, redPacketId, liveId, anchorId)));
                }
            }
        });
        // With no packet id yet, this starts the view hidden.
        refreshVisibility();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setCanVisible(boolean canVisible) {
        this.canVisible = canVisible;
        refreshVisibility();
    }

    @Override
    public void updateLiveInfo(AlaLiveShowData data) {
        // Null data or null live info keeps the previous ids.
        if (data != null && data.mLiveInfo != null) {
            liveId = data.mLiveInfo.live_id;
            anchorId = String.valueOf(data.mLiveInfo.user_id);
        }
    }

    @Override
    public void updateRedPacketInfo(Object info) {
        // Anything but a JSONObject clears the packet and hides the entry; a missing key also
        // gives 0.
        redPacketId = info instanceof JSONObject ? ((JSONObject) info).optLong("primary_redpacket_id") : 0;
        refreshVisibility();
    }

    private void refreshVisibility() {
        view.setVisibility(canVisible && redPacketId > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // Visibility is not refreshed here; the zero id only stops taps from opening the result
        // screen.
        redPacketId = 0;
    }
}
