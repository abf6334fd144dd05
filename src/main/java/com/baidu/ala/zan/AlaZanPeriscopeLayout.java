/*
 * Floats small icons up from the bottom of this layout along randomized quintic Bezier paths.
 * addHeart checks that fewer than 30 children are present and posts a handler message carrying an
 * index. The handler then calls addHeartImmediately, which takes an ImageView from mImagePool,
 * picks a big or small drawable, pins the view bottom-center and starts a combined scale/alpha and
 * Bezier animator on it. The three path evaluators are built once, on the first add, from the
 * measured size. When an animator ends, its listener removes the view and hands it to
 * mImagePool.t. release drops pending messages and cancels animators still running.
 */
package com.baidu.ala.zan;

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

import com.baidu.adp.lib.e.b;
import com.baidu.adp.lib.e.c;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AlaZanPeriscopeLayout extends RelativeLayout {
    /**
     * The value 30 also appears as a literal in init and addHeart.
     */
    private static final int MAC_HEART_COUNT = 30;
    private static final int MSG_ADD_ZAN = 1;
    private static final int SMALL_BIG_PROPORTION = 6;
    public static final int TYPE_BIG_ZAN = 0;
    public static final int TYPE_SMALL_ZAN = 1;
    /**
     * Both sizes are read once, when the class loads, from the application's resources, so every
     * instance shares them.
     */
    private static final int DS_72 = TbadkCoreApplication.getInst().getResources().getDimensionPixelOffset(2131296474);
    private static final int DS_110 = TbadkCoreApplication.getInst().getResources().getDimensionPixelOffset(2131296282);
    /**
     * The small icon size. It sets the Bezier start height and the sideways offsets of the control
     * points.
     */
    private int dHeight = DS_72;
    private int dWidth = DS_72;
    private Drawable[] drawables;
    private AlaZanBezierEvaluator[] evaluators;
    private Interpolator[] interpolators;
    private LayoutParams lp;
    private int mHeight;
    private b<ImageView> mImagePool;
    private int mWidth;
    private Interpolator line = new LinearInterpolator();
    private Interpolator acc = new AccelerateInterpolator();
    private Interpolator dce = new DecelerateInterpolator();
    private Interpolator accdec = new AccelerateDecelerateInterpolator();
    private Random random = new Random();
    private int TYPE_LEFT = 0;
    private int TYPE_RIGHT = 1;
    private int TYPE_RANDOM = 2;
    private Random mrandom = new Random();
    /**
     * Holds each started animator until onAnimationEnd removes it, so release can cancel the
     * animators still running.
     */
    private List<Animator> mRunningAnimators = new ArrayList<>();
    /**
     * Created with no looper, so it is bound to the thread that constructs the layout. The work in
     * addHeartImmediately therefore runs on that thread. arg1 carries the value passed to
     * addHeart.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    AlaZanPeriscopeLayout.this.addHeartImmediately(message.arg1);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * makeObject builds each ImageView with this layout's context. destroyObject strips the view's
     * animation, image and background.
     */
    private c<ImageView> pollObjectFactory = new c<ImageView>() {
        @Override
        public void destroyObject(ImageView obj) {
            obj.clearAnimation();
            obj.setImageDrawable(null);
            obj.setBackgroundResource(0);
        }

        @Override
        public ImageView activateObject(ImageView obj) {
            return obj;
        }

        @Override
        public ImageView passivateObject(ImageView obj) {
            return obj;
        }

        @Override
        public ImageView makeObject() {
            return new ImageView(AlaZanPeriscopeLayout.this.getContext());
        }
    };

    public AlaZanPeriscopeLayout(Context context) {
        super(context);
        init();
    }

    public AlaZanPeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AlaZanPeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.mImagePool = new b<>(this.pollObjectFactory, 30, 0);
        try {
            // Each big icon sits at an even index with its small partner right after it.
            // getDrawableIndex relies on this pairing.
            this.drawables = new Drawable[]{getResources().getDrawable(R.drawable.icon_live_qinqin_big), getResources().getDrawable(R.drawable.icon_live_qinqin_small), getResources().getDrawable(R.drawable.icon_live_huaji_big), getResources().getDrawable(R.drawable.icon_live_huaji_small), getResources().getDrawable(R.drawable.icon_live_kawayi_big), getResources().getDrawable(R.drawable.icon_live_kawayi_small), getResources().getDrawable(R.drawable.icon_live_mojing_big), getResources().getDrawable(R.drawable.icon_live_mojing_small), getResources().getDrawable(R.drawable.icon_live_muzhi_big), getResources().getDrawable(R.drawable.icon_live_muzhi_small), getResources().getDrawable(R.drawable.icon_live_xiexiao_big), getResources().getDrawable(R.drawable.icon_live_xiexiao_small)};
        } catch (OutOfMemoryError e2) {
            // fall back to the small images only
            this.drawables = new Drawable[]{getResources().getDrawable(R.drawable.icon_live_qinqin_small), getResources().getDrawable(R.drawable.icon_live_huaji_small), getResources().getDrawable(R.drawable.icon_live_kawayi_small), getResources().getDrawable(R.drawable.icon_live_mojing_small), getResources().getDrawable(R.drawable.icon_live_muzhi_small), getResources().getDrawable(R.drawable.icon_live_xiexiao_small)};
        }
        this.interpolators = new Interpolator[]{this.line, this.acc, this.dce, this.accdec};
    }

    /**
     * A zero measured size is replaced by dimension resources, because getPointF calls
     * random.nextInt(mWidth), which throws when its bound is not positive.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.mWidth = getMeasuredWidth();
        this.mHeight = getMeasuredHeight();
        if (this.mWidth <= 0) {
            this.mWidth = (int) getResources().getDimension(2131296336);
        }
        if (this.mHeight <= 0) {
            this.mHeight = (int) getResources().getDimension(2131296484);
        }
    }

    /**
     * Matches the six icon pairs, or the six small icons after the out-of-memory fallback.
     */
    public int getImageCount() {
        return 6;
    }

    /**
     * A drawableIndex of 0 is treated as a big zan and any other value as a small one. The
     * argument is passed on to getDrawableIndex as a type, not used as an array index.
     */
    public void addHeartImmediately(int drawableIndex) {
        ImageView iv = this.mImagePool.iu();
        if (iv != null) {
            // addView throws IllegalStateException for a view that already has a parent, so the
            // view is detached first.
            if (iv.getParent() != null) {
                ((ViewGroup) iv.getParent()).removeView(iv);
            }
            int index = getDrawableIndex(drawableIndex);
            if (drawableIndex == 0) {
                this.lp = new LayoutParams(DS_110, DS_110);
            } else {
                // Only this branch sets dWidth/dHeight. Both start at DS_72, so the start point and
                // curve offsets use the small size even if only big icons have been added.
                this.dWidth = DS_72;
                this.dHeight = DS_72;
                this.lp = new LayoutParams(this.dWidth, this.dHeight);
            }
            // The negative bottom margin starts the icon partly below the edge.
            this.lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            this.lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            this.lp.bottomMargin = -getResources().getDimensionPixelSize(2131296334);
            // The same dimension is subtracted from the pivot in getEnterAnimtor, so scaling stays
            // centered on the shifted icon.
            this.lp.rightMargin = getResources().getDimensionPixelSize(2131296275);
            iv.setImageDrawable(this.drawables[index]);
            iv.setLayoutParams(this.lp);
            // The evaluators are built only once, using the current mWidth, mHeight and dWidth, so
            // later size changes do not reshape the paths.
            if (this.evaluators == null) {
                this.evaluators = new AlaZanBezierEvaluator[]{getLeftEvaluator(), getRightEvaluator(), getOtherEvaluator()};
            }
            addView(iv);
            Animator set = getAnimator(iv, drawableIndex == 0);
            set.addListener(new AnimEndListener(iv));
            // The animator is registered before start so that release can find it at any point
            // during its run.
            this.mRunningAnimators.add(set);
            set.start();
        }
    }

    // big zan picks an even index, small zan an odd one
    private int getDrawableIndex(int type) {
        // weight is in 0..length-1, and its parity is then forced. With 12 drawables, a big
        // request rolling 7 becomes 8, and rolling 11 becomes 10 because 12 is out of range. A
        // small request rolling 4 becomes 5, and rolling 11 stays 11. After the fallback all six
        // entries are small icons, but the parity rule is still applied.
        int weight = (int) ((Math.random() * 1000.0d) % this.drawables.length);
        if (type == 0) {
            if (weight % 2 == 1) {
                if (weight + 1 > this.drawables.length - 1) {
                    if (weight - 1 < 0) {
                        weight = 0;
                        return weight;
                    }
                    weight--;
                    return weight;
                }
                weight++;
                return weight;
            }
            return weight;
        } else if (weight % 2 == 0) {
            if (weight + 1 > this.drawables.length - 1) {
                if (weight - 1 < 0) {
                    // Reached only when drawables has a single entry, so index 0 is returned.
                    return this.drawables.length - 1;
                }
                return weight - 1;
            }
            return weight + 1;
        } else {
            return weight;
        }
    }

    /**
     * Calls are ignored once 30 children are attached. An out-of-range index is clamped to the
     * last index, which addHeartImmediately reads as a small zan unless it is 0.
     */
    public void addHeart(int drawableIndex) {
        if (getChildCount() < 30) {
            if (drawableIndex >= this.drawables.length || drawableIndex < 0) {
                drawableIndex = this.drawables.length - 1;
            }
            Message msg = this.mhandler.obtainMessage();
            msg.what = 1;
            msg.arg1 = drawableIndex;
            // nextInt() may be negative, so the remainder lies in -9..9. Handler treats a negative
            // delay as zero, so the icon is added at once or up to 9 ms later.
            int delayTime = this.mrandom.nextInt() % 10;
            this.mhandler.sendMessageDelayed(msg, delayTime);
        }
    }

    /**
     * The 1200 ms enter set and the 3500 ms Bezier animator start together, so the whole set lasts
     * 3500 ms. AnimatorSet.setInterpolator gives every child the accelerate-decelerate curve.
     */
    private Animator getAnimator(View target, boolean bigZan) {
        AnimatorSet enterAnimtor = getEnterAnimtor(target);
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target, bigZan);
        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playTogether(enterAnimtor, bezierValueAnimator);
        finalSet.setInterpolator(new AccelerateDecelerateInterpolator());
        finalSet.setTarget(target);
        return finalSet;
    }

    private AnimatorSet getEnterAnimtor(View target) {
        // The pivot sits at the bottom edge, so the icon grows upward from where it enters.
        target.setPivotX((target.getLayoutParams().width / 2) - getResources().getDimensionPixelOffset(2131296275));
        target.setPivotY(target.getLayoutParams().height);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.9f, 0.1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1.0f);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1200L);
        animatorSet.playTogether(alpha, scaleX, scaleY, alpha2);
        animatorSet.setTarget(target);
        return animatorSet;
    }

    /**
     * nextInt(3) picks one of three cases: 0 tilts to 30 degrees, 1 to -30, and 2 leaves the
     * rotation at 0. The pivot is the view's current center.
     */
    private AnimatorSet getRotateAnimtor(View target) {
        int degree = 0;
        int nextInt = this.random.nextInt(3);
        if (nextInt == 0) {
            degree = 30;
        } else if (nextInt == 1) {
            degree = -30;
        }
        ObjectAnimator rotate = ObjectAnimator.ofFloat(target, View.ROTATION, 0.0f, degree);
        AnimatorSet rotateFinalSet = new AnimatorSet();
        rotateFinalSet.setDuration(2000L);
        rotateFinalSet.playTogether(rotate);
        rotateFinalSet.setTarget(target);
        target.setPivotX(target.getWidth() / 2.0f);
        target.setPivotY(target.getHeight() / 2.0f);
        return rotateFinalSet;
    }

    private ValueAnimator getBezierValueAnimator(View target, boolean bigZan) {
        // Big icons always follow the second evaluator, built by getRightEvaluator. Small icons
        // pick any of the three at random.
        AlaZanBezierEvaluator evaluator = bigZan ? this.evaluators[1] : this.evaluators[this.random.nextInt(this.evaluators.length)];
        // The start point is at a dimension-resource x and one small icon height above the bottom.
        // The end point is at half the width and one fifth of the height from the top. For
        // example, with mHeight 1000 and dHeight 72 the icon rises from y 928 to y 200.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, new PointF(getResources().getDimensionPixelOffset(2131296277), this.mHeight - this.dHeight), new PointF(this.mWidth / 2.0f, this.mHeight / 5));
        valueAnimator.addUpdateListener(new BezierListener(target));
        valueAnimator.setTarget(target);
        valueAnimator.setDuration(3500L);
        return valueAnimator;
    }

    /**
     * All three path builders place control points at 3, 2.5, 2 and 1.5 fifths of the height, so
     * they climb steadily between the start and end points.
     */
    private AlaZanBezierEvaluator getLeftEvaluator() {
        return new AlaZanBezierEvaluator(getPointF(this.TYPE_LEFT, 3.0f), getPointF(this.TYPE_LEFT, 2.5f), getPointF(this.TYPE_LEFT, 2.0f), getPointF(this.TYPE_LEFT, 1.5f));
    }

    private AlaZanBezierEvaluator getRightEvaluator() {
        return new AlaZanBezierEvaluator(getPointF(this.TYPE_RIGHT, 3.0f), getPointF(this.TYPE_RIGHT, 2.5f), getPointF(this.TYPE_RIGHT, 2.0f), getPointF(this.TYPE_RIGHT, 1.5f));
    }

    private AlaZanBezierEvaluator getOtherEvaluator() {
        return new AlaZanBezierEvaluator(getPointF(this.TYPE_RANDOM, 3.0f), getPointF(this.TYPE_RANDOM, 2.5f), getPointF(this.TYPE_RANDOM, 2.0f), getPointF(this.TYPE_RANDOM, 1.5f));
    }

    /**
     * Despite its name, scale selects the path type. Control point y is mHeight * headPosition /
     * 5: with mHeight 1000 the values 3, 2.5, 2 and 1.5 give 600, 500, 400 and 300. On the left
     * and right paths only the 2.5 point swings sideways. With mWidth 400 and dWidth 72 it lands
     * at 760 on the left path and -216 on the right, while the other points sit at 164.
     */
    private PointF getPointF(int scale, float headPosition) {
        int x;
        if (this.mWidth <= 0) {
            this.mWidth = (int) getResources().getDimension(2131296336);
        }
        if (this.mHeight <= 0) {
            this.mHeight = (int) getResources().getDimension(2131296484);
        }
        // Drawn on every call, even when x does not use it, so each call advances the random
        // sequence.
        int rx = this.random.nextInt(this.mWidth);
        int y = (int) ((this.mHeight * headPosition) / 5.0f);
        if (scale == this.TYPE_RANDOM) {
            x = rx;
        } else if (headPosition == 2.5d) {
            x = scale == this.TYPE_LEFT ? this.mWidth + (this.dWidth * 5) : 0 - (this.dWidth * 3);
        } else {
            x = (this.mWidth / 2) - (this.dWidth / 2);
        }
        PointF pointF = new PointF();
        pointF.x = x;
        pointF.y = y;
        return pointF;
    }

    /**
     * Removing pending messages stops any queued hearts from appearing after release.
     */
    public void release() {
        this.mhandler.removeMessages(MSG_ADD_ZAN);
        // Iterating over a copy matters because cancel calls onAnimationEnd, which removes the
        // animator from mRunningAnimators. Iterating the list itself would throw
        // ConcurrentModificationException. Those callbacks also post removal of each view.
        for (Animator animator : new ArrayList<>(this.mRunningAnimators)) {
            animator.cancel();
        }
        this.mRunningAnimators.clear();
        for (int i = 0; i < getChildCount(); i++) {
            // clearAnimation affects only view Animations. The property animators were already
            // cancelled above.
            getChildAt(i).clearAnimation();
        }
    }

    /**
     * The Handler is created when the listener is constructed, on the thread that calls
     * addHeartImmediately. Posting the removal runs it after the current animator callback has
     * returned.
     */
    private class AnimEndListener extends AnimatorListenerAdapter {
        private final Handler handler = new Handler();
        private View target;

        public AnimEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            AlaZanPeriscopeLayout.this.mRunningAnimators.remove(animation);
            if (this.handler != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view is removed from the layout before it is passed to mImagePool.t,
                        // so the next use starts without a parent.
                        AlaZanPeriscopeLayout.this.removeView(AnimEndListener.this.target);
                        if (AlaZanPeriscopeLayout.this.mImagePool != null) {
                            AlaZanPeriscopeLayout.this.mImagePool.t((ImageView) AnimEndListener.this.target);
                        }
                    }
                });
            }
        }
    }

    /**
     * Each frame moves the view to the evaluated point with setX and setY. It also fades the view
     * from 1 to 0 following the animator's interpolated fraction, not elapsed time.
     */
    private class BezierListener implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public BezierListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            this.target.setX(pointF.x);
            this.target.setY(pointF.y);
            this.target.setAlpha(1.0f - animation.getAnimatedFraction());
        }
    }
}
