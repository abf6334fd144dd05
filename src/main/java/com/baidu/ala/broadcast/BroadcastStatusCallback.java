/*
 * Hooks AlaBroadcastView calls for one item: onPresent when the item is shown, onClick when it is
 * tapped, and onReprocess when a parked item is handed back.
 */
package com.baidu.ala.broadcast;

import android.widget.TextView;

import java.util.List;

public interface BroadcastStatusCallback {
    void onClick(AlaBroadcastData alaBroadcastData, TextView textView, List<AlaBroadcastData> list);

    void onPresent(AlaBroadcastData alaBroadcastData, TextView textView);

    void onReprocess(AlaBroadcastData alaBroadcastData);
}
