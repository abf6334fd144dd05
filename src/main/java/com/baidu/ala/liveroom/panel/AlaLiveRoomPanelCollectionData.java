package com.baidu.ala.liveroom.panel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * What the live room dispatches as 2913040 to collect its panel: its config, and the tabs and pages
 * that the listeners add.
 */
public class AlaLiveRoomPanelCollectionData {
    public ConfigData configData;
    public final List<IAlaLiveRoomPanelItemController> tabControllers = new ArrayList<>();
    public final List<IAlaLiveRoomPanelItemController> pageControllers = new ArrayList<>();

    /**
     * The live room's side of the panel: the context of its page.
     */
    public static class ConfigData {
        public Context context;
    }

    public void addTabController(IAlaLiveRoomPanelItemController controller) {
        tabControllers.add(controller);
    }

    public void addPageController(IAlaLiveRoomPanelItemController controller) {
        pageControllers.add(controller);
    }
}
