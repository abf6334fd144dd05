package com.baidu.ala.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose children are clipped to rounded corners.
 */
public class AlaRoundRelativeLayout extends RelativeLayout {
    private float[] radii = new float[8];
    private final Path path = new Path();

    public AlaRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Eight values, x and y radius of each corner from the top left, clockwise. */
    public void setRoundLayoutRadius(float[] radii) {
        this.radii = radii;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
