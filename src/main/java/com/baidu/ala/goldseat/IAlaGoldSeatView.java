package com.baidu.ala.goldseat;

import android.view.View;

import com.baidu.ala.data.GoldSeatData;

/**
 * The live room's gold seat, made by task 2913090: who holds the anchor's guardian seat.
 */
public interface IAlaGoldSeatView {
    View getView();

    void updateData(GoldSeatData data);
}
