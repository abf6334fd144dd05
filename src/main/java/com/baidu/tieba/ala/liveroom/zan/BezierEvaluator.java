/*
 * Computes points on a quintic Bézier curve for a ValueAnimator. The animator's start and end
 * values are the outer points, and the four constructor points lie between them. The control
 * points are fixed per instance, so every animation that uses one evaluator follows the same path.
 */
package com.baidu.tieba.ala.liveroom.zan;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF controlPoint1;
    private PointF controlPoint2;
    private PointF controlPoint3;
    private PointF controlPoint4;

    public BezierEvaluator(PointF controlPoint1, PointF controlPoint2, PointF controlPoint3, PointF controlPoint4) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.controlPoint3 = controlPoint3;
        this.controlPoint4 = controlPoint4;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // 五次曲线各项的系数，第二项与第五项乘以 5，第三项与第四项乘以 10
        float oneMinusT = 1 - t;
        // (1-t)^5 is the start point's weight. At t = 0 it is 1 and every other weight is 0, so
        // the curve begins at startValue; at t = 1 only b4 is 1.
        float pow5oneMinusT = pow5(oneMinusT);
        float b0p5 = pow5oneMinusT;
        float b1p5 = 5 * oneMinusT * oneMinusT * oneMinusT * oneMinusT * t;

        // Holds (1-t)^3 after the next line and is paired with t^2; the b3 terms below pair
        // (1-t)^2 with t^3.
        float b2oneMinusTSquare = oneMinusT * oneMinusT;
        b2oneMinusTSquare *= oneMinusT;
        float b2tSquare = t * t;

        float b2p5 = 10 * b2oneMinusTSquare * b2tSquare;

        float b3oneMinusTSquare = oneMinusT * oneMinusT;
        float b3tSquare = t * t * t;

        float b3p5 = 10 * b3oneMinusTSquare * b3tSquare;
        float b4p5 = 5 * oneMinusT * t * t * t * t;
        float b4 = t * t * t * t * t;

        PointF pointF = new PointF();
        // At t = 0.5 the six weights are 1, 5, 10, 10, 5 and 1 over 32, which sum to 1.
        pointF.x = b0p5 * startValue.x + b1p5 * controlPoint1.x + b2p5 * controlPoint2.x + b3p5 * controlPoint3.x + b4p5
                * controlPoint4.x + b4 * endValue.x;
        pointF.y = b0p5 * startValue.y + b1p5 * controlPoint1.y + b2p5 * controlPoint2.y + b3p5 * controlPoint3.y + b4p5
                * controlPoint4.y + b4 * endValue.y;

        return pointF;
    }

    private float pow5(float value) {
        float powerOf2 = value * value;
        float powerOf4 = powerOf2 * powerOf2;
        float poweOf5 = powerOf4 * value;
        return poweOf5;
    }
}
