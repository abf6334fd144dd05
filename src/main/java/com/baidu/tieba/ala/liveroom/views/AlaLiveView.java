package com.baidu.tieba.ala.liveroom.views;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The layer of a live room over the video, which its parts add their views to.
 */
public class AlaLiveView extends RelativeLayout {
    public AlaLiveView(Context context) {
        super(context);
    }
}
