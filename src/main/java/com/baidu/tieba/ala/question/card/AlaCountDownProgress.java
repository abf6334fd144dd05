/*
 * Draws a circular countdown: a filled circle with a border, a progress arc swept clockwise from
 * the top, the remaining seconds in the middle, and a small dot that rides the end of the arc.
 * startCountdown runs two clocks side by side. A ValueAnimator moves progress from 0 to 1 over ten
 * seconds and drives the arc and the dot. A CountDownTimer subtracts from remainingTime each
 * second and updates the text, its color and the listener. setCountdownTime must seed
 * remainingTime before a run, and stop, onDestroy and detaching from the window cancel both clocks
 * after removing the animator's listeners.
 */
package com.baidu.tieba.ala.question.card;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.baidu.tieba.R;

public class AlaCountDownProgress extends View {
    private final static int DEFAULT_CIRCLE_SOLID_COLOR = Color.parseColor("#FFFFFF");
    private final static int DEFAULT_CIRCLE_STROKE_COLOR = Color.parseColor("#D1D1D1");
    private final static int DEFAULT_PROGRESS_COLOR = Color.parseColor("#F76E6B");
    private final static int DEFAULT_SMALL_CIRCLE_SOLID_COLOR = Color.parseColor("#FFFFFF");
    private final static int DEFAULT_SMALL_CIRCLE_STROKE_COLOR = Color.parseColor("#F76E6B");
    private final static int DEFAULT_TEXT_COLOR = Color.parseColor("#F76E6B");
    private int circleSolidColor;
    private int circleStrokeColor;
    private int circleStrokeWidth;
    private int circleRadius;
    private int progressColor;
    private int progressWidth;
    private int smallCircleSolidColor;
    private int smallCircleStrokeColor;
    private int smallCircleStrokeWidth;
    private int smallCircleRadius;
    private int textColor;
    private int textSize;
    /**
     * Degrees in the Canvas convention, where 0 is three o'clock and angles grow clockwise, so -90
     * starts the arc at the top.
     */
    private float startAngle;
    private Paint circlePaint;
    private Paint circleStrokePaint;
    private Paint progressPaint;
    private Paint smallCircleStrokePaint;
    private Paint smallCirclePaint;
    private Paint textPaint;
    private String countdownText;
    /**
     * Fraction from 0 to 1 set by the animator; multiplied by 360 it gives the arc's sweep in
     * degrees.
     */
    private float progress;
    /**
     * Extra degrees added only to the dot's angle, not to the arc's sweep.
     */
    private float angleOffset;
    /**
     * Milliseconds left; setCountdownTime seeds it and each timer tick lowers it by 1000.
     */
    private long remainingTime;
    /**
     * Text color used once remainingTime drops below 3000 ms.
     */
    private int timeLackTextColor;
    private CountDownTimer mCountDownTimer;
    private ValueAnimator progressAnimator;
    /**
     * Wall-clock milliseconds captured in onAnimationStart and subtracted in onAnimationEnd to
     * report the elapsed time.
     */
    private long animationStartTime;

    /**
     * A single listener is held, and setCountdownFinishListener replaces it.
     */
    public interface CountdownListener {
        /**
         * Receives remainingTime after this tick's 1000 ms decrement.
         */
        void onCountdownTick(long remainingTimeMillis);

        /**
         * Receives the wall-clock milliseconds between the animator's start and end callbacks,
         * measured rather than taken from the planned 10000.
         */
        void onCountdownEnd(long elapsedTimeMillis);
    }

    private CountdownListener countdownListener;

    public AlaCountDownProgress(Context context) {
        this(context, null);
    }

    public AlaCountDownProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets the defaults first and then overrides only the attributes present in the layout.
     * getIndexCount lists only the attributes that were set, so unset ones keep their defaults.
     * Dimensions are truncated to whole pixels.
     */
    public AlaCountDownProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circleSolidColor = DEFAULT_CIRCLE_SOLID_COLOR;
        circleStrokeColor = DEFAULT_CIRCLE_STROKE_COLOR;
        circleStrokeWidth = dpToPx(5);
        circleRadius = dpToPx(100);
        progressColor = DEFAULT_PROGRESS_COLOR;
        progressWidth = dpToPx(5);
        smallCircleSolidColor = DEFAULT_SMALL_CIRCLE_SOLID_COLOR;
        smallCircleStrokeColor = DEFAULT_SMALL_CIRCLE_STROKE_COLOR;
        smallCircleStrokeWidth = dpToPx(2);
        smallCircleRadius = dpToPx(6);
        textColor = DEFAULT_TEXT_COLOR;
        textSize = spToPx(40);
        startAngle = -90;
        countdownText = "0";
        angleOffset = 0.7f;
        timeLackTextColor = DEFAULT_TEXT_COLOR;
        animationStartTime = 0;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AlaCountDownProgress);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.AlaCountDownProgress_default_circle_solide_color) {
                circleSolidColor = typedArray.getColor(index, circleSolidColor);
            }
            if (index == R.styleable.AlaCountDownProgress_default_circle_stroke_color) {
                circleStrokeColor = typedArray.getColor(index, circleStrokeColor);
            }
            if (index == R.styleable.AlaCountDownProgress_default_circle_stroke_width) {
                circleStrokeWidth = (int) typedArray.getDimension(index, (float) circleStrokeWidth);
            }
            if (index == R.styleable.AlaCountDownProgress_default_circle_radius) {
                circleRadius = (int) typedArray.getDimension(index, circleRadius);
            }
            if (index == R.styleable.AlaCountDownProgress_progress_color) {
                progressColor = typedArray.getColor(index, progressColor);
            }
            if (index == R.styleable.AlaCountDownProgress_progress_width) {
                progressWidth = (int) typedArray.getDimension(index, (float) progressWidth);
            }
            if (index == R.styleable.AlaCountDownProgress_small_circle_solide_color) {
                smallCircleSolidColor = typedArray.getColor(index, smallCircleSolidColor);
            }
            if (index == R.styleable.AlaCountDownProgress_small_circle_stroke_color) {
                smallCircleStrokeColor = typedArray.getColor(index, smallCircleStrokeColor);
            }
            if (index == R.styleable.AlaCountDownProgress_small_circle_stroke_width) {
                smallCircleStrokeWidth = (int) typedArray.getDimension(index, smallCircleStrokeWidth);
            }
            if (index == R.styleable.AlaCountDownProgress_small_circle_radius) {
                smallCircleRadius = (int) typedArray.getDimension(index, smallCircleRadius);
            }
            if (index == R.styleable.AlaCountDownProgress_text_color) {
                textColor = typedArray.getColor(index, textColor);
            }
            if (index == R.styleable.AlaCountDownProgress_text_size) {
                textSize = (int) typedArray.getDimension(index, textSize);
            }
        }
        // Returns the TypedArray to the framework; it must not be read after this.
        typedArray.recycle();
        // The low-time color starts equal to the text color, which may have been overridden, so no
        // color change shows near the end unless setTimeLackTextColor is called.
        timeLackTextColor = textColor;
        // The paints copy the field values now, so this must follow attribute parsing. Later field
        // changes don't reach the paints, except textColor through refreshTextColor.
        initPaints();
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(circleStrokeWidth);
        circlePaint.setColor(circleSolidColor);
        circleStrokePaint = new Paint();
        circleStrokePaint.setAntiAlias(true);
        circleStrokePaint.setDither(true);
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setStrokeWidth(circleStrokeWidth);
        circleStrokePaint.setColor(circleStrokeColor);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        smallCircleStrokePaint = new Paint();
        smallCircleStrokePaint.setAntiAlias(true);
        smallCircleStrokePaint.setDither(true);
        smallCircleStrokePaint.setStyle(Paint.Style.STROKE);
        smallCircleStrokePaint.setStrokeWidth(smallCircleStrokeWidth);
        smallCircleStrokePaint.setColor(smallCircleStrokeColor);
        smallCirclePaint = new Paint();
        smallCirclePaint.setAntiAlias(true);
        smallCirclePaint.setDither(true);
        smallCirclePaint.setStyle(Paint.Style.FILL);
        smallCirclePaint.setColor(smallCircleSolidColor);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // The stroke is centered on the radius, so half its width sticks out on each side; adding
        // the full width of the wider stroke fits both halves.
        int strokeWidth = Math.max(circleStrokeWidth, progressWidth);
        int width;
        int height;
        // Any mode other than EXACTLY, including AT_MOST, is replaced by this exact content size.
        // With the defaults, a 100 dp radius and 5 dp strokes, that is 205 dp plus padding.
        if (modeWidth != MeasureSpec.EXACTLY) {
            width = MeasureSpec.makeMeasureSpec(getPaddingLeft() + circleRadius * 2 + strokeWidth + getPaddingRight(),
                    MeasureSpec.EXACTLY);
        } else {
            width = widthMeasureSpec;
        }
        if (modeHeight != MeasureSpec.EXACTLY) {
            height = MeasureSpec.makeMeasureSpec(
                    getPaddingTop() + circleRadius * 2 + strokeWidth + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        } else {
            height = heightMeasureSpec;
        }
        super.onMeasure(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Shifting by half the wider stroke keeps the outer half of the border and the arc inside
        // the padded area, matching the size computed in onMeasure.
        float strokeInset = Math.max(circleStrokeWidth, progressWidth) / 2f;
        canvas.translate(getPaddingLeft() + strokeInset, getPaddingTop() + strokeInset);
        canvas.drawCircle(circleRadius, circleRadius, circleRadius, circlePaint);
        canvas.drawCircle(circleRadius, circleRadius, circleRadius, circleStrokePaint);
        RectF progressBounds =
                new RectF(0, 0, circleRadius * 2, circleRadius * 2);
        // The sweep is progress times 360. At progress 0.25 the arc runs 90 degrees from the top
        // to three o'clock. Passing false draws an open arc instead of a wedge joined to the
        // center.
        canvas.drawArc(progressBounds, startAngle, progress * 360, false, progressPaint);
        float textWidth = textPaint.measureText(countdownText);
        // ascent is negative and descent is positive, so half their sum is the offset from the
        // baseline to the glyphs' vertical middle. Subtracting it from the center puts the middle
        // of the text at the circle's center.
        float textHeightOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(countdownText, circleRadius - textWidth / 2, circleRadius - textHeightOffset,
                textPaint);
        // The small dot sits on the ring at the end of the progress arc, measured clockwise from the top
        float currentAngle = progress * 360 + angleOffset;
        // Example: progress 0.25 gives 90.7 degrees, where sin is about 1 and cos about 0, so the
        // dot lands near (2r, r), the three-o'clock point of the ring.
        float angleRadian = (float) Math.abs(currentAngle * Math.PI / 180);
        float smallCircleX = (float) Math.abs(circleRadius + circleRadius * Math.sin(angleRadian));
        float smallCircleY = (float) Math.abs(circleRadius - circleRadius * Math.cos(angleRadian));
        canvas.drawCircle(smallCircleX, smallCircleY, smallCircleRadius, smallCircleStrokePaint);
        // The fill is drawn inside the border, with its radius reduced by the border width: 6 dp
        // minus 2 dp gives 4 dp by default.
        canvas.drawCircle(smallCircleX, smallCircleY, smallCircleRadius - smallCircleStrokeWidth,
                smallCirclePaint);
        // Restores the unshifted canvas saved before the translate.
        canvas.restore();
    }

    /**
     * The result is truncated toward zero, so fractional pixels are dropped.
     */
    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Puts back the normal text color after the timer switched to the low-time color. It doesn't
     * invalidate, so the change shows at the next redraw.
     */
    public void refreshTextColor() {
        if (textPaint != null) {
            textPaint.setColor(textColor);
        }
    }

    /**
     * Seeds a fixed 10000 ms and shows 10. It must run before startCountdown, because ticks only
     * subtract from whatever remainingTime holds.
     */
    public void setCountdownTime() {
        remainingTime = 10000;
        countdownText = remainingTime / 1000 + "";
    }

    public void startCountdown() {
        // The view is not clickable while running; onAnimationEnd enables it again only if time
        // remains.
        setClickable(false);
        // Undoes the transparent dot colors set by the previous run's onFinish.
        smallCircleStrokePaint.setColor(smallCircleStrokeColor);
        smallCirclePaint.setColor(smallCircleSolidColor);
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise report a stale end to the listener and reset clickability.
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        // Animates progress linearly from 0 to 1 over 10000 ms, the same span as the seeded
        // remainingTime.
        progressAnimator = ValueAnimator.ofFloat(0, 1);
        progressAnimator.setDuration(10000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setRepeatCount(0);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                // Each frame redraws the arc and the dot.
                invalidate();
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationStartTime = System.currentTimeMillis();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                long currentTime = System.currentTimeMillis();
                if (countdownListener != null) {
                    countdownListener.onCountdownEnd(currentTime - animationStartTime);
                }
                // remainingTime is what the timer has left when the animation ends; only a value
                // above zero makes the view clickable again.
                if (remainingTime > 0) {
                    setClickable(true);
                } else {
                    setClickable(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        progressAnimator.start();
        // The text and its color follow this timer, while the arc and the dot follow the animator.
        startCountdownTimer();
    }

    private void startCountdownTimer() {
        // Cancels a previous run so two timers never lower remainingTime together.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Ticks once per second; the displayed number is the remaining whole seconds rounded up
        mCountDownTimer = new CountDownTimer(11000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick subtracts a fixed 1000, whatever millisUntilFinished says. Example:
                // from 10000 a tick leaves 9000 and shows 9000/1000+1 = 10; at 2000 it shows 3 and
                // switches to the low-time color.
                remainingTime -= 1000;
                countdownText = (remainingTime / 1000 + 1) + "";
                if (remainingTime < 3000) {
                    textPaint.setColor(timeLackTextColor);
                } else {
                    // Otherwise the normal color is restored, which covers a restart after a run
                    // that ended in the low-time color.
                    textPaint.setColor(textColor);
                }
                if (countdownListener != null) {
                    countdownListener.onCountdownTick(remainingTime);
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // Hides the dot by making both of its paints transparent. startCountdown restores
                // these colors.
                smallCircleStrokePaint.setColor(getResources().getColor(android.R.color.transparent));
                smallCirclePaint.setColor(getResources().getColor(android.R.color.transparent));
                invalidate();
            }
        }.start();
    }

    /**
     * Replaces any earlier listener; with null the callbacks are skipped.
     */
    public void setCountdownFinishListener(CountdownListener listener) {
        this.countdownListener = listener;
    }

    /**
     * Takes effect at the next tick, when the text color is applied again.
     */
    public void setTimeLackTextColor(int color) {
        this.timeLackTextColor = color;
    }

    /**
     * Halts both clocks without resetting progress, text or colors, so the view keeps its last
     * frame. No end callback fires, because the listeners are removed first.
     */
    public void stop() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
    }

    /**
     * Same cleanup as stop, plus clearAnimation for any view Animation.
     */
    public void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        clearAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
    }
}
