/*
 * Maps animation progress to an alpha of 255 until 80 percent of the duration, then to 0.
 */
package com.baidu.ala.zan.heart;

public class AlphaEvaluator extends LifeHandler {

    public AlphaEvaluator(int totalDuration) {
        super(totalDuration);
    }

    @Override
    protected Object getValue(float fraction) {
        float result = fraction < 0.8f? 1 : 0;
        return (int)(result * 255);
    }

}
