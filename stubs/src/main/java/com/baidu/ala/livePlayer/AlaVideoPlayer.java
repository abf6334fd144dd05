// Stands in for the live player's video surface (a device): it holds the stream address it plays.
package com.baidu.ala.livePlayer;

import android.content.Context;
import android.view.View;

public class AlaVideoPlayer extends View {
    private final String url;
    private int renderModel;

    public AlaVideoPlayer(Context context, String url) {
        super(context);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    void setRenderModel(int renderModel) {
        this.renderModel = renderModel;
    }
}
