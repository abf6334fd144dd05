// Stands in for the host app's network image view. Image downloads are not rebuilt: a load keeps the address and
// the view shows its placeholder (the layout's picture, or none).
package com.baidu.tbadk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TbImageView extends ImageView {
    private String url;

    public TbImageView(Context context) {
        super(context);
    }

    public TbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the picture at the address; the type picks the host's cache and is kept out of the stand-in. */
    public void startLoad(String url, int type, boolean isCdn) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Skin changes and GIF badges are not part of the stand-in. */
    public void setAutoChangeStyle(boolean autoChangeStyle) {
    }

    public void setGifIconSupport(boolean support) {
    }
}
