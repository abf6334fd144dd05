/*
 * Draws a filled, single-color header: a rectangle that stops curveDepth pixels above the bottom,
 * closed by a quadratic curve that bulges downward. onSizeChanged rebuilds the rectangle, puts the
 * curve's end points at its bottom corners and puts the control point curveDepth below the view.
 * onDraw adds the curve to the path and fills it.
 */
package com.baidu.tieba.ala.redpacket.myredpacket.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.tieba.R;

/**
 * 半圆头部背景展示：矩形下方接一条二次贝塞尔弧线
 */
public class MyRedPacketSemiCircleHeaderView extends View {

    private Paint mPaint;
    private Path mPath = new Path();
    /**
     * Measured in raw pixels, not scaled by screen density. The end points sit this far above the
     * bottom edge and the control point this far below it, so the curve's midpoint lands exactly
     * on the bottom edge. For height 300, ends at 216 and control at 384 give 0.25*216 + 0.5*384 +
     * 0.25*216 = 300.
     */
    private int curveDepth = 28 * 3;
    private PointF startPoint, endPoint, controlPoint;
    private int mWidth, mHeight;
    private int mColor;

    public MyRedPacketSemiCircleHeaderView(Context context) {
        super(context);
        init();
    }

    public MyRedPacketSemiCircleHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRedPacketSemiCircleHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mColor = getResources().getColor(R.color.cp_cont_h);
        mPaint.setColor(mColor);
        mPaint.setAntiAlias(true);
        // Has no visible effect while the paint style is FILL.
        mPaint.setStrokeWidth(10f);
        mPaint.setStyle(Paint.Style.FILL);
        startPoint = new PointF(0, 0);
        endPoint = new PointF(0, 0);
        controlPoint = new PointF(0, 0);
    }

    /**
     * The new color reaches the paint only in onDraw, so it takes effect from the next draw.
     */
    public void setColor(@ColorInt int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.addRect(0, 0, mWidth, mHeight - curveDepth, Path.Direction.CCW);
        startPoint.x = 0;
        startPoint.y = mHeight - curveDepth;
        endPoint.x = mWidth;
        endPoint.y = mHeight - curveDepth;
        // Integer division, so for an odd width the control point sits half a pixel left of the
        // true centre.
        controlPoint.x = mWidth / 2;
        controlPoint.y = mHeight + curveDepth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mColor);
        mPath.moveTo(startPoint.x, startPoint.y);
        mPath.quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y);
        canvas.drawPath(mPath, mPaint);
    }
}
