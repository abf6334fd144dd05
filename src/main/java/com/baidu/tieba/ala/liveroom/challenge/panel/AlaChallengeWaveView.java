/*
 * Draws a row of rounded vertical bars and, while animating, moves each bar toward a random height
 * chosen from three fixed sizes. setWaveArray sets the starting heights and setEndWaveArray the
 * heights shown after a stop. startAnimation runs a 300 ms animator from the current heights
 * toward targets from getDifValueArray and restarts itself at each end. stopAnimation sets
 * isCancelled before cancelling, so later frames are ignored and the bars snap to the end heights,
 * or to the base heights if no end array was given. onMeasure sizes the view to fit the bars when
 * the parent allows wrap-style sizing.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.R;

import java.util.Random;

public class AlaChallengeWaveView extends View {

    private Paint mPaint;
    private float barWidth;
    private int barGap;
    private int barColor;
    private ValueAnimator mValueAnimator;
    private boolean isCancelled;

    private float[] baseHeights;

    /**
     * Read once, when the class loads, from the application instance rather than from the view's
     * own context.
     */
    public static final float waveSizeSmall =
            DeviceUtils.getDimens(TbadkCoreApplication.getInst(), 2131296311);
    public static final float waveSizeMedium =
            DeviceUtils.getDimens(TbadkCoreApplication.getInst(), 2131296353);
    public static final float waveSizeLarge =
            DeviceUtils.getDimens(TbadkCoreApplication.getInst(), 2131296384);

    private float[] currentHeights;
    private float[] animStartHeights;
    private float[] heightDiffs;

    /**
     * Candidate heights: getDifValueArray picks targets only from here, and a bar must equal one
     * of them exactly to get a new target.
     */
    private float[] waveValues = {waveSizeSmall, waveSizeMedium, waveSizeLarge};
    private float[] endHeights;


    public AlaChallengeWaveView(Context context) {
        super(context);
        init();
    }

    public AlaChallengeWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlaChallengeWaveView(Context context, @Nullable AttributeSet attrs , int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        barGap = getContext().getResources().getDimensionPixelSize(2131296287);
        barWidth = getContext().getResources().getDimensionPixelSize(2131296482);
        barColor = getContext().getResources().getColor(R.color.ala_challenge_yellow_color);

        mPaint = new Paint();
        mPaint.setColor(barColor);
        mPaint.setStrokeWidth(barWidth);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The current heights are a copy, so animation never writes into the caller's array, but
     * baseHeights keeps a reference to the caller's array itself.
     */
    public void setWaveArray(float[] heights) {
        this.baseHeights = heights;
        if (baseHeights != null) {
            currentHeights = new float[baseHeights.length];
            for (int i = 0; i < baseHeights.length; i ++) {
                currentHeights[i] = baseHeights[i];
            }
        }
    }

    /**
     * Null is ignored and keeps any earlier end array.
     */
    public void setEndWaveArray(float[] heights) {
        if (heights != null) {
            endHeights = new float[heights.length];
            for (int i = 0; i < heights.length; i ++) {
                endHeights[i] = heights [i];
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;

        int widthSize;
        int heightSize;

        int widthMode =  MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Under AT_MOST the width is padding plus n bars and n - 1 gaps: three 4px bars with 2px
        // gaps give 12 + 4 = 16px plus padding. UNSPECIFIED leaves the width at 0.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = getPaddingLeft() + getPaddingRight();
            if (currentHeights != null && currentHeights.length > 0) {
                width += (barWidth * currentHeights.length + (currentHeights.length - 1) * barGap);
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Height is padding plus the tallest current bar, truncated to an int.
            height = getPaddingBottom() + getPaddingTop();
            int maxHeight = 0;
            if (currentHeights != null) {
                for (int i = 0; i < currentHeights.length; i ++) {
                    if (currentHeights[i] > maxHeight) {
                        maxHeight = (int)currentHeights[i];
                    }
                }
            }
            height += maxHeight;
        }

        setMeasuredDimension(width, height);
    }

    public void startAnimation() {
        // Nothing animates until setWaveArray has supplied heights.
        if (currentHeights == null) {
            return;
        }
        isCancelled = false;
        heightDiffs = getDifValueArray();
        // Start heights are snapshotted so every frame interpolates from fixed values while
        // currentHeights is being overwritten.
        animStartHeights = new float[currentHeights.length];
        for (int i = 0; i < currentHeights.length; i++) {
            animStartHeights[i] = currentHeights[i];
        }
        mValueAnimator = ValueAnimator.ofFloat(0, 1);
        mValueAnimator.setDuration(300);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isCancelled) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                for (int i = 0; i < currentHeights.length; i++) {
                    // At value 0.5, a bar moving from 10 to 30 is drawn at 10 + 20 * 0.5 = 20.
                    currentHeights[i] = animStartHeights[i] + heightDiffs[i] * value;
                }
                invalidate();
            }
        });
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator.cancel also delivers onAnimationEnd, so this branch handles two
                // cases. A natural end chains the next cycle, and a stop resets the heights.
                if (!isCancelled) {
                    startAnimation();
                } else {
                    if (endHeights != null) {
                        // Copying endHeights into a new array lets the end layout differ in length
                        // from the start layout.
                        currentHeights = new float[endHeights.length];
                        for (int i = 0; i < endHeights.length; i ++) {
                            currentHeights[i] = endHeights[i];
                        }
                    } else if (currentHeights != null && baseHeights != null
                            && currentHeights.length == baseHeights.length) {
                        for (int i = 0; i < baseHeights.length; i ++) {
                            currentHeights[i] = baseHeights[i];
                        }
                    }
                    invalidate();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mValueAnimator.start();
    }

    public void stopAnimation() {
        // The flag must be set before cancel, because cancel delivers onAnimationEnd, which would
        // otherwise start a new cycle.
        isCancelled = true;
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
    }

    // For each bar, picks a random other wave size and returns the change from its current height.
    private float[] getDifValueArray() {
        if (currentHeights == null) {
            return null;
        }
        float[] diffValues = new float[currentHeights.length];
        if (waveValues.length <= 1) {
            for (int i = 0; i < currentHeights.length; i ++) {
                diffValues[i] = 0;
            }
        }
        float[] endValues = new float[currentHeights.length];
        for (int i = 0; i < currentHeights.length; i ++) {
            // A bar that matches no wave size keeps a target of 0, so the next cycle shrinks it
            // toward zero height.
            for (int j = 0; j < waveValues.length; j ++) {
                if (currentHeights[i] == waveValues[j]) {
                    // A pick equal to the matched index moves to the next index, wrapping to 0.
                    // With the three sizes here, a bar at index 1 that draws 1 goes to 2, and one
                    // at index 2 that draws 2 goes to 0.
                    int index = Math.abs(new Random().nextInt()) % waveValues.length;
                    if (index == j) {
                        index = (index + 1 >= waveValues.length) ? 0 : index + 1;
                    }
                    endValues[i] = waveValues[index];
                }
            }
        }
        for (int i = 0; i < currentHeights.length; i ++) {
            diffValues[i] = endValues[i] - currentHeights[i];
        }
        return diffValues;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentHeights == null) {
            return;
        }
        for (int i = 0; i < currentHeights.length; i ++) {
            float startX = 0;
            if (i != 0) {
                // Bars are placed left to right at i * (barWidth + barGap), with no left padding
                // added.
                startX = i * barWidth + i * barGap;
            }
            float endX = startX + barWidth;
            // The top edge is top padding + (content height - bar height) / 2; e.g. no padding,
            // 40px of content and a 10px bar give a top of 15.
            float startY = getPaddingTop() + (getHeight() -getPaddingTop() - getPaddingBottom() - currentHeights[i]) / 2.0f;
            float endY = startY + currentHeights[i];

            RectF rect = new RectF(startX, startY, endX, endY);
            // Corners use a fixed 3px radius in both directions.
            canvas.drawRoundRect(rect, 3, 3, mPaint);
        }
    }
}
