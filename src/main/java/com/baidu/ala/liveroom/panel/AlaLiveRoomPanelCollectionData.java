package com.baidu.ala.liveroom.panel;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatched by the live room as 2913040 to collect the tabs of its panel; listeners add theirs.
 */
public class AlaLiveRoomPanelCollectionData {
    public AlaLiveRoomPanelPageConfigData configData;
    private final List<IAlaLiveRoomPanelItemController> tabControllers = new ArrayList<>();

    public AlaLiveRoomPanelCollectionData(AlaLiveRoomPanelPageConfigData configData) {
        this.configData = configData;
    }

    public void addTabController(IAlaLiveRoomPanelItemController controller) {
        tabControllers.add(controller);
    }

    public List<IAlaLiveRoomPanelItemController> getTabControllers() {
        return tabControllers;
    }
}
