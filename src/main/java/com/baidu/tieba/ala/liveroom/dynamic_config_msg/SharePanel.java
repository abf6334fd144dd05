package com.baidu.tieba.ala.liveroom.dynamic_config_msg;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.tieba.ala.liveroom.dynamic_config_msg.share.ShareConfigController;
import com.baidu.tieba.pluginAla.R;

/** The share panel of a room: a tap hands the live to the system's share sheet. */
public class SharePanel extends PopupWindow {
    private final Activity activity;
    private int panelType;

    public SharePanel(Activity activity, ShareConfigController config) {
        super(activity);
        this.activity = activity;
        TextView target = new TextView(activity);
        target.setText(R.string.ala_live_room_share);
        target.setOnClickListener(v -> {
            dismiss();
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain"), null));
        });
        setContentView(target);
        setFocusable(true);
    }

    /** 2: the panel at the side of a turned room; 1: at the bottom. */
    public void setPanelType(int panelType) {
        this.panelType = panelType;
    }

    public void showAt(View parent, boolean isVertical) {
        showAtLocation(parent, panelType == 2 ? Gravity.END : Gravity.BOTTOM, 0, 0);
    }
}
