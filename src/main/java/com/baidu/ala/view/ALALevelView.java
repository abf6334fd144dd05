package com.baidu.ala.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.tieba.pluginAla.R;

/**
 * A user's level as a small badge ("Lv.18").
 */
public class ALALevelView extends TextView {
    public ALALevelView(Context context) {
        super(context);
    }

    public ALALevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupLevelIcon(int level) {
        setText(getResources().getString(R.string.ala_level_badge, level));
    }
}
