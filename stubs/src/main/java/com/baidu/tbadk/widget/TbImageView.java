// Stands in for the host app's network image view: image downloads are not rebuilt, so a load keeps the URL and
// shows the default image.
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

    public TbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultResource(int resId) {
        this.defaultResource = resId;
        if (resId != 0) {
            setImageResource(resId);
        }
    }

    public void setDefaultBgResource(int resId) {
        if (resId != 0) {
            setBackgroundResource(resId);
        }
    }

    /** Keeps the URL; the type and the cache flag belong to the host's image loader. */
    public void startLoad(String url, int type, boolean fromCache) {
        this.url = url;
        if (defaultResource != 0) {
            setImageResource(defaultResource);
        }
    }

    public String getUrl() {
        return url;
    }
}
