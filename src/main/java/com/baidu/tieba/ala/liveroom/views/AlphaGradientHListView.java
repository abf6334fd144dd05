/*
 * Draws a fading horizontal color strip over the right edge of a horizontal list and blends it
 * onto the list's children. setColor stores the two end colors, and setNeedAlphaShade switches the
 * strip on or off. onMeasure attaches a gradient shader sized to the measured width, and
 * dispatchDraw paints the strip after the children so it sits on top. The shader is rebuilt only
 * when the measured size differs from the size it was last built for, so lastWidth and lastHeight
 * act as a cache key.
 */
package com.baidu.tieba.ala.liveroom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.baidu.tieba.R;
import com.baidu.tieba.horizonalList.widget.HListView;

public class AlphaGradientHListView extends HListView {
    private int gradientEndColor;
    private int gradientStartColor;
    private int lastHeight;
    /**
     * A value of -1 matches no real measured size, so the next measure with a paint present builds
     * the shader.
     */
    private int lastWidth;
    /**
     * Width in pixels of the strip at the right edge, and 0 while the strip is off.
     */
    private int shadowWidth;
    private Paint shadowPaint;

    public AlphaGradientHListView(Context context) {
        super(context);
        this.gradientStartColor = 0;
        this.gradientEndColor = 0;
        this.lastWidth = -1;
        this.lastHeight = -1;
        init();
    }

    public AlphaGradientHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gradientStartColor = 0;
        this.gradientEndColor = 0;
        this.lastWidth = -1;
        this.lastHeight = -1;
        init();
    }

    public AlphaGradientHListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.gradientStartColor = 0;
        this.gradientEndColor = 0;
        this.lastWidth = -1;
        this.lastHeight = -1;
        init();
    }

    private void init() {
        // Layer type 1 is the software layer, so the MULTIPLY strip blends against the children
        // drawn into that same layer.
        setLayerType(1, null);
    }

    /**
     * New colors take effect only when onMeasure next builds a shader, which needs a size change
     * or a setNeedAlphaShade(true) call. A 0 for either color keeps the shader from being built at
     * all.
     */
    public void setColor(int startColor, int endColor) {
        this.gradientStartColor = startColor;
        this.gradientEndColor = endColor;
    }

    /**
     * Passing false removes the strip. Passing true creates a paint whose shader is set in the
     * measure that it asks for.
     */
    public void setNeedAlphaShade(boolean need) {
        if (need) {
            this.shadowWidth = getResources().getDimensionPixelSize(R.dimen.ds28);
            this.shadowPaint = new Paint();
            this.shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            // The new paint takes its shader at the next measure, even at an unchanged size.
            this.lastWidth = -1;
            requestLayout();
            invalidate();
            return;
        }
        this.shadowWidth = 0;
        this.shadowPaint = null;
        invalidate();
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A zero width or height is skipped without updating the cache, so the shader is built at
        // the first nonzero measure.
        if (this.shadowPaint != null && ((this.lastWidth != getMeasuredWidth() || this.lastHeight != getMeasuredHeight()) && getMeasuredWidth() != 0 && getMeasuredHeight() != 0 && this.gradientStartColor != 0 && this.gradientEndColor != 0)) {
            // The gradient runs from startColor at the strip's left edge to endColor at the view's
            // right edge. With a measured width of 500 and shadowWidth 28, it spans x 472 to 500,
            // and CLAMP holds the end colors outside that span.
            LinearGradient linearGradient = new LinearGradient(getMeasuredWidth() - this.shadowWidth, 0.0f, getMeasuredWidth(), 0.0f, this.gradientStartColor, this.gradientEndColor, Shader.TileMode.CLAMP);
            this.shadowPaint.setShader(linearGradient);
            this.lastWidth = getMeasuredWidth();
            this.lastHeight = getMeasuredHeight();
        }
    }

    @Override // android.view.ViewGroup
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.shadowPaint != null) {
            // Drawn after super.dispatchDraw so the strip multiplies over children already
            // painted, covering the full height and the same x span as the shader.
            canvas.drawRect(getMeasuredWidth() - this.shadowWidth, 0.0f, getMeasuredWidth(), getMeasuredHeight(), this.shadowPaint);
        }
    }
}
