package com.baidu.ala.gift;

import android.content.Context;

import com.baidu.ala.broadcast.AlaBroadcastView;

/**
 * What the live room gives task 2913071 to make its broadcast gift toast: toastQueue is the room's broadcast
 * banner, which shows the toasts one after another with the room's other broadcasts.
 */
public class AlaBroadcastGiftInitConfig {
    public Context context;
    public boolean isFromMaster;
    public String fromType;
    public AlaBroadcastView toastQueue;
}
