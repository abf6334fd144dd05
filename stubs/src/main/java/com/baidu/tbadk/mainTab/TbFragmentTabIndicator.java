// Stands in for the host app's main tab bar indicator (com.baidu.tbadk.mainTab): the view of one tab in the bar.
package com.baidu.tbadk.mainTab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TbFragmentTabIndicator extends LinearLayout {
    public TbFragmentTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
