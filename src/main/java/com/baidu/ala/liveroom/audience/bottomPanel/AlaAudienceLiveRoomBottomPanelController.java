/*
 * Builds the tabs once and afterwards only passes show data on. build asks the IM task for a chat
 * panel and, when one comes back, makes it the first tab. It then dispatches an empty collection
 * on 2913040, and whatever listeners add to it during that dispatch becomes the following tabs,
 * tab controllers before page controllers. onDestroy undoes all of this and lets build run again.
 */
package com.baidu.ala.liveroom.audience.bottomPanel;

import android.app.Activity;
import android.view.View;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.im.IVelvoNiaPanelController;
import com.baidu.ala.liveroom.panel.AlaLiveRoomPanelCollectionData;
import com.baidu.ala.liveroom.panel.IAlaLiveRoomPanelItemController;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel under the player of a turned room in portrait: a chat tab with the room's IM panel (2913039), then the
 * tabs and pages the other areas hand in when the room collects them (2913040). The last tab chosen is chosen again.
 */
public class AlaAudienceLiveRoomBottomPanelController {
    private final Activity activity;
    private final AlaLiveRoomPanelTabHost tabHost;
    private final List<IAlaLiveRoomPanelItemController> panelItems = new ArrayList<>();
    private IVelvoNiaPanelController imPanelController;
    /**
     * Guards build so that a second call only refreshes live data; onDestroy resets it.
     */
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
            CustomResponsedMessage<IVelvoNiaPanelController> imPanel = MessageManager.getInstance().runTask(2913039, IVelvoNiaPanelController.class, activity);
            // No answer, or one without a controller, leaves no chat tab and imPanelController
            // null.
            if (imPanel != null && imPanel.getData() != null) {
                imPanelController = imPanel.getData();
                tabHost.addTab(activity.getString(R.string.ala_live_room_tab_chat), imPanelController.getMsgListView().getView());
            }
            AlaLiveRoomPanelCollectionData panels = new AlaLiveRoomPanelCollectionData();
            panels.configData = new AlaLiveRoomPanelCollectionData.ConfigData();
            panels.configData.context = activity;
            // Listeners fill tabControllers and pageControllers during this dispatch, and the
            // lists are read right after it.
            MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2913040, panels));
            panelItems.addAll(panels.tabControllers);
            panelItems.addAll(panels.pageControllers);
            for (IAlaLiveRoomPanelItemController item : panelItems) {
                tabHost.addTab(item.getTitle(), item.getPanelView());
            }
            // The saved index is capped at the last tab: a saved 4 with three tabs selects 2.
            tabHost.selectTab(Math.min(AlaSharedPrefHelper.getInstance().getInt("ala_live_room_tab_id", 0), tabHost.getTabCount() - 1));
        }
        // Runs on every build, the first one included, so new tabs get the current data.
        updateLiveInfo(showData);
    }

    /** The IM panel of the chat tab, which the room enters its group with. */
    public IVelvoNiaPanelController getImPanelController() {
        return imPanelController;
    }

    public void updateLiveInfo(AlaLiveShowData showData) {
        // Null data leaves the tabs as they are.
        if (showData == null) {
            return;
        }
        for (IAlaLiveRoomPanelItemController item : panelItems) {
            item.updateLiveData(showData);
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

    /** The tabs follow the next live through updateLiveInfo. */
    public void quitCurrentLive() {
    }

    public void onDestroy() {
        // Items are destroyed before the list is cleared, and the IM panel then leaves its group
        // so it stops taking messages.
        for (IAlaLiveRoomPanelItemController item : panelItems) {
            item.onDestroy();
        }
        panelItems.clear();
        if (imPanelController != null) {
            imPanelController.quitGroup();
            imPanelController = null;
        }
        tabHost.clearTabs();
        // Resetting built lets a later build collect the panels afresh.
        built = false;
    }
}
