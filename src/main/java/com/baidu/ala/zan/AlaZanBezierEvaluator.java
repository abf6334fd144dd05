/*
 * Computes points on a fifth-degree Bezier curve so a PointF can be animated along it. The
 * animator's start and end values are the curve's endpoints, and the four points given to the
 * constructor are the inner control points in order.
 */
package com.baidu.ala.zan;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * The control points are kept by reference, so each call to evaluate uses the points' current
 * coordinates.
 */
public class AlaZanBezierEvaluator implements TypeEvaluator<PointF> {
    private PointF controlPoint1;
    private PointF controlPoint2;
    private PointF controlPoint3;
    private PointF controlPoint4;

    public AlaZanBezierEvaluator(PointF controlPoint1, PointF controlPoint2, PointF controlPoint3, PointF controlPoint4) {
        super();
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.controlPoint3 = controlPoint3;
        this.controlPoint4 = controlPoint4;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // Bernstein weights (1-t)^5, 5(1-t)^4 t, 10(1-t)^3 t^2, 10(1-t)^2 t^3, 5(1-t) t^4 and t^5
        // always sum to 1. At t = 0.5 they are 1/32, 5/32, 10/32, 10/32, 5/32 and 1/32. At t = 0
        // the result is exactly startValue, and at t = 1 it is exactly endValue.
        float y = 1.0f - t;
        float y4 = y * y * y * y * y;
        float valueOf = y * y * y * y * t;
        float valueOf2 = y * y * y * t * t;
        float valueOf3 = y * y * t * t * t;
        float valueOf4 = y * t * t * t * t;
        float y5 = t * t * t * t * t;
        PointF pointF = new PointF();
        pointF.x = (startValue.x * y4) + (5.0f * valueOf * this.controlPoint1.x) + (10.0f * valueOf2 * this.controlPoint2.x) + (10.0f * valueOf3 * this.controlPoint3.x) + (5.0f * valueOf4 * this.controlPoint4.x) + (endValue.x * y5);
        // y is built from the same six terms as x, split over two statements.
        float partialY = (y4 * startValue.y) + (valueOf * 5.0f * this.controlPoint1.y) + (10.0f * valueOf2 * this.controlPoint2.y) + (10.0f * valueOf3 * this.controlPoint3.y);
        pointF.y = (valueOf4 * 5.0f * this.controlPoint4.y) + partialY + (endValue.y * y5);
        return pointF;
    }
}
