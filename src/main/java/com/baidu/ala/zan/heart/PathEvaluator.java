/*
 * Produces the heart's position along a quadratic Bezier curve from the start point, bent by the
 * control point, to the end point. Below sLinearMaxRatio it uses a straight first stretch instead.
 */
package com.baidu.ala.zan.heart;

import android.graphics.PointF;

public class PathEvaluator extends LifeHandler {


    private PointF mStartBezier;
    private PointF mCtlPoint;
    private PointF mStartPoint;
    private PointF mEndPoint;
    private float sLinearMaxRatio;


    public PathEvaluator(PointF startPoint, PointF endPoint, PointF ctlPoint, int totalDuration) {
        super(totalDuration);
        mStartPoint = startPoint;
        mEndPoint = endPoint;
        mCtlPoint = ctlPoint;
        // A ratio of 0 means getValue always takes the Bezier branch, and mStartBezier is a copy
        // of the start point. setParams recomputes it.
        sLinearMaxRatio = 0;
        mStartBezier = calculateLinear(sLinearMaxRatio);

    }

    public void setParams(PointF startPoint, PointF endPoint, PointF ctlPoint, int totalDuration) {
        setTotalDuration(totalDuration);
        mStartPoint = startPoint;
        mEndPoint = endPoint;
        mCtlPoint = ctlPoint;
        mStartBezier = calculateLinear(sLinearMaxRatio);
    }


    @Override
    protected Object getValue(float fraction) {
        // Fractions at or above the ratio are rescaled to 0..1 for the curve. With the ratio at 0,
        // the fraction passes through unchanged.
        return fraction < sLinearMaxRatio ? calculateLinear(fraction) : calculateBezier((fraction - sLinearMaxRatio) / (1 - sLinearMaxRatio), mStartBezier, mCtlPoint, mEndPoint);
    }

    public PointF calculateLinear(float fraction) {
        PointF pointF = new PointF();
        pointF.x = mStartPoint.x;
        // x stays fixed while y shrinks toward 0 in proportion; for example, a start y of 800 at
        // fraction 0.25 gives y 600.
        pointF.y = (1 - fraction) * mStartPoint.y;
        return pointF;
    }

    private PointF calculateBezier(float fraction, PointF s, PointF c, PointF e) {
        float t = fraction;
        float t1 = 1 - fraction;
        float t2 = t * t;
        float t3 = t1 * t1;

        PointF point = new PointF();
        // This is the quadratic Bezier blend: at t 0.5 the point is 0.25 s + 0.5 c + 0.25 e.
        point.x = t3 * s.x + 2 * t * t1 * c.x + t2 * e.x;
        point.y = t3 * s.y + 2 * t * t1 * c.y + t2 * e.y;

        return point;
    }
}
