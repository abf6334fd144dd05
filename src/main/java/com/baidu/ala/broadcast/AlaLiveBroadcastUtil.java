/*
 * Collects the extData of global broadcast items into a Parcelable list capped at the first 20,
 * skipping null items and those without extData.
 */
package com.baidu.ala.broadcast;

import android.os.Parcelable;

import com.baidu.tbadk.core.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AlaLiveBroadcastUtil {
    public static ArrayList<Parcelable> genCommonBroadcastList(List<AlaBroadcastData> list) {
        // Null or empty input gives null rather than an empty list.
        if (ListUtils.isEmpty(list)) {
            return null;
        }
        ArrayList<Parcelable> arrayList = new ArrayList<>();
        for (AlaBroadcastData alaBroadcastData : list) {
            if (alaBroadcastData != null && alaBroadcastData.isGlobal && alaBroadcastData.extData != null) {
                arrayList.add(alaBroadcastData.extData);
            }
        }
        // For example, 25 qualifying items keep indexes 0 to 19, and the range from 20 up to 25
        // (exclusive) is removed.
        if (ListUtils.getCount(arrayList) > 20) {
            ListUtils.removeSubList(arrayList, 20, ListUtils.getCount(arrayList));
        }
        return arrayList;
    }
}
