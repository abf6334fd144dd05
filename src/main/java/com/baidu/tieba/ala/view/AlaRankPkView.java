package com.baidu.tieba.ala.view;

import android.content.Context;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tieba.ala.data.AlaRankUserData;

/**
 * The bar under the anchors' lists (pk, rise_level_day): the room's anchor's place, with the
 * anchor's portrait where the reply has none, and no action.
 */
public class AlaRankPkView extends AlaRankDefaultView {
    private String mPortrait;

    public AlaRankPkView(Context context, String rankType, boolean showExtra, long userId, int liveType, String portrait) {
        super(context, rankType, false);
        this.mPortrait = portrait;
    }

    @Override
    public void bindData(AlaRankUserData data) {
        if (data != null && StringUtils.isNull(data.avatar)) {
            data.avatar = mPortrait;
        }
        super.bindData(data);
    }
}
