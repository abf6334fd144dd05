// Stands in for the host app's network image view: image downloads are not rebuilt, so it keeps the URL it was
// asked to load and shows its default background.
package com.baidu.tbadk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TbImageView extends ImageView {
    private String url;

    public TbImageView(Context context) {
        this(context, null);
    }

    public TbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoad(String url, int type, boolean cached) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setDefaultResource(int resId) {
        if (resId != 0) {
            setImageResource(resId);
        }
    }

    public void setDefaultBgResource(int resId) {
        if (resId != 0) {
            setBackgroundResource(resId);
        }
    }

    public void setDefaultErrorResource(int resId) {
    }

    public void setDrawerType(int type) {
    }

    public void setBorderSurroundContent(boolean surround) {
    }

    public void setDrawBorder(boolean draw) {
    }

    public void setBorderColor(int color) {
    }

    public void setBorderWidth(int width) {
    }

    public void setIsRound(boolean round) {
    }

    public void setRadius(int radius) {
    }

    public void setAutoChangeStyle(boolean auto) {
    }
}
