// Stands in for the host app's navigation bar: a row with buttons on the left, a centred title and buttons on the
// right.
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;

public class NavigationBar extends LinearLayout {
    public enum ControlAlign { HORIZONTAL_LEFT, HORIZONTAL_CENTER, HORIZONTAL_RIGHT }

    public enum ControlType { BACK_BUTTON }

    private final LinearLayout left;
    private final TextView title;
    private final LinearLayout right;
    private ImageView backButton;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new LinearLayout(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        right = new LinearLayout(context);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public View addSystemImageButton(ControlAlign align, ControlType type, View.OnClickListener listener) {
        backButton = new ImageView(getContext());
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setContentDescription("Back");
        backButton.setOnClickListener(listener);
        (align == ControlAlign.HORIZONTAL_RIGHT ? right : left).addView(backButton);
        return backButton;
    }

    public void setmBackImageViewBg(int normalResId, int pressedResId) {
        if (backButton != null) {
            backButton.setImageResource(normalResId);
        }
    }

    public TextView setCenterTextTitle(String text) {
        title.setText(text);
        return title;
    }

    public TextView addTextButton(ControlAlign align, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        (align == ControlAlign.HORIZONTAL_LEFT ? left : right).addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    /** One skin: nothing changes. */
    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }
}
