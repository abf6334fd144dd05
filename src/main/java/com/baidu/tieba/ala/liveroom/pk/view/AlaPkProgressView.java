/*
 * Draws a horizontal countdown bar: a full-width background, a fill whose width is progress out of
 * max, and the progress number as text. setProgress computes the fill bounds from the background's
 * bounds, which onMeasure sets to the view's measured size. onDraw picks a normal or a small fill
 * drawable and text color by whether progress is above 60.
 */
package com.baidu.tieba.ala.liveroom.pk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.tieba.pluginAla.R;

public class AlaPkProgressView extends View {
    private Paint paint;
    private Drawable backgroundDrawable;
    private Drawable progressDrawable;
    private Drawable smallProgressDrawable;

    /**
     * A progress value equal to max fills the whole background width; progress starts full.
     */
    private int max = 300;
    private int progress = 300;
    private int textX = 0;

    /**
     * While false, each measure pass resizes the background to the view.
     */
    private boolean boundsFixed = false;

    public AlaPkProgressView(Context context) {
        super(context);
        init(context);
    }

    public AlaPkProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaPkProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setTextSize(context.getResources().getDimensionPixelSize(2131296334));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Left offset of the number text, in pixels.
        textX = (int) context.getResources().getDimension(2131296275);

        backgroundDrawable = context.getResources().getDrawable(R.drawable.ala_liveroom_pkinfo_lefttime_progress_bg);
        progressDrawable = context.getResources().getDrawable(R.drawable.ala_liveroom_pkinfo_lefttime_progress);
        smallProgressDrawable = context.getResources().getDrawable(R.drawable.ala_liveroom_pkinfo_lefttime_progress_small);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(!boundsFixed) {
            backgroundDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        backgroundDrawable.draw(canvas);
        Rect localRect = new Rect();
        getLocalVisibleRect(localRect);

        // Above 60 the normal fill and text color are used; at 60 or below, the small fill and a
        // darker text color. Both branches draw the number the same way.
        if(progress > 60) {
            progressDrawable.draw(canvas);
            paint.setColor(0xFF453900);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // This baseline centers the glyphs vertically, since metrics.top is negative: with top
            // -20, bottom 5 and a center of 30, the baseline is 30 + 10 - 2.5 = 37.5, truncated to
            // 37.
            int top = (int) (localRect.centerY() - metrics.top / 2 - metrics.bottom / 2);
            canvas.drawText(String.valueOf(progress), textX, top, paint);
        }else {
            smallProgressDrawable.draw(canvas);
            paint.setColor(0xFF1D1D1D);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            int top = (int) (localRect.centerY() - metrics.top / 2 - metrics.bottom / 2);
            canvas.drawText(String.valueOf(progress), textX, top, paint);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Fill width scales the background width by progress/max; a 600 px background at progress
        // 150 gives 300 px. If this is called before measuring, the background bounds are still
        // empty and the fill width stays 0 until the next call.
        progressDrawable.setBounds(new Rect(0, 0, (int) ((float) backgroundDrawable.getBounds().width() * progress / max), backgroundDrawable.getBounds().height()));
        smallProgressDrawable.setBounds(new Rect(0, 0, (int) ((float) backgroundDrawable.getBounds().width() * progress / max), backgroundDrawable.getBounds().height()));
        invalidate();
    }
}
