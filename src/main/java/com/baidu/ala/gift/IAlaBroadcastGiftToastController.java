package com.baidu.ala.gift;

import android.view.View;

/** The broadcast gift toast of a room (task 2913071). */
public interface IAlaBroadcastGiftToastController {
    View getBroadcastGiftToastContainer();

    void onDestroy();
}
