package com.baidu.tieba.ala.liveroom.dynamic_config_msg;

import android.content.Context;
import android.view.View;

import com.baidu.tieba.ala.liveroom.dynamic_config_msg.share.ShareConfigController;

/**
 * The hot-word popup under the name the audience room gives it: the panel type is the mode
 * (2 landscape, 1 portrait) and showAt is show.
 */
public class SharePanel extends HotWordPopup {
    public SharePanel(Context context, ShareConfigController configController) {
        super(context, configController);
    }

    public void setPanelType(int panelType) {
        setMode(panelType);
    }

    public void showAt(View parent, boolean toRecord) {
        show(parent, toRecord);
    }
}
