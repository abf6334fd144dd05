// Stands in for the host app's navigation bar: a back button, a centred title and a bottom line.
package com.baidu.tbadk.core.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;

public class NavigationBar extends FrameLayout {
    public enum ControlAlign { HORIZONTAL_LEFT, HORIZONTAL_CENTER, HORIZONTAL_RIGHT }

    public enum ControlType { BACK_BUTTON }

    private final TextView titleView;
    private final View bottomLine;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(-2, -2, Gravity.CENTER));
        bottomLine = new View(context);
        addView(bottomLine, new LayoutParams(-1, 1, Gravity.BOTTOM));
    }

    /** The back button finishes the activity of the bar. */
    public View addSystemImageButton(ControlAlign align, ControlType type) {
        return addSystemImageButton(align, type, v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public View addSystemImageButton(ControlAlign align, ControlType type, View.OnClickListener listener) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(android.R.drawable.ic_menu_revert);
        button.setContentDescription("back");
        button.setOnClickListener(listener);
        addView(button, new LayoutParams(-2, -1, Gravity.START | Gravity.CENTER_VERTICAL));
        return button;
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

    public void setmBackImageViewBg(int normalResId, int pressedResId) {
    }

    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }
}
