package com.baidu.ala.liveroom.audience.bottomPanel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tieba.pluginAla.R;

/**
 * The panel under the player of a turned room in portrait: a chat tab (the room's messages show over
 * it) and a host tab with the host's name and description. The last tab chosen is chosen again.
 */
public class AlaAudienceLiveRoomBottomPanelController {
    private final Activity activity;
    private final AlaLiveRoomPanelTabHost tabHost;
    private TextView hostInfoView;
    private boolean built;

    public AlaAudienceLiveRoomBottomPanelController(Activity activity) {
        this.activity = activity;
        tabHost = new AlaLiveRoomPanelTabHost(activity);
        tabHost.setId(R.id.ala_liveroom_bottom_panel);
    }

    public void setPageSelectedListener(AlaLiveRoomPanelTabHost.OnPageSelectedListener listener) {
        tabHost.setOnPageSelectedListener(listener);
    }

    public View getPanelDeskView() {
        return tabHost;
    }

    /** The stand-in's skin has one look. */
    public void onChangeSkinType(int skinType) {
    }

    public void build(AlaLiveShowData showData) {
        if (!built) {
            built = true;
            tabHost.addTab(activity.getString(R.string.ala_live_room_tab_chat), new View(activity));
            hostInfoView = new TextView(activity);
            tabHost.addTab(activity.getString(R.string.ala_live_room_tab_host), hostInfoView);
            tabHost.selectTab(Math.min(AlaSharedPrefHelper.getInstance().getInt("ala_live_room_tab_id", 0), tabHost.getTabCount() - 1));
        }
        updateLiveInfo(showData);
    }

    public void updateLiveInfo(AlaLiveShowData showData) {
        if (hostInfoView != null && showData != null && showData.mUserInfo != null) {
            hostInfoView.setText(showData.mUserInfo.userName + "\n" + (showData.mUserInfo.description == null ? "" : showData.mUserInfo.description));
        }
    }

    public void enterBackground() {
    }

    public void enterForeground() {
    }

    public void onKeyboardVisibilityChanged(boolean isVisible) {
    }

    public boolean onBeforeShow(int type) {
        return true;
    }

    public void onAfterHide(int type) {
    }

    public void quitCurrentLive() {
        if (hostInfoView != null) {
            hostInfoView.setText(null);
        }
    }

    public void onDestroy() {
        tabHost.clearTabs();
        built = false;
    }
}
