/*
 * A LinearLayout that paints the PK info panel background drawable on top of its children instead
 * of behind them. The drawable is loaded once at construction, sized to the measured width and
 * height in onMeasure, and drawn after the children in dispatchDraw.
 */
package com.baidu.tieba.ala.liveroom.pk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.tieba.pluginAla.R;

public class AlaPkForegroundLinearLayout extends LinearLayout {
    private Drawable backgroundDrawable;

    public AlaPkForegroundLinearLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AlaPkForegroundLinearLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public AlaPkForegroundLinearLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.backgroundDrawable = context.getResources().getDrawable(R.drawable.ala_liveroom_pk_infopanel_bg);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the drawable covers them; swapping these two lines would
        // put it behind them.
        super.dispatchDraw(canvas);
        this.backgroundDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Bounds follow each measure pass, so the drawable fills the whole view from its top-left
        // corner.
        this.backgroundDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
