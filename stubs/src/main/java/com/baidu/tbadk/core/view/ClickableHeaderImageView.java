// Stands in for the host app's clickable head image view.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.util.AttributeSet;

public class ClickableHeaderImageView extends HeadImageView {
    public ClickableHeaderImageView(Context context) {
        this(context, null);
    }

    public ClickableHeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
