package com.baidu.tieba.ala.redpacket.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.ala.atomdata.AlaRedPacketResultActivityConfig;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaRedPacketInfo;
import com.baidu.ala.redpacket.IAlaRedPacketEnterView;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tieba.R;

/**
 * The red packet entry of a live room: shown while the room allows it and the live offers a red
 * packet; a tap snatches the packet on the result screen.
 */
public class RedPacketEnterView implements IAlaRedPacketEnterView {
    private final Context context;
    private final View view;
    private boolean canVisible = true;
    private AlaRedPacketInfo redPacketInfo;
    private long liveId;
    private String anchorId;

    public RedPacketEnterView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.ala_red_packet_enter_view, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redPacketInfo != null && LoginHelper.checkLogin(RedPacketEnterView.this.context)) {
                    MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaRedPacketResultActivityConfig(
                            RedPacketEnterView.this.context, redPacketInfo.primary_redpacket_id, liveId, anchorId)));
                }
            }
        });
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
        if (data != null && data.mLiveInfo != null) {
            liveId = data.mLiveInfo.live_id;
            anchorId = String.valueOf(data.mLiveInfo.user_id);
        }
    }

    @Override
    public void updateRedPacketInfo(AlaRedPacketInfo info) {
        redPacketInfo = info != null && info.primary_redpacket_id > 0 ? info : null;
        refreshVisibility();
    }

    private void refreshVisibility() {
        view.setVisibility(canVisible && redPacketInfo != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        redPacketInfo = null;
    }
}
