// Stands in for the host app's navigation bar: a background layer, a centred title, a back button that finishes its
// activity, buttons and custom views at either side, and a bottom line.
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
    public enum ControlAlign { HORIZONTAL_LEFT, HORIZONTAL_CENTER, HORIZONTAL_RIGHT }

    public enum ControlType { BACK_BUTTON }

    private final View barBgView;
    private final TextView titleView;
    /** The title view, as the host's pages read it. */
    public final TextView mCenterText;
    private final View bottomLine;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barBgView = new View(context);
        addView(barBgView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mCenterText = titleView;
        bottomLine = new View(context);
        addView(bottomLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    public View getBarBgView() {
        return barBgView;
    }

    /** The back button finishes the activity of the bar. */
    public View addSystemImageButton(ControlAlign align, ControlType type) {
        return addSystemImageButton(align, type, v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    /** Adds the button in a frame of its own; the back button's image view has the id widget_navi_back_button. */
    public View addSystemImageButton(ControlAlign align, ControlType type, View.OnClickListener listener) {
        FrameLayout frame = new FrameLayout(getContext());
        ImageView button = new ImageView(getContext());
        button.setId(R.id.widget_navi_back_button);
        button.setContentDescription(getContext().getString(R.string.navigation_back));
        frame.addView(button);
        frame.setOnClickListener(listener);
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity(align)));
        return frame;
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
        int gravity = align == ControlAlign.HORIZONTAL_LEFT ? Gravity.LEFT : align == ControlAlign.HORIZONTAL_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        return gravity | Gravity.CENTER_VERTICAL;
    }

    public TextView setTitleText(String title) {
        titleView.setText(title);
        return titleView;
    }

    public TextView setCenterTextTitle(String title) {
        return setTitleText(title);
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    public View getBottomLine() {
        return bottomLine;
    }

    public void showBottomLine(boolean show) {
        bottomLine.setVisibility(show ? VISIBLE : GONE);
    }

    /** The host's pressed-state images of the back button are not part of the stand-in. */
    public void setmBackImageViewBg(int normalResId, int pressedResId) {
    }

    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }

    /** The host's night skin is not part of the stand-in. */
    public void setAutoNight(boolean autoNight) {
    }

    public void onBackBtnOnChangeSkin(int skinType) {
    }

    public void onCenterTextOnChangeSkin(int skinType) {
    }
}
