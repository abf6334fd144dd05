package com.baidu.ala.gift;

import android.content.Context;

/** What the gift panel of a room is made with (task 2913028). */
public class AlaGiftInitConfig {
    public boolean isFromMaster;
    public Context context;
    public String sceneFrom;
    public boolean fromChatTab;
    public String fromType;
}
