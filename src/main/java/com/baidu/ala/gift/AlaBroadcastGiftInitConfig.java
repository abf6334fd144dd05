package com.baidu.ala.gift;

import android.content.Context;

import com.baidu.tbadk.core.data.AlaBroadcastGiftToastData;

import java.util.ArrayList;

/** What the broadcast gift toast of a room is made with (task 2913071). */
public class AlaBroadcastGiftInitConfig {
    public boolean isFromMaster;
    public Context context;
    public String fromType;
    public ArrayList<AlaBroadcastGiftToastData> toastQueue;
}
