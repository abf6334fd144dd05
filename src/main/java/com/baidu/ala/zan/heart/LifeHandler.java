/*
 * Base for time-driven animations. start stamps the wall clock, and each update turns the elapsed
 * time into a fraction of the duration, maps it through getValue and reports it to the callback.
 */
package com.baidu.ala.zan.heart;

public abstract class LifeHandler {
    private volatile boolean mAlive = false;
    private long mStartTime;
    private int mTotalDuration;
    private LifeCallback mCallback;
    private volatile boolean mHalfFlag;

    public LifeHandler(int totalDuration) {
        mTotalDuration = totalDuration;
    }

    protected abstract Object getValue(float fraction);

    public void setTotalDuration(int totalDuration) {
        mTotalDuration = totalDuration;
    }

    public boolean isAlive() {
        return mAlive;
    }

    public void start() {
        mStartTime = System.currentTimeMillis();
        mHalfFlag = true;
        mAlive = true;
    }

    public void setCallback(LifeCallback callback) {
        mCallback = callback;
    }

    public void update(long currentTime) {
        // With a duration of 600, an update 300 ms after start gives 0.5. currentTime must come
        // from System.currentTimeMillis to match start.
        float elapse = (float)(currentTime - mStartTime) / mTotalDuration;
        elapse = elapse < 0 ? 0 : elapse;
        // At or past the end the handler dies, but getValue still receives the raw fraction, which
        // can exceed 1.
        if (elapse >= 1) {
            mAlive = false;
            if (mCallback != null) {
                mCallback.onUpdate(getValue(elapse));
                mCallback.onOver();
            }
        } else {
            // onHalf fires once, on the first update at or after 0.5. An update below 0.5 re-arms
            // it.
            if (elapse < 0.5) {
                mHalfFlag = true;
            } else if (mHalfFlag) {
                if (mCallback != null) {
                    mCallback.onHalf();
                }
                mHalfFlag = false;
            }
            if (mCallback != null) {
                mCallback.onUpdate(getValue(elapse));
            }
        }
    }
}
