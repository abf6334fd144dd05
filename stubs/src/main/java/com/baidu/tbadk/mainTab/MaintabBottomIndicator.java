// Stands in for the host app's main tab bar indicator (com.baidu.tbadk.mainTab): the icon-and-text tab of the bottom bar.
package com.baidu.tbadk.mainTab;

import android.content.Context;
import android.util.AttributeSet;

public class MaintabBottomIndicator extends TbFragmentTabIndicator {
    public MaintabBottomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
