/*
 * Shows like icons that rise from the bottom of the view along random quintic Bézier curves while
 * scaling up and fading. Callers either queue an icon through queueZanView, which posts a message
 * that animationHandler later turns into an addZanView call, or call addZanView directly.
 * addZanView borrows an ImageView from imagePool, picks a big or small drawable, attaches the view
 * and starts a combined scale and move animation. ZanEndListener then removes the view and returns
 * it to the pool. runningAnimators tracks animations in flight so release can cancel them, and the
 * three curve evaluators are built once, from the measured size, when the first icon is added.
 */
package com.baidu.tieba.ala.liveroom.zan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.adp.lib.pool.ObjectFactory;
import com.baidu.adp.lib.pool.ObjectPool;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AlaZanPeriscopeLayout extends RelativeLayout {
    /**
     * Size for small icons, and the value iconWidth and iconHeight always hold.
     */
    private static final int smallIconSize = TbadkCoreApplication.getInst().getResources().getDimensionPixelOffset(R.dimen.ds72);
    /**
     * Width and height given to icons added with size 0.
     */
    private static final int bigIconSize = TbadkCoreApplication.getInst().getResources().getDimensionPixelOffset(R.dimen.ds110);
    /**
     * Layout size from the last measure pass, with fallbacks when measurement gives zero; the
     * path's start point, end point and control points all derive from these two values.
     */
    private int mWidth;
    private int mHeight;
    private int iconWidth = smallIconSize;
    private int iconHeight = smallIconSize;
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator =
            new AccelerateDecelerateInterpolator();
    private Interpolator[] interpolators;

    private LayoutParams layoutParams;
    private Random random = new Random();
    private BezierEvaluator[] evaluators;
    /**
     * Side codes passed to pickPoint and args; otherSide gives every control point a random x.
     */
    private int leftSide = 0;
    private int rightSide = 1;
    private int otherSide = 2;

    /**
     * In the full set, big and small variants alternate with the big ones at even indices, which
     * pickDrawableIndex relies on.
     */
    private Drawable[] drawables;
    private ObjectPool<ImageView> imagePool;
    private Random delayRandom = new Random();
    /**
     * Animators started and not yet ended, kept so release can cancel them.
     */
    private final List<Animator> runningAnimators = new ArrayList<Animator>();

    public AlaZanPeriscopeLayout(Context context) {
        super(context);
        init();
    }

    public AlaZanPeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlaZanPeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        imagePool = new ObjectPool<ImageView>(imagePoolCallback, 30, 0);
        // If loading all twelve drawables runs out of memory, only the six small ones are loaded;
        // every pick is then a small drawable, even when it is sized big.
        try {
            drawables = new Drawable[]{
                    getResources().getDrawable(R.drawable.icon_live_qinqin_big),
                    getResources().getDrawable(R.drawable.icon_live_qinqin_small),
                    getResources().getDrawable(R.drawable.icon_live_huaji_big),
                    getResources().getDrawable(R.drawable.icon_live_huaji_small),
                    getResources().getDrawable(R.drawable.icon_live_kawayi_big),
                    getResources().getDrawable(R.drawable.icon_live_kawayi_small),
                    getResources().getDrawable(R.drawable.icon_live_mojing_big),
                    getResources().getDrawable(R.drawable.icon_live_mojing_small),
                    getResources().getDrawable(R.drawable.icon_live_muzhi_big),
                    getResources().getDrawable(R.drawable.icon_live_muzhi_small),
                    getResources().getDrawable(R.drawable.icon_live_xiexiao_big),
                    getResources().getDrawable(R.drawable.icon_live_xiexiao_small),
            };
        } catch (OutOfMemoryError e) {
            drawables = new Drawable[]{
                    getResources().getDrawable(R.drawable.icon_live_qinqin_small),
                    getResources().getDrawable(R.drawable.icon_live_huaji_small),
                    getResources().getDrawable(R.drawable.icon_live_kawayi_small),
                    getResources().getDrawable(R.drawable.icon_live_mojing_small),
                    getResources().getDrawable(R.drawable.icon_live_muzhi_small),
                    getResources().getDrawable(R.drawable.icon_live_xiexiao_small)
            };
        }
        interpolators = new Interpolator[]{linearInterpolator, accelerateInterpolator, decelerateInterpolator, accelerateDecelerateInterpolator};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // A zero width or height falls back to the ds202 by ds814 dimensions, the same size
        // ZanController gives this layout when attaching it.
        if (mWidth <= 0) {
            mWidth = (int) getResources().getDimension(R.dimen.ds202);
        }
        if (mHeight <= 0) {
            mHeight = (int) getResources().getDimension(R.dimen.ds814);
        }
    }

    /**
     * Returns a fixed 6 regardless of drawables.length, which is 12, or 6 after the fallback.
     */
    public int getImageCount() {
        return 6;
    }

    /**
     * Bound to the looper of the thread that builds the view; message 1 carries the icon size in
     * arg1 and adds that icon.
     */
    private Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    addZanView(msg.arg1);
                    break;
            }
        }
    };

    public void addZanView(int size) {
        // A null from the pool drops this icon without any effect.
        ImageView imageView = imagePool.borrowObject();
        if (imageView == null) {
            return;
        }
        // A pooled view may still be attached from an earlier use, and a View can have only one
        // parent, so it is detached before the addView below.
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        int drawableIndex = pickDrawableIndex(size);
        // iconWidth and iconHeight are only set for small icons. A big icon keeps the previous
        // values, which start at the small icon size.
        if (size == 0) {
            layoutParams = new LayoutParams(bigIconSize, bigIconSize);
        } else {
            iconHeight = smallIconSize;
            iconWidth = smallIconSize;
            layoutParams = new LayoutParams(iconWidth, iconHeight);
        }
        // Icons start centered at the bottom, pushed below the edge by the ds20 dimension; the
        // move animation then sets x and y directly.
        layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        layoutParams.bottomMargin = -getResources().getDimensionPixelSize(R.dimen.ds20);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.ds10);
        imageView.setImageDrawable(drawables[drawableIndex]);
        imageView.setLayoutParams(layoutParams);
        // Curves are built once, on the first icon, from mWidth and mHeight at that moment; later
        // icons reuse the same random control points even if the size changes.
        if (evaluators == null) {
            evaluators = new BezierEvaluator[]{
                    getLeftEvaluator(), getRightEvaluator(), getOtherEvaluator()
            };
        }
        addView(imageView);
        // Size 0 makes isFirst true, which fixes the path to evaluators[1].
        Animator animator = buildAnimator(imageView, size == 0);
        animator.addListener(new ZanEndListener(imageView));
        // Registered before start so release can cancel it; ZanEndListener removes it again when
        // it ends or is cancelled.
        runningAnimators.add(animator);
        animator.start();
    }

    /**
     * Picks a random index in [0, drawables.length), then moves it to an even index for size 0 or
     * an odd one otherwise. With 12 drawables and size 0, a raw 5 becomes 6, and a raw 11 has no
     * index 12 so it becomes 10; with size 1, a raw 4 becomes 5.
     */
    private int pickDrawableIndex(int size) {
        // Math.random() * 1000 is in [0, 1000), so the remainder falls in 0..length-1.
        int index = (int) ((Math.random() * 1000) % drawables.length);
        if (size == 0) {
            if (index % 2 == 1) {
                if (index + 1 > drawables.length - 1) {
                    index = index - 1 < 0 ? 0 : index - 1;
                } else {
                    index += 1;
                }
            }
        } else {
            if (index % 2 == 0) {
                // Only reached when the last index is even, i.e. an odd length; the step then goes
                // down, wrapping to the last index if it would drop below 0.
                if (index + 1 > drawables.length - 1) {
                    index = index - 1 < 0 ? drawables.length - 1 : index - 1;
                } else {
                    index += 1;
                }
            }
        }
        return index;
    }

    /**
     * Adds nothing once the layout already holds 30 children, which caps bursts. num becomes the
     * size passed to addZanView: 0 gives a big icon, and any out-of-range value becomes
     * drawables.length - 1, which gives a small one.
     */
    public void queueZanView(int num) {
        if (getChildCount() < 30) {
            int index = num;
            if (index >= drawables.length || index < 0) {
                index = drawables.length - 1;
            }
            Message message = animationHandler.obtainMessage();
            message.what = 1;
            message.arg1 = index;
            // nextInt() can be negative, so next ranges from -9 to 9 ms; Handler treats a negative
            // delay as zero.
            int next = delayRandom.nextInt() % 10;
            animationHandler.sendMessageDelayed(message, next);
        }
    }

    /**
     * Both parts run together under one accelerate-decelerate interpolator that the set applies to
     * each child; the set ends with the 3500 ms move, after the 1200 ms scale has finished.
     */
    private Animator buildAnimator(View target, boolean isFirst) {
        AnimatorSet scaleAnimator = createScaleAnimator(target);
        ValueAnimator moveAnimator = createMoveAnimator(target, isFirst);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnimator, moveAnimator);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setTarget(target);
        return animatorSet;
    }

    private AnimatorSet createScaleAnimator(View target) {
        // The scale pivot sits on the bottom edge, slightly left of the horizontal center, so
        // icons grow upward from their base.
        target.setPivotX((target.getLayoutParams().width / 2 - getResources().getDimensionPixelOffset(R.dimen.ds10)));
        target.setPivotY(target.getLayoutParams().height);

        ObjectAnimator disappearAnimator = ObjectAnimator.ofFloat(target, View.ALPHA,
                new float[]{0.9f, 0.1f});
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target,
                View.SCALE_X, new float[]{0.2f, 1f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target,
                View.SCALE_Y, new float[]{0.2f, 1f});
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, View.ALPHA,
                new float[]{0.2f, 1f});

        AnimatorSet animatorSet = new AnimatorSet();
        // A duration set on an AnimatorSet overrides each child's own duration.
        animatorSet.setDuration(1200);
        animatorSet.playTogether(disappearAnimator, scaleXAnimator, scaleYAnimator, alphaAnimator);
        animatorSet.setTarget(target);
        return animatorSet;
    }

    private ValueAnimator createMoveAnimator(View target, boolean isFirst) {
        BezierEvaluator bezierEvaluator;
        if (isFirst) {
            // The first-tap icon always follows the curve built by getRightEvaluator.
            bezierEvaluator = evaluators[1];
        } else {
            int index = random.nextInt(evaluators.length);
            bezierEvaluator = evaluators[index];
        }
        // The path starts at x = ds102, one small icon above the bottom, and ends at mWidth/2, one
        // fifth of the height from the top; with mHeight 814 the end y is 162 by integer division.
        int maxHeight = mHeight / 5;
        ValueAnimator valueAnimator = ValueAnimator
                .ofObject(bezierEvaluator, new PointF(getResources().getDimensionPixelOffset(R.dimen.ds102),
                        mHeight - iconHeight), new PointF(mWidth / 2f, maxHeight));
        valueAnimator.addUpdateListener(new ZanPathUpdateListener(target));
        valueAnimator.setTarget(target);
        valueAnimator.setDuration(3500);
        return valueAnimator;
    }

    /**
     * The left and right curves share the same heights but push their middle point outside the
     * layout on opposite sides; see pickPoint and args.
     */
    private BezierEvaluator getLeftEvaluator() {
        PointF pointF0 = pickPoint(leftSide, 3f);
        PointF pointF1 = pickPoint(leftSide, 2.5f);
        PointF pointF2 = pickPoint(leftSide, 2f);
        PointF pointF3 = pickPoint(leftSide, 1.5f);
        return new BezierEvaluator(pointF0, pointF1, pointF2, pointF3);
    }

    private BezierEvaluator getRightEvaluator() {
        PointF pointF0 = pickPoint(rightSide, 3f);
        PointF pointF1 = pickPoint(rightSide, 2.5f);
        PointF pointF2 = pickPoint(rightSide, 2f);
        PointF pointF3 = pickPoint(rightSide, 1.5f);
        return new BezierEvaluator(pointF0, pointF1, pointF2, pointF3);
    }

    /**
     * Every control point on this curve gets a random x, so its shape differs between layout
     * instances.
     */
    private BezierEvaluator getOtherEvaluator() {
        PointF pointF0 = pickPoint(otherSide, 3f);
        PointF pointF1 = pickPoint(otherSide, 2.5f);
        PointF pointF2 = pickPoint(otherSide, 2f);
        PointF pointF3 = pickPoint(otherSide, 1.5f);
        return new BezierEvaluator(pointF0, pointF1, pointF2, pointF3);
    }

    /**
     * Places the control point at height mHeight*scale/5, so scales 3, 2.5, 2 and 1.5 give 60%,
     * 50%, 40% and 30% of the height (480, 400, 320 and 240 for mHeight 800), climbing toward the
     * end point at 20%. For leftSide and rightSide, the 2.5 point takes its x from args and the
     * others sit at mWidth/2 - iconWidth/2; otherSide uses a random x in [0, mWidth).
     */
    private PointF pickPoint(int side, float scale) {
        // Repeats the onMeasure fallback because the evaluators may be built before the first
        // measure, and random.nextInt below throws for a width of zero.
        if (mWidth <= 0) {
            mWidth = (int) getResources().getDimension(R.dimen.ds202);
        }
        if (mHeight <= 0) {
            mHeight = (int) getResources().getDimension(R.dimen.ds814);
        }
        int randomWidth = random.nextInt(mWidth);
        int denominator = 5;
        int y = (int) ((mHeight * scale) / denominator);
        int x = randomWidth;
        if (side != otherSide) {
            // 2.5f is exactly representable, so this float comparison matches the scale passed by
            // the get*Evaluator methods.
            if (scale == 2.5) {
                x = args(side);
            } else {
                x = mWidth / 2 - iconWidth / 2;
            }
        }
        PointF pointF = new PointF();
        pointF.x = x;
        pointF.y = y;
        return pointF;
    }

    /**
     * leftSide returns an x to the right of the layout and any other side an x to the left of it;
     * with mWidth 202 and iconWidth 72, that is 562 or -216.
     */
    private int args(int side) {
        return ((side == leftSide) ? mWidth + iconWidth * 5 : 0 - iconWidth * 3);
    }

    /**
     * Pending queued icons are dropped first, so none start after the cancel. The loop runs over a
     * copy because each cancel triggers ZanEndListener.onAnimationEnd, which removes entries from
     * runningAnimators during the iteration.
     */
    public void release() {
        animationHandler.removeMessages(1);
        for (Animator running : new ArrayList<Animator>(runningAnimators)) {
            running.cancel();
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
    }

    /**
     * Moves the icon to each evaluated curve point and fades it from opaque to clear as the move's
     * interpolated fraction goes from 0 to 1.
     */
    private class ZanPathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View view;

        public ZanPathUpdateListener(View v) {
            this.view = v;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            view.setX(pointF.x);
            view.setY(pointF.y);
            view.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

    /**
     * On end or cancel, stops tracking the animator and defers the view's removal and its return
     * to the pool to a later pass of the looper, so the child list is not changed inside the
     * animation callback.
     */
    private class ZanEndListener extends AnimatorListenerAdapter {
        private View view;

        public ZanEndListener(View v) {
            this.view = v;
        }

        /**
         * Bound to the looper of the thread that runs addZanView, where this listener is created.
         */
        private final Handler handler = new Handler();

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            runningAnimators.remove(animation);
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AlaZanPeriscopeLayout.this.removeView(view);
                        if (imagePool != null) {
                            imagePool.returnObject((ImageView) view);
                        }
                    }
                });
            }
        }
    }

    /**
     * New views use this layout's context. activateObject and passivateObject hand views back
     * unchanged, so a reused view keeps its old drawable until addZanView sets a new one;
     * destroyObject drops the view's drawable and background.
     */
    private ObjectFactory<ImageView> imagePoolCallback = new ObjectFactory<ImageView>() {
        public ImageView activateObject(ImageView imageView) {
            return imageView;
        }

        public void destroyObject(ImageView imageView) {
            imageView.clearAnimation();
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(0);
        }

        public ImageView createObject() {
            return new ImageView(getContext());
        }

        public ImageView passivateObject(ImageView imageView) {
            return imageView;
        }
    };
}
