package com.baidu.ala.gift;

import android.content.Context;

/**
 * What the live room gives task 2913028 to make its gift show panel.
 */
public class AlaGiftInitConfig {
    public Context context;
    public boolean isFromMaster;
    public String sceneFrom;
    public boolean fromChatTab;
    public String fromType;
}
