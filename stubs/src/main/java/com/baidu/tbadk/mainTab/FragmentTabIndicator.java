// Stands in for the host app's tab label: a text whose colour follows the tab's selected state.
package com.baidu.tbadk.mainTab;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class FragmentTabIndicator extends TextView {
    public FragmentTabIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setTextColorResId(int colorResId) {
        setTextColor(getResources().getColorStateList(colorResId, null));
    }
}
