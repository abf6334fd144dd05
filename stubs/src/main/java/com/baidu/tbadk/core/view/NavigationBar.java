// Stands in for the host app's navigation bar: a back button at the left that closes the page, a title, a bottom
// line, and the two background views that pages fade.
package com.baidu.tbadk.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.R;

public class NavigationBar extends RelativeLayout {
    public enum ControlAlign { HORIZONTAL_LEFT, HORIZONTAL_RIGHT }

    public enum ControlType { BACK_BUTTON }

    public TextView mTextTitle;
    private final View barBgView;
    private final View topCoverBgView;
    private final View bottomLine;
    private ImageView backImageView;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        barBgView = new View(context);
        addView(barBgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        topCoverBgView = new View(context);
        addView(topCoverBgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextTitle = new TextView(context);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTextTitle, titleParams);
        bottomLine = new View(context);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineParams);
    }

    /** The back button: a tap closes the page. */
    public View addSystemImageButton(ControlAlign align, ControlType type) {
        FrameLayout button = new FrameLayout(getContext());
        backImageView = new ImageView(getContext());
        backImageView.setId(R.id.widget_navi_back_button);
        backImageView.setContentDescription(getContext().getString(android.R.string.cancel));
        button.addView(backImageView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        button.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(align == ControlAlign.HORIZONTAL_LEFT ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        addView(button, params);
        return button;
    }

    public TextView setTitleText(String title) {
        mTextTitle.setText(title);
        return mTextTitle;
    }

    public TextView setCenterTextTitle(String title) {
        return setTitleText(title);
    }

    public void showBottomLine(boolean show) {
        bottomLine.setVisibility(show ? VISIBLE : GONE);
    }

    public View getBarBgView() {
        return barBgView;
    }

    public View getTopCoverBgView() {
        return topCoverBgView;
    }

    public ImageView getBackImageView() {
        return backImageView;
    }

    /** Night mode is not part of the stand-in. */
    public void setAutoNight(boolean autoNight) {
    }

    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }
}
