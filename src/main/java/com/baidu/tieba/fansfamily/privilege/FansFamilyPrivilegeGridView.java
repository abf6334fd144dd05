package com.baidu.tieba.fansfamily.privilege;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The privilege grid inside the scrolling family header: it takes the height of all its rows
 * instead of scrolling itself.
 */
public class FansFamilyPrivilegeGridView extends GridView {
    public FansFamilyPrivilegeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
