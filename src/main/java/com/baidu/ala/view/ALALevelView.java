package com.baidu.ala.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.tieba.pluginAla.R;

/**
 * A user's live level as a badge.
 */
public class ALALevelView extends TextView {
    public ALALevelView(Context context) {
        this(context, null);
    }

    public ALALevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupLevelIcon(int level) {
        setText(getContext().getString(R.string.ala_level_badge, level));
    }

    public void changeSkin(int colorId, float alpha) {
        setTextColor(getResources().getColor(colorId, null));
        setAlpha(alpha);
    }
}
