/*
 * Animates one heart bitmap with three evaluators that only advance when update is called with the
 * current wall-clock time. A 240 ms scale grows the bitmap from 0.3 to full size, a 1200 ms
 * quadratic path carries it from the start point to the end point, and a 600 ms fade starts when
 * the path reaches its halfway mark. All their callbacks write into the shared dst rectangle,
 * alpha and mScale. The heart stops being alive when the fade ends, and the path's end reports the
 * final top-left corner to animateEndListener.
 */
package com.baidu.ala.zan.heart;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.ala.zan.HeartSurfaceView;

public class Heart {
    public Bitmap bitmap;
    public RectF dst;
    /**
     * Ranges from 0 to 255 and is written by the fade evaluator; it stays 255 until the fade
     * begins.
     */
    public int alpha;
    private int mWidth, mHeight;
    /**
     * Multiplier on the bitmap size. The scale callback writes it and the path callback reads it.
     * It is 0 until the first scale update.
     */
    private float mScale;

    private ScaleEvaluator mScaleEvaluator;
    private AlphaEvaluator mAlphaEvaluator;
    private PathEvaluator mPathEvaluator;
    private PointF mStartPoint;

    /**
     * Cleared by the fade evaluator's onOver, so the heart dies about 600 ms after the path's
     * halfway point.
     */
    private volatile boolean mIsAlive;
    public HeartSurfaceView.AnimateEndListener animateEndListener;
    private static final int sAlphaDuration = 600;
    private static final int sScaleDuration = 240;
    private static final int sLinearDuration = 0;
    private static final int sTotalDuration = 1200;

    public Heart(Bitmap bitmap, PointF startPoint, PointF endPoint, PointF ctlPoint) {
        this.bitmap = bitmap;
        mHeight = this.bitmap.getHeight();
        mWidth = this.bitmap.getWidth();
        alpha = 0xFF;
        mScale = 0;
        mStartPoint = startPoint;
        dst = new RectF(startPoint.x, startPoint.y, startPoint.x + mWidth, startPoint.y + mHeight);
        // Centers the rectangle on the start point. The halves use integer division, so a width of
        // 51 shifts left by 25.
        dst.offset(-mWidth / 2, -mHeight / 2);

        mAlphaEvaluator = new AlphaEvaluator(sAlphaDuration);
        mAlphaEvaluator.setCallback(new LifeCallback() {
            @Override
            public void onUpdate(Object value) {
                alpha = (int) value;
            }

            @Override
            public void onOver() {
                setAlive(false);
            }

            @Override
            public void onHalf() {
            }
        });
        mPathEvaluator = new PathEvaluator(startPoint, endPoint, ctlPoint, sTotalDuration);
        mPathEvaluator.setCallback(new LifeCallback() {
            @Override
            public void onUpdate(Object value) {
                PointF pointF = (PointF) value;
                // The path point is the heart's center, and the rectangle takes the current
                // mScale, so position and size update together.
                dst.set(pointF.x, pointF.y, pointF.x + mWidth * mScale, pointF.y + mHeight * mScale);
                dst.offset(-mWidth * mScale / 2, -mHeight * mScale / 2);
            }

            @Override
            public void onOver() {
                if (animateEndListener != null) {
                    animateEndListener.onAnimateEnd((int) dst.left, (int) dst.top);
                }
            }

            @Override
            public void onHalf() {
                // Starts the fade at 600 ms of the 1200 ms path, so both end at about the same
                // time.
                mAlphaEvaluator.start();
            }
        });
        mPathEvaluator.start();
        mScaleEvaluator = new ScaleEvaluator(sScaleDuration, 0.75f);
        mScaleEvaluator.setCallback(new LifeCallback() {
            @Override
            public void onUpdate(Object value) {
                mScale = (float) value;
                // Anchors at the start point. When the path is also alive, its callback runs after
                // this one in update and overwrites the position.
                dst.set(mStartPoint.x, mStartPoint.y, mStartPoint.x + mWidth * mScale, mStartPoint.y + mHeight * mScale);
                dst.offset(-mWidth * mScale / 2, -mHeight * mScale / 2);

            }

            @Override
            public void onHalf() {
            }

            @Override
            public void onOver() {

            }
        });
        mScaleEvaluator.start();
        setAlive(true);
    }

    /**
     * Reuses this heart and its evaluators for a new flight, keeping animateEndListener. The path
     * now lasts 960 ms, so the fade begins at 480 ms. The fade evaluator is not started here and
     * still relies on the path's onHalf. alpha is reset because a previous fade may have left it
     * at 0.
     */
    public void set(Bitmap bitmap, PointF startPoint, PointF endPoint, PointF ctlPoint) {
        this.bitmap = bitmap;
        mHeight = this.bitmap.getHeight();
        mWidth = this.bitmap.getWidth();
        alpha = 0xFF;
        mScale = 0;
        mStartPoint = startPoint;
        dst.set(startPoint.x, startPoint.y, startPoint.x + mWidth, startPoint.y + mHeight);
        dst.offset(-mWidth / 2, -mHeight / 2);

        mPathEvaluator.setParams(startPoint, endPoint, ctlPoint, 960);
        mPathEvaluator.start();
        mScaleEvaluator.start();
        setAlive(true);
    }

    public boolean isAlive() {
        return mIsAlive;
    }

    synchronized public void setAlive(boolean alive) {
        this.mIsAlive = alive;
    }

    public void update(long curTime) {
        // The order matters: scale first, then path, so each frame's final position comes from the
        // path while its size uses the fresh scale.
        if (mScaleEvaluator.isAlive()) {
            mScaleEvaluator.update(curTime);
        }
        if (mPathEvaluator.isAlive()) {
            mPathEvaluator.update(curTime);
        }
        if (mAlphaEvaluator.isAlive()) {
            mAlphaEvaluator.update(curTime);
        }
    }
}
