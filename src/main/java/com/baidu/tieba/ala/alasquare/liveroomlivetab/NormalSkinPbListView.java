package com.baidu.tieba.ala.alasquare.liveroomlivetab;

import android.content.Context;

import com.baidu.tbadk.core.view.PbListView;

/**
 * The next-page footer of the live room's live tab, which keeps the day skin inside the room.
 */
public class NormalSkinPbListView extends PbListView {
    public NormalSkinPbListView(Context context) {
        super(context);
    }

    @Override
    public void changeSkin(int skinType) {
        super.changeSkin(0);
    }
}
