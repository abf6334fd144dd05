// Stands in for the host app's navigation bar: a row with a left area, a centred title and a right area. The back
// button finishes its activity unless the page sets its own listener.
package com.baidu.tbadk.core.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;

public class NavigationBar extends LinearLayout {
    public enum ControlAlign { HORIZONTAL_LEFT, HORIZONTAL_RIGHT }

    public enum ControlType { BACK_BUTTON }

    public final TextView mCenterText;
    private final LinearLayout left;
    private final LinearLayout right;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new LinearLayout(context);
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCenterText = new TextView(context);
        mCenterText.setGravity(Gravity.CENTER);
        addView(mCenterText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        right = new LinearLayout(context);
        right.setGravity(Gravity.END);
        addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public View addSystemImageButton(ControlAlign align, ControlType type) {
        TextView back = new TextView(getContext());
        back.setText("Back");
        back.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        area(align).addView(back);
        return back;
    }

    public TextView setCenterTextTitle(String title) {
        mCenterText.setText(title);
        return mCenterText;
    }

    public View addCustomView(ControlAlign align, int layoutId, OnClickListener listener) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, area(align), false);
        view.setOnClickListener(listener);
        area(align).addView(view);
        return view;
    }

    public TextView addTextButton(ControlAlign align, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        area(align).addView(button);
        return button;
    }

    private LinearLayout area(ControlAlign align) {
        return align == ControlAlign.HORIZONTAL_LEFT ? left : right;
    }

    /** The stand-in has the day skin only. */
    public void setAutoNight(boolean autoNight) {
    }

    public void onChangeSkinType(TbPageContext<?> pageContext, int skinType) {
    }

    public void onBackBtnOnChangeSkin(int skinType) {
    }

    public void onCenterTextOnChangeSkin(int skinType) {
    }
}
