/*
 * Scales linearly from 0.3 at the start to 1 at fraction mRatioWhenMax, then holds at 1.
 */
package com.baidu.ala.zan.heart;

public class ScaleEvaluator extends LifeHandler {

    private float mRatioWhenMax;
    private float mScaleMin = 0.3f;
    private float mScaleMax = 1f;

    public ScaleEvaluator(int totalDuration, float fractionMax){
        super(totalDuration);
        mRatioWhenMax = fractionMax;
    }

    @Override
    protected Object getValue(float fraction) {
        float result = 1;
        if (fraction < mRatioWhenMax){
            result = mScaleMin + (mScaleMax - mScaleMin) / mRatioWhenMax * fraction;
        } else {
            // Past the peak this formula is at most 1, for example 0.8 at fraction 0.9 with a peak
            // of 0.75, so the clamp returns 1.
            result = 2 * mScaleMax + (-mScaleMax / (mRatioWhenMax)) * fraction;
            if (result <= 1f){result = 1;}
        }
        return result;
    }
}
