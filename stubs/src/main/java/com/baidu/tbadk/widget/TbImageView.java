// Stands in for the host app's network image view: image downloads are not rebuilt, so a load keeps the address and
// the view shows its placeholder.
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

    public void startLoad(String url, int type, boolean isSmall) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
