/*
 * Animates floating heart bitmaps on a TextureView, with two background loops feeding and drawing
 * a fixed pool of heart items. Callers queue hearts with addPendingHearts. A spawn loop takes one
 * pending heart every 150 ms, builds a curved path for it in spawnHeart and puts it into a 30-slot
 * pool through tryAddHeart. A draw loop clears the surface about every 30 ms and draws each live
 * heart at its current position and alpha. The anchor points come from a global layout listener,
 * and the surface comes from the SurfaceTextureListener callbacks, which set surfaceReady so the
 * loops wait until both exist.
 */
package com.baidu.tieba.ala.liveroom.zan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

import com.baidu.tbadk.TbadkApplication;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.liveroom.zan.heart.HeartItem;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HeartSurfaceView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = HeartSurfaceView.class.getSimpleName();
    private AnimateEndListener animateEndListener;
    private boolean clickBySelf;
    private ExecutorService executor;
    private PointF leftPoint;
    private Bitmap mBitmap;
    private Paint mPaint;
    private Surface mSurface;
    private SurfaceTexture mSurfaceTexture;
    private PointF rightPoint;
    private PointF startPoint;
    private Random random;
    private int viewHeight;
    private int viewWidth;
    /**
     * Queued hearts not yet spawned. It is volatile for the loop's read and is changed only inside
     * synchronized(this).
     */
    private volatile int pendingHeartCount = 0;
    /**
     * Fixed pool of heart slots; a slot is null until first used, and dead items are reused rather
     * than replaced.
     */
    private HeartItem[] hearts = null;
    /**
     * Both loops run only while this is true; detaching clears it, which ends them.
     */
    private volatile boolean running = false;
    private volatile boolean surfaceReady = false;
    private PointF topPoint = null;
    private ArrayList<Bitmap> heartBitmaps = null;
    /**
     * Recomputes the path anchors on the first layout and after any size change only, since every
     * spawned heart's path is built from these points.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
        public void onGlobalLayout() {
            if (HeartSurfaceView.this.startPoint == null || HeartSurfaceView.this.viewWidth != HeartSurfaceView.this.getWidth() || HeartSurfaceView.this.viewHeight != HeartSurfaceView.this.getHeight()) {
                HeartSurfaceView.this.viewWidth = HeartSurfaceView.this.getWidth();
                HeartSurfaceView.this.viewHeight = HeartSurfaceView.this.getHeight();
                float startX = HeartSurfaceView.this.getResources().getDimensionPixelSize(R.dimen.liveshow_heart_start_x);
                float paddingBottom = HeartSurfaceView.this.getResources().getDimensionPixelSize(R.dimen.liveshow_heart_padding_bottom);
                float paddingRight = HeartSurfaceView.this.getResources().getDimensionPixelSize(R.dimen.liveshow_heart_padding_right);
                float paddingTop = HeartSurfaceView.this.getResources().getDimensionPixelSize(R.dimen.liveshow_heart_padding_top);
                HeartSurfaceView.this.startPoint = new PointF(startX, HeartSurfaceView.this.viewHeight - paddingBottom);
                HeartSurfaceView.this.topPoint = new PointF(startX, paddingTop);
                HeartSurfaceView.this.leftPoint = new PointF(0.0f, HeartSurfaceView.this.viewHeight * 0.5f);
                // rightPoint lies beyond the right edge by paddingRight, and leftPoint sits at x
                // 0; both are at half the view height.
                HeartSurfaceView.this.rightPoint = new PointF(paddingRight + HeartSurfaceView.this.viewWidth, HeartSurfaceView.this.viewHeight * 0.5f);
            }
        }
    };

    public interface AnimateEndListener {
        void onAnimateEnd(int x, int y);
    }

    public HeartSurfaceView(Context context) {
        this(context, null);
    }

    public HeartSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.clickBySelf = false;
        initial();
    }

    private void initial() {
        this.running = true;
        this.surfaceReady = false;
        setSurfaceTextureListener(this);
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        // Thirty slots cap how many hearts can be on screen at once; spawning waits while all are
        // alive.
        this.hearts = new HeartItem[30];
        this.random = new Random();
        setUpResSupportNightMode();
        // Makes the whole view 90% opaque on top of each heart's own alpha.
        setAlpha(0.9f);
    }

    @Override // android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this.mOnGlobalLayoutListener);
        this.running = true;
        // A view detached and attached again gets a new executor, because detaching shuts the old
        // one down and clears this field.
        if (this.executor == null) {
            this.executor = Executors.newFixedThreadPool(5);
        }
        startDrawThread();
        startSpawnThread();
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.running = false;
        getViewTreeObserver().removeOnGlobalLayoutListener(this.mOnGlobalLayoutListener);
        if (this.executor != null) {
            this.executor.shutdown();
            this.executor = null;
        }
        try {
            if (this.mSurface != null) {
                this.mSurface.release();
                this.mSurface = null;
            }
            if (this.mSurfaceTexture != null) {
                this.mSurfaceTexture.release();
                this.mSurfaceTexture = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.view.View
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    private void startSpawnThread() {
        // The loop exits once the view's executor is no longer the one it was started on, so a
        // loop from an earlier attach stops after a reattach.
        final ExecutorService owner = this.executor;
        Runnable spawnRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                while (HeartSurfaceView.this.running && HeartSurfaceView.this.executor == owner) {
                    // The counter drops only when a heart was actually placed. With the surface
                    // not ready or all 30 slots alive, the heart stays queued and is retried 150
                    // ms later.
                    if (HeartSurfaceView.this.pendingHeartCount > 0 && HeartSurfaceView.this.spawnHeart()) {
                        synchronized (HeartSurfaceView.this) {
                            HeartSurfaceView heartSurfaceView = HeartSurfaceView.this;
                            heartSurfaceView.pendingHeartCount--;
                        }
                    }
                    SystemClock.sleep(150L);
                }
            }
        };
        if (this.executor != null) {
            this.executor.execute(spawnRunnable);
        }
    }

    private void startDrawThread() {
        final ExecutorService owner = this.executor;
        Runnable drawRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Same owner check as the spawn loop, so at most one draw loop per attach keeps
                // running.
                while (HeartSurfaceView.this.running && HeartSurfaceView.this.executor == owner) {
                    if (!HeartSurfaceView.this.surfaceReady) {
                        // Polls every 300 ms until onSurfaceTextureAvailable marks the surface
                        // ready.
                        SystemClock.sleep(300L);
                    } else {
                        long beforeTime = System.currentTimeMillis();
                        HeartSurfaceView.this.drawFrame();
                        long afterTime = System.currentTimeMillis();
                        // Paces frames at about 30 ms. A frame that took 12 ms sleeps 18 ms, and
                        // one taking 30 ms or more starts the next frame at once.
                        if (afterTime - beforeTime < 30) {
                            try {
                                Thread.sleep(Math.max(30 - (afterTime - beforeTime), 0L));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        };
        if (this.executor != null) {
            this.executor.execute(drawRunnable);
        }
    }

    /**
     * The cap check happens before adding, so a count of 119 plus 10 becomes 129, while any call
     * made at 120 or more is dropped.
     */
    public void addPendingHearts(int heartCount) {
        synchronized (this) {
            if (this.pendingHeartCount < 120) {
                this.pendingHeartCount += heartCount;
            }
        }
    }

    private boolean spawnHeart() {
        // The spawn happens only with a ready surface, all four anchors computed and at least one
        // heart bitmap loaded; otherwise it returns false so the caller keeps the heart queued.
        if (this.surfaceReady && this.leftPoint != null && this.rightPoint != null && this.startPoint != null && this.topPoint != null && this.heartBitmaps.size() != 0) {
            float offsetValueX = this.random.nextFloat();
            // nextFloat returns values in [0, 1); mapping 0 to 1 keeps the factor in (0, 1].
            if (offsetValueX == 0.0f) {
                offsetValueX = 1.0f;
            }
            // Spreads the control point horizontally and vertically. With rightPoint.x 400 and a
            // factor of 0.5, the height factor is 1.0, middleX is 100, width is 100 and the
            // control x is 200.
            float heightFactor = (0.6f * offsetValueX) + 0.7f;
            float middleX = this.rightPoint.x / 4.0f;
            float width = (this.rightPoint.x / 2.0f) * offsetValueX;
            float maxX = middleX + width;
            PointF controlPoint1 = null;
            if (this.random.nextBoolean()) {
                controlPoint1 = new PointF(maxX, this.leftPoint.y * heightFactor);
            } else {
                controlPoint1 = new PointF(maxX, this.rightPoint.y * heightFactor);
            }
            Bitmap bitmapToDraw = this.heartBitmaps.get(this.random.nextInt(this.heartBitmaps.size()));
            float lineLength = this.topPoint.x + bitmapToDraw.getWidth();
            // End x lies between the bitmap width and twice it plus topPoint.x. With a bitmap 40
            // wide, topPoint.x 60 and a random value of 0.5, it is 40 + 100 × 0.5 = 90.
            float maxX2 = bitmapToDraw.getWidth() + (lineLength * this.random.nextFloat());
            // After a click by the user, only the next heart is affected. It may show the user
            // portrait with a 10% chance and takes a narrower end range that uses half the bitmap
            // width, and the flag is then cleared.
            if (this.clickBySelf) {
                if (this.mBitmap != null && this.random.nextFloat() <= 0.1f) {
                    bitmapToDraw = this.mBitmap;
                }
                maxX2 = bitmapToDraw.getWidth() + ((this.topPoint.x + (bitmapToDraw.getWidth() / 2)) * this.random.nextFloat());
                this.clickBySelf = false;
            }
            // End y lies up to one sixth of the view height below topPoint, using integer division
            // of the height.
            PointF topTargetPoint = new PointF(maxX2, this.topPoint.y + ((this.viewHeight / 6) * this.random.nextFloat()));
            boolean hasAddHeart = tryAddHeart(bitmapToDraw, this.startPoint, topTargetPoint, controlPoint1);
            return hasAddHeart;
        }
        return false;
    }

    /**
     * Uses the first free slot in index order: an empty slot gets a new item, and a dead item is
     * restarted with the new path. Returns false only when all slots hold live hearts. Only newly
     * created items get the end listener assigned here.
     */
    private boolean tryAddHeart(Bitmap bitmap, PointF start, PointF end, PointF control1) {
        boolean addHeartSuccess = false;
        int hl = this.hearts.length;
        int i = 0;
        while (true) {
            if (i >= hl) {
                break;
            } else if (this.hearts[i] == null) {
                this.hearts[i] = new HeartItem(bitmap, start, end, control1);
                this.hearts[i].animateEndListener = this.animateEndListener;
                addHeartSuccess = true;
                break;
            } else if (!this.hearts[i].isAlive()) {
                this.hearts[i].restart(bitmap, start, end, control1);
                addHeartSuccess = true;
                break;
            } else {
                i++;
            }
        }
        return addHeartSuccess;
    }

    private void drawFrame() {
        if (this.startPoint == null || !this.surfaceReady || !this.running) {
            return;
        }
        Canvas canvas = null;
        try {
            // A failed lock leaves canvas null, so the frame is skipped rather than drawn.
            canvas = this.mSurface.lockCanvas(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (canvas != null) {
            try {
                // The surface keeps its previous contents, so each frame is cleared to transparent
                // before hearts are redrawn.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                // One timestamp is shared by all hearts in the frame so they advance consistently.
                long nowt = System.currentTimeMillis();
                int hl = this.hearts.length;
                int i = 0;
                while (true) {
                    if (i >= hl) {
                        break;
                    } else if (!this.running || !this.surfaceReady) {
                        break;
                    } else {
                        if (this.hearts[i] != null && this.hearts[i].isAlive()) {
                            this.hearts[i].updateFrame(nowt);
                            this.mPaint.setAlpha(this.hearts[i].alpha);
                            canvas.drawBitmap(this.hearts[i].bitmap, null, this.hearts[i].destRect, this.mPaint);
                        }
                        i++;
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                try {
                    // Posting in finally releases the locked canvas even when drawing throws,
                    // which the next lockCanvas needs.
                    this.mSurface.unlockCanvasAndPost(canvas);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // When a texture kept from earlier exists, the view is pointed back at it instead of the
        // new one, so the same surface object stays in use.
        if (this.mSurfaceTexture != null) {
            setSurfaceTexture(this.mSurfaceTexture);
            if (this.mSurface == null) {
                this.mSurface = new Surface(this.mSurfaceTexture);
            }
        } else {
            this.mSurfaceTexture = surface;
            this.mSurface = new Surface(surface);
        }
        if (this.hearts != null) {
            int len = this.hearts.length;
            for (int i = 0; i < len; i++) {
                if (this.hearts[i] != null && this.hearts[i].isAlive()) {
                    // Each live heart is reset before drawing resumes on the restored surface.
                    this.hearts[i].resetState(false);
                }
            }
        }
        // Set last so the draw loop sees mSurface assigned before it starts drawing; the volatile
        // write publishes the earlier writes.
        this.surfaceReady = true;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.surfaceReady = false;
        // Returning false while a texture is held tells TextureView not to release it, and
        // onDetachedFromWindow releases it instead. With no held texture, it returns true and the
        // system releases it.
        return this.mSurfaceTexture == null;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public AnimateEndListener getAnimateEndListener() {
        return this.animateEndListener;
    }

    public void setAnimateEndListener(AnimateEndListener animateEndListener) {
        this.animateEndListener = animateEndListener;
    }

    public void setUserPortrait(Bitmap bitmap) {
        // Used only for hearts spawned after a click by the user, and then only with a 10% chance
        // each time.
        this.mBitmap = bitmap;
    }

    public void setClickBySelf(boolean clickBySelf) {
        this.clickBySelf = clickBySelf;
    }

    private Bitmap decodeHeartBitmapNightMode(int id) {
        // Decodes from the application's resources rather than this view's context.
        return BitmapFactory.decodeResource(TbadkApplication.getInst().getResources(), id);
    }

    private Bitmap decodeHeartBitmap(int id) {
        return BitmapFactory.decodeResource(TbadkApplication.getInst().getResources(), id);
    }

    /**
     * Replaces the list contents in place, and spawnHeart picks randomly among whatever bitmaps
     * the list then holds.
     */
    public void setUpResNormalMode() {
        if (this.heartBitmaps == null) {
            this.heartBitmaps = new ArrayList<>();
        } else {
            this.heartBitmaps.clear();
        }
        this.heartBitmaps.add(decodeHeartBitmap(R.drawable.liveshow_video_heart_like1));
        this.heartBitmaps.add(decodeHeartBitmap(R.drawable.liveshow_video_heart_like2));
        this.heartBitmaps.add(decodeHeartBitmap(R.drawable.liveshow_video_heart_like3));
        this.heartBitmaps.add(decodeHeartBitmap(R.drawable.liveshow_video_heart_like4));
        this.heartBitmaps.add(decodeHeartBitmap(R.drawable.liveshow_video_heart_like5));
        this.heartBitmaps.add(decodeHeartBitmap(R.drawable.liveshow_video_heart_like6));
        this.heartBitmaps.add(decodeHeartBitmap(R.drawable.liveshow_video_heart_like7));
        this.heartBitmaps.add(decodeHeartBitmap(R.drawable.liveshow_video_heart_like8));
        this.heartBitmaps.add(decodeHeartBitmap(R.drawable.liveshow_video_heart_like9));
    }

    /**
     * Called from the constructor, so the list holds nine bitmaps before any heart can spawn.
     */
    public void setUpResSupportNightMode() {
        if (this.heartBitmaps == null) {
            this.heartBitmaps = new ArrayList<>();
        } else {
            this.heartBitmaps.clear();
        }
        this.heartBitmaps.add(decodeHeartBitmapNightMode(R.drawable.liveshow_video_heart_like1));
        this.heartBitmaps.add(decodeHeartBitmapNightMode(R.drawable.liveshow_video_heart_like2));
        this.heartBitmaps.add(decodeHeartBitmapNightMode(R.drawable.liveshow_video_heart_like3));
        this.heartBitmaps.add(decodeHeartBitmapNightMode(R.drawable.liveshow_video_heart_like4));
        this.heartBitmaps.add(decodeHeartBitmapNightMode(R.drawable.liveshow_video_heart_like5));
        this.heartBitmaps.add(decodeHeartBitmapNightMode(R.drawable.liveshow_video_heart_like6));
        this.heartBitmaps.add(decodeHeartBitmapNightMode(R.drawable.liveshow_video_heart_like7));
        this.heartBitmaps.add(decodeHeartBitmapNightMode(R.drawable.liveshow_video_heart_like8));
        this.heartBitmaps.add(decodeHeartBitmapNightMode(R.drawable.liveshow_video_heart_like9));
    }
}
