// Stands in for the host app's round portrait view: an image view whose load keeps the URL (downloads are not
// rebuilt) and shows the default image.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.tbadk.widget.TbImageView;

public class HeadImageView extends TbImageView {
    private boolean isRound;

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsRound(boolean isRound) {
        this.isRound = isRound;
    }

    /** The host's night skin is not part of the stand-in. */
    public void setAutoChangeStyle(boolean autoChangeStyle) {
    }

    /** A failed load shows the default image, as no load is made. */
    public void setDefaultErrorResource(int resId) {
    }

    public void setDefaultScaleType(ImageView.ScaleType scaleType) {
        setScaleType(scaleType);
    }

    /** Forgets the loaded portrait. */
    public void reset() {
        startLoad(null, 0, false);
    }
}
