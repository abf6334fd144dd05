// Stands in for the host app's navigation bar: a background layer, a title in the middle, buttons and custom views at
// either side, and a back button that finishes its activity unless the page sets its own listener.
package com.baidu.tbadk.core.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.R;

public class NavigationBar extends FrameLayout {
    public enum ControlAlign { HORIZONTAL_LEFT, HORIZONTAL_RIGHT }

    public enum ControlType { BACK_BUTTON }

    private final View barBgView;
    private TextView titleView;
    /** The title, once setCenterTextTitle has made it. */
    public TextView mCenterText;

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
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity(align)));
        return frame;
    }

    public TextView setCenterTextTitle(String title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        titleView.setText(title);
        mCenterText = titleView;
        return titleView;
    }

    public View addCustomView(ControlAlign align, int layoutId, OnClickListener listener) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        view.setOnClickListener(listener);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity(align)));
        return view;
    }

    public TextView addTextButton(ControlAlign align, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity(align)));
        return button;
    }

    private static int gravity(ControlAlign align) {
        return (align == ControlAlign.HORIZONTAL_LEFT ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
    }

    /** The host's night skin is not part of the stand-in. */
    public void setAutoNight(boolean autoNight) {
    }

    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }

    public void onBackBtnOnChangeSkin(int skinType) {
    }

    public void onCenterTextOnChangeSkin(int skinType) {
    }
}
