// Stands in for the host app's navigation bar: a background layer, a title in the middle and a back button that
// finishes its activity.
package com.baidu.tbadk.core.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tieba.R;

public class NavigationBar extends FrameLayout {
    public enum ControlAlign { HORIZONTAL_LEFT, HORIZONTAL_RIGHT }

    public enum ControlType { BACK_BUTTON }

    private final View barBgView;
    private TextView titleView;

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barBgView = new View(context);
        addView(barBgView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getBarBgView() {
        return barBgView;
    }

    /** Adds the button in a frame of its own; the back button's image view has the id widget_navi_back_button. */
    public View addSystemImageButton(ControlAlign align, ControlType type) {
        FrameLayout frame = new FrameLayout(getContext());
        ImageView button = new ImageView(getContext());
        button.setId(R.id.widget_navi_back_button);
        button.setContentDescription(getContext().getString(R.string.navigation_back));
        frame.addView(button);
        frame.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        int gravity = (align == ControlAlign.HORIZONTAL_LEFT ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return frame;
    }

    public TextView setCenterTextTitle(String title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        titleView.setText(title);
        return titleView;
    }
}
