/*
 * Holds an int that wraps within 0 to maxValue inclusive, starting at 0.
 */
package com.lemon.faceu.sdk.datatype;

public class CircleInteger {
    public CircleInteger(int maxValue)
    {
        mMaxValue = maxValue;
    }

    public void setValue(int v)
    {
        value = v;
    }

    /**
     * With maxValue 3, decreasing from 0 gives 3, and increasing from 3 gives 0.
     */
    public int decrease()
    {
        value--;
        if (value < 0)
        {
            value = mMaxValue;
        }

        return value;
    }

    public int increase()
    {
        value++;
        if (value > mMaxValue)
        {
            value = 0;
        }

        return value;
    }

    public int getValue()
    {
        return value;
    }

    int value;
    int mMaxValue;
}
