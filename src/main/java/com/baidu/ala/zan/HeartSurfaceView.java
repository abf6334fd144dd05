/*
 * Animates floating heart bitmaps on a transparent TextureView. Callers queue hearts with
 * addHeart(int). While the view is attached, one pooled loop moves queued hearts into a fixed
 * array of slots every 150 ms. A second loop redraws all alive hearts, at most once per 30 ms,
 * onto a Surface wrapped around the view's SurfaceTexture. Nothing is added or drawn until the
 * global layout listener has computed the start, end and control points and a surface is available
 * (mDrawFlag); attaching starts the fade-in and both loops, detaching stops them and releases the
 * Surface and SurfaceTexture.
 */
package com.baidu.ala.zan;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.ala.zan.heart.Heart;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HeartSurfaceView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG  = HeartSurfaceView.class.getSimpleName();
    private static final boolean DEBUG = false;
    private static final int sAddHeartDelay = 150;
    /**
     * Length of mHeartArray, so the most hearts on screen at once; the constructor's maxCount
     * replaces it only when both counts are positive.
     */
    private int sHeartMaxCount = 30;
    /**
     * Cap on queued hearts, checked in addHeart(int); with the default of 30 this is 120.
     */
    private int sHeartCacheMaxCount = sHeartMaxCount * 4;
    /**
     * Keeps both loops running; they read it from pool threads, hence volatile.
     */
    private volatile boolean mThreadFlag = false;
    /**
     * True between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; both loops and
     * addHeart() do nothing while it is false.
     */
    private volatile boolean mDrawFlag = false;
    private ExecutorService mExecutors;
    private Heart[] mHeartArray;
    private Random mRandom;
    private Paint mPaint;
    private ObjectAnimator mAlphaInAnimaotr;
    private SurfaceTexture mSurfaceTexture;
    private int mViewWidth;
    private int mViewHeight;
    private Surface mSurface;
    /**
     * Hearts requested but not yet placed in a slot; the add loop reads it without the lock and
     * decrements it under mHeartCountLock.
     */
    private volatile int mHeartCount;
    private final Object mHeartCountLock = new Object();
    private ArrayList<Bitmap> mBitmaps;
    private PointF mLeftCtlPoint;
    private PointF mRightCtlPoint;
    private PointF mStartPoint;
    private PointF mEndPoint;
    private Bitmap mBitmap;
    /**
     * One-shot flag consumed by the next heart created in addHeart().
     */
    private boolean clickBySelf;

    public HeartSurfaceView(Context context, int maxCount, int cacheCount) {
        super(context, null, 0);

        // Zero or negative for either count, as LikeViewImpl passes with -1, keeps the defaults of
        // 30 and 120.
        if (maxCount > 0 && cacheCount > 0) {
            sHeartMaxCount = maxCount;
            sHeartCacheMaxCount = cacheCount;
        }

        initial();
    }

    public HeartSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initial();
    }

    public HeartSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sizes mHeartArray from sHeartMaxCount, so the count fields must be set before this runs; the
     * view starts fully transparent and the animator fades it to 0.9 over 500 ms after a 300 ms
     * delay.
     */
    private void initial(){
        mThreadFlag = true;
        mDrawFlag = false;

        setSurfaceTextureListener(this);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);//设置抗锯齿
        mHeartArray = new Heart[sHeartMaxCount];
        mRandom = new Random();

        setUpResSupportNightMode();

        setAlpha(0);
        mAlphaInAnimaotr = ObjectAnimator.ofFloat(this, "alpha", new float[]{0, 0.9f});
        mAlphaInAnimaotr.setDuration(500);
        mAlphaInAnimaotr.setStartDelay(300);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAlphaInAnination();
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        mThreadFlag = true;

        // Detach shuts the pool down and nulls it, so each attach after a detach gets a fresh
        // pool.
        if (mExecutors == null){
            mExecutors = Executors.newFixedThreadPool(5);
        }
        startThreadDraw();
        startThreadAdd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setAlpha(0);
        stopAlphaInAnination();
        // shutdown() does not stop the running loops. They exit once this flag turns false or
        // their pool has been shut down.
        mThreadFlag = false;
        getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        if (mExecutors != null) {
            mExecutors.shutdown();
            mExecutors = null;
        }
        try {
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Recomputes the path points only on first layout or a size change. Example: height 800 with
     * bottom padding 100 starts hearts at y 700, and both control points sit at y 400, the left at
     * x 0 and the right paddingRight past the view's width.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mStartPoint == null || mViewWidth != getWidth() || mViewHeight != getHeight()) {
                mViewWidth = getWidth();
                mViewHeight = getHeight();

                float xStart = getResources().getDimensionPixelSize(R.dimen.liveshow_heart_start_x);
                float paddingBottom = getResources().getDimensionPixelSize(R.dimen.liveshow_heart_padding_bottom);
                float paddingRight = getResources().getDimensionPixelSize(R.dimen.liveshow_heart_padding_right);
                float paddingTop = getResources().getDimensionPixelSize(R.dimen.liveshow_heart_padding_top);

                mStartPoint = new PointF(xStart, mViewHeight - paddingBottom);
                mEndPoint = new PointF(xStart, paddingTop);
                mLeftCtlPoint = new PointF(0, mViewHeight * 0.5f);
                mRightCtlPoint = new PointF(mViewWidth + paddingRight, mViewHeight * 0.5f);
            }
        }
    };

    /**
     * The cap is checked before adding, so one call can exceed it: with a cap of 120 and 119
     * queued, adding 10 gives 129, and further calls are ignored until the add loop drains the
     * count below 120.
     */
    public void addHeart(int count) {
        synchronized (mHeartCountLock) {
            if (mHeartCount < sHeartCacheMaxCount){
                mHeartCount += count;
            }
        }
    }

    private void startThreadAdd() {
        // Captured so this loop watches its own pool: after detach and reattach mThreadFlag is
        // true again, but the old pool stays shut down and its loop ends.
        final ExecutorService executor = mExecutors;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                while (mThreadFlag && !executor.isShutdown()) {
                    if (mThreadFlag){
                        // The count drops only when a heart was placed; if no slot is free or the
                        // layout or surface is not ready, the same request is retried on the next
                        // 150 ms tick, so at most about six or seven hearts start per second.
                        if (mHeartCount > 0 && addHeart()){
                            synchronized (mHeartCountLock) {
                                mHeartCount--;
                            }
                        }
                    }
                    SystemClock.sleep(sAddHeartDelay);
                }
            }
        };

        if (mExecutors != null) {
            mExecutors.execute(runnable);
        }
    }

    private void startThreadDraw() {
        // Captured for the same reason as in startThreadAdd.
        final ExecutorService executor = mExecutors;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                while (mThreadFlag && !executor.isShutdown()) {
                    if (mDrawFlag){
                        long start = System.currentTimeMillis();
                        draw();
                        long end = System.currentTimeMillis();
                        // 保证每次绘制之间的时间差不会小于30ms
                        if (end - start < 30) {
                            try {
                                Thread.sleep(Math.max(30 - (end - start), 0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Without a surface the loop just polls every 300 ms instead of drawing.
                        SystemClock.sleep(300);
                    }
                }
            }
        };

        if (mExecutors != null) {
            mExecutors.execute(runnable);
        }
    }

    /**
     * Derives a random path. The control x falls between a quarter and three quarters of
     * mRightCtlPoint.x, and its y is 0.7 to 1.3 times mid-height. Example: mRightCtlPoint.x 400,
     * height 800 and x 0.5 give control point (200, 400).
     */
    private boolean addHeart() {
        boolean res = false;
        if (!mDrawFlag || mLeftCtlPoint == null || mRightCtlPoint == null || mStartPoint == null
                || mEndPoint == null || mBitmaps.size() == 0) {
            return false;
        }
        PointF ctlPoint;//控制点
        Bitmap bitmap;//心的图形
        PointF endPoint;//心的终点位置
        float xE = mRightCtlPoint.x / 4;//下一个心生成点的基线
        float x = mRandom.nextFloat();
        // nextFloat() can return 0; mapping it to 1 keeps x in (0, 1].
        if (x == 0) {
            x = 1;
        }
        float yPercent = 0.7f + 0.6f * x;//控制点在屏幕高度的百分比//[0.7 1.3]
        x = xE + x * mRightCtlPoint.x / 2;
        // onGlobalLayout gives both control points the same y, so either branch yields the same
        // point.
        if (mRandom.nextBoolean()) {
            ctlPoint = new PointF(x, mLeftCtlPoint.y * yPercent);
        } else {
            ctlPoint = new PointF(x, mRightCtlPoint.y * yPercent);
        }

        bitmap = mBitmaps.get(mRandom.nextInt(mBitmaps.size()));
        // End x spans [w, 2w + endX) for bitmap width w; with w 40 and mEndPoint.x 60 that is 40
        // up to 140.
        float xEnd = bitmap.getWidth() + (mEndPoint.x + bitmap.getWidth()) * mRandom.nextFloat();

        // 如果是点击点的的，则显示用户头像按照10%的概率
        if (clickBySelf) {
            if (mBitmap != null && mRandom.nextFloat() <= 0.1f) {
                bitmap = mBitmap;
            }
            // Integer division halves the width term, so with w 40 and end x 60 the range narrows
            // to 40 up to 120.
            xEnd = bitmap.getWidth() + (mEndPoint.x + bitmap.getWidth() / 2) * mRandom.nextFloat();
            // Only one heart per setClickBySelf(true) call gets this treatment.
            clickBySelf = false;
        }

        // mViewHeight / 6 is integer division; at height 600 hearts end up to 100 px below
        // mEndPoint.y.
        float yEnd = mEndPoint.y + (mViewHeight / 6 * mRandom.nextFloat());
        endPoint = new PointF(xEnd, yEnd);

        res = addArray(bitmap, mStartPoint, endPoint, ctlPoint);

        return res;
    }

    /**
     * Takes the first empty slot, creating a Heart there, or else reuses the first slot whose
     * Heart is no longer alive; returns false when every slot holds a live heart. The end listener
     * is attached only when a Heart is created, so reused slots keep the listener they got then.
     */
    private boolean addArray(Bitmap bitmap, PointF startPoint, PointF endPoint, PointF ctlPoint) {
        boolean res = false;
        for (int i = 0; i < mHeartArray.length; i++) {
            if (mHeartArray[i] == null) {
                mHeartArray[i] = new Heart(bitmap, startPoint, endPoint, ctlPoint);
                mHeartArray[i].animateEndListener = animateEndListener;
                res = true;
                break;
            } else {
                if (!mHeartArray[i].isAlive()) {
                    mHeartArray[i].set(bitmap, startPoint, endPoint, ctlPoint);
                    res = true;
                    break;
                }
            }
        }
        return res;
    }

    private void draw() {
        if (mStartPoint == null || !mDrawFlag || !mThreadFlag) {
            return;
        }

        Canvas canvas = null;
        try {
            // Locks the whole surface; if this throws or returns null, such as when the surface is
            // gone, the frame is skipped.
            canvas = mSurface.lockCanvas(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (canvas == null) {
            return;
        }

        try {
            // CLEAR erases the last frame to full transparency so the views behind show through.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // One timestamp per frame, so every heart advances to the same moment.
            long currentTime = System.currentTimeMillis();
            // 绘制存活的心
            for (Heart heart: mHeartArray) {

                // Returning here still runs the finally block, so the locked canvas is posted.
                if (!mThreadFlag || !mDrawFlag) {
                    return;
                }

                if (heart != null && heart.isAlive()) {
                    heart.update(currentTime);
                    mPaint.setAlpha(heart.alpha);
                    //Bitmap mBitmap是源图像。Rect src是要从源图像中截取的部分，如果为整个图像，则设为null(把整个原图像绘制到画布上)。RectF dst是目标图像要画在 Canvas 上的区域。
                    canvas.drawBitmap(heart.bitmap, null, heart.dst, mPaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mSurface.unlockCanvasAndPost(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A texture kept from an earlier attach is put back onto the view in place of the new one,
        // and a Surface is built only if none exists.
        if (mSurfaceTexture != null) {
            // 复用已保存的SurfaceTexture
            setSurfaceTexture(mSurfaceTexture);
            if (mSurface == null) {
                mSurface = new Surface(mSurfaceTexture);
            }
        } else {
            mSurfaceTexture = surface;
            mSurface = new Surface(surface);
        }

        // Each live heart is stopped so a fresh surface starts empty; addArray then reuses their
        // slots.
        if (mHeartArray != null) {
            for (Heart heart: mHeartArray) {
                if (heart != null && heart.isAlive()) {
                    heart.setAlive(false);
                }
            }
        }
        mDrawFlag = true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mDrawFlag = false;
        // Returning true lets TextureView release the texture itself; while one is saved the view
        // keeps it, and onDetachedFromWindow releases it.
        return mSurfaceTexture == null;
    }


    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void startAlphaInAnination() {
        mAlphaInAnimaotr.start();
    }

    private void stopAlphaInAnination() {
        mAlphaInAnimaotr.cancel();
    }

    private AnimateEndListener animateEndListener;
    public AnimateEndListener getAnimateEndListener() {
        return animateEndListener;
    }

    public void setAnimateEndListener(AnimateEndListener animateEndListener) {
        this.animateEndListener = animateEndListener;
    }

    /**
     * Used, when non-null, for about 10% of hearts that follow setClickBySelf(true).
     */
    public void setUserPortrait(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setClickBySelf(boolean clickBySelf) {
        this.clickBySelf = clickBySelf;
    }

    private Bitmap decodeBitmapSupportNight(int resId) {
        return BitmapFactory.decodeResource(TbadkCoreApplication.getInst().getResources(), resId);
    }

    private Bitmap decodeBitmapNormal(int resId) {
        return BitmapFactory.decodeResource(TbadkCoreApplication.getInst().getResources(), resId);
    }

    /**
     * Both setUp methods replace the list with the same nine drawables; addHeart() returns false
     * while it is empty.
     */
    public void setUpResNormalMode() {
        if (mBitmaps == null) {
            mBitmaps = new ArrayList<>();
        } else {
            mBitmaps.clear();
        }

        mBitmaps.add(decodeBitmapNormal(R.drawable.liveshow_video_heart_like1));
        mBitmaps.add(decodeBitmapNormal(R.drawable.liveshow_video_heart_like2));
        mBitmaps.add(decodeBitmapNormal(R.drawable.liveshow_video_heart_like3));
        mBitmaps.add(decodeBitmapNormal(R.drawable.liveshow_video_heart_like4));
        mBitmaps.add(decodeBitmapNormal(R.drawable.liveshow_video_heart_like5));
        mBitmaps.add(decodeBitmapNormal(R.drawable.liveshow_video_heart_like6));
        mBitmaps.add(decodeBitmapNormal(R.drawable.liveshow_video_heart_like7));
        mBitmaps.add(decodeBitmapNormal(R.drawable.liveshow_video_heart_like8));
        mBitmaps.add(decodeBitmapNormal(R.drawable.liveshow_video_heart_like9));
    }

    public void setUpResSupportNightMode() {
        if (mBitmaps == null) {
            mBitmaps = new ArrayList<>();
        } else {
            mBitmaps.clear();
        }

        mBitmaps.add(decodeBitmapSupportNight(R.drawable.liveshow_video_heart_like1));
        mBitmaps.add(decodeBitmapSupportNight(R.drawable.liveshow_video_heart_like2));
        mBitmaps.add(decodeBitmapSupportNight(R.drawable.liveshow_video_heart_like3));
        mBitmaps.add(decodeBitmapSupportNight(R.drawable.liveshow_video_heart_like4));
        mBitmaps.add(decodeBitmapSupportNight(R.drawable.liveshow_video_heart_like5));
        mBitmaps.add(decodeBitmapSupportNight(R.drawable.liveshow_video_heart_like6));
        mBitmaps.add(decodeBitmapSupportNight(R.drawable.liveshow_video_heart_like7));
        mBitmaps.add(decodeBitmapSupportNight(R.drawable.liveshow_video_heart_like8));
        mBitmaps.add(decodeBitmapSupportNight(R.drawable.liveshow_video_heart_like9));
    }

    /**
     * 动画结束的回调
     */
    public interface AnimateEndListener {

        void onAnimateEnd(int x, int y);
    }
}
