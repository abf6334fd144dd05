package com.baidu.tieba.ala.liveroom.dynamic_config_msg.share;

/** The share targets of a room's share panel; the system share sheet is the one target here. */
public class ShareConfigController {
    private boolean loaded;

    public void loadData() {
        loaded = true;
    }

    public boolean isValid() {
        return loaded;
    }

    public void onDestroy() {
        loaded = false;
    }
}
