// Stands in for the host app's avatar view: an image view that keeps the portrait's URL.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.tbadk.widget.TbImageView;

public class HeadImageView extends TbImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Forgets the loaded portrait. */
    public void reset() {
        startLoad(null, 0, false);
    }
}
