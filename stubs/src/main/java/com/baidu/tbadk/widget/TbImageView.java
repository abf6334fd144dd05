// Stands in for the host app's network image view. Image downloads are not rebuilt: a load keeps the address and
// shows the default picture.
package com.baidu.tbadk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TbImageView extends ImageView {
    private String url;
    private int defaultResource;

    public TbImageView(Context context) {
        super(context);
    }

    public TbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoad(String url, int type, boolean isCenterCrop) {
        this.url = url;
        if (defaultResource != 0) {
            setImageResource(defaultResource);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setDefaultBgResource(int resId) {
        defaultResource = resId;
        setImageResource(resId);
    }

    public void setDefaultErrorResource(int resId) {
    }

    /** The host's skin switching is not part of the stand-in. */
    public void setAutoChangeStyle(boolean autoChangeStyle) {
    }

    public void setIsNight(boolean isNight) {
    }
}
