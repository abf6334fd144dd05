package com.baidu.ala.view;

import android.content.Context;

import com.baidu.ala.data.AlaLiveMarkData;

/**
 * The level mark (type 1) of a user's level; like every mark it shows the placeholder here.
 */
public class AlaLevelMarkImageSpan extends AlaMarkImageSpan {
    public AlaLevelMarkImageSpan(Context context, AlaLiveMarkData markData, int level, boolean isCard, OnResourceCallback callback) {
        super(context, markData, isCard, callback);
    }
}
