/*
 * Plays a frame animation by decoding one frame at a time in a background task and drawing the
 * newest bitmap stretched over the view. configure must run first, since it creates the Handler
 * and supplies the decoder, and setBdUniqueId gives the tasks the tag that release uses to remove
 * them. Each decoded bitmap comes back through onBitmapReady, which swaps it in, advances index
 * and asks scheduleNextFrame which frame the clock has reached, so decoding and timing take turns.
 * Past the last frame, stopAnim either restarts from frame 0 or reports the stop to the callback.
 */
package com.baidu.tieba.ala.liveroom.challenge.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.lib.asyncTask.BdAsyncTask;
import com.baidu.ala.resource.IBitmapDecoder;

/**
 * 逐帧动画
 *
 * 异步解码每一帧并绘制，可选择循环播放
 */
public class FrameAnimationView<T> extends AppCompatImageView implements BitmapCallBack {

    /**
     * 总帧数
     */
    private int mFrameCount;
    /**
     * 当前播放的帧
     */
    private int index = 0;
    /**
     * 待绘制的帧数据源
     */
    private T[] frames;
    /**
     * 当前待绘制的 bitmap
     */
    private Bitmap currentBitmap;

    /**
     * srcRect covers the whole current bitmap and dstRect the whole view, so frames are scaled to
     * fill the view without keeping their aspect ratio.
     */
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    /**
     * 播放时长
     */
    private long durationMs;
    /**
     * 起始时间
     */
    private long startTime = 0;

    private Handler mHandler;
    private boolean running;
    private BdUniqueId mBdUniqueId;

    private boolean loop;

    public FrameAnimationView(Context context) {
        super(context);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private IBitmapDecoder bitmapDecoder;

    /**
     * 配置播放参数
     */
    public void configure(T[] frames, int durationMs, boolean loop, IBitmapDecoder unMarshaller) {
        this.frames = frames;
        if (this.frames != null) {
            this.mFrameCount = this.frames.length;
        }
        this.durationMs = durationMs;
        this.loop = loop;
        this.bitmapDecoder = unMarshaller;
        this.mHandler = new Handler();
    }

    /**
     * 启动动画
     */
    public void startAnim() {
        if (mFrameCount > 0) {
            index = 0;
            // A zero startTime makes onBitmapReady start the clock when the first frame arrives,
            // so the decode time of frame 0 is not counted.
            startTime = 0;
            FrameDecodeTask decodeTask = new FrameDecodeTask(this);
            decodeTask.setTag(mBdUniqueId);
            decodeTask.setKey("FRAMEANIMATIONVIEW_ASYNCTASK_KEY");
            // Only one decode task runs at a time; each later one is started from onBitmapReady
            // through scheduleNextFrame.
            decodeTask.execute(frames[index]);
            running = true;
        }

    }

    /**
     * 开始下一帧绘制
     */
    private void nextFrame() {
        FrameDecodeTask decodeTask = new FrameDecodeTask(this);
        decodeTask.setTag(mBdUniqueId);
        decodeTask.setKey("FRAMEANIMATIONVIEW_ASYNCTASK_KEY");
        decodeTask.execute(frames[index]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        if (bitmap != null) {
            if (currentBitmap != null) {
                // The view owns each bitmap it receives and recycles the previous one once it is
                // replaced.
                currentBitmap.recycle();
            }
            currentBitmap = bitmap;
            srcRect.set(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
            invalidate();
        } else {
            /**
             * 解码失败
             */
            invalidate();
        }
        // Fires on the first frame of each pass, so with loop on the callback gets
        // onAnimationStart again at every restart.
        if (index == 0 && callback != null) {
            callback.onAnimationStart();
        }
        index++;
        // A failed decode still advances index and leaves the previous frame on screen.
        if (frames == null || index >= frames.length) {
            stopAnim();
        } else {
            scheduleNextFrame();
        }
    }

    private void scheduleNextFrame() {
        long cur = System.currentTimeMillis();
        // Example: 20 frames over 1000 ms with 260 ms elapsed gives 20 * 260 / 1000 = 5; the
        // multiply is done in long arithmetic before the divide.
        int frameIndex = (int) (mFrameCount * (cur - startTime) / durationMs);
        // Once the next frame is due it is decoded; if decoding fell behind, intermediate frames
        // are skipped to stay in step with the clock. Otherwise it polls again in 10 ms.
        if (frameIndex >= index) {
            index = frameIndex;
            if (index >= frames.length) {
                stopAnim();
            } else {
                nextFrame();
            }
        } else {
            mHandler.postDelayed(frameRunnable, 10L);
        }
    }

    private Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleNextFrame();
        }
    };

    public void stopAnim() {
        // With loop on, onAnimationStop is never called; playback restarts from frame 0 and waits
        // for a fresh decode.
        if (loop) {
            startAnim();
        } else {
            running = false;
            if (callback != null) {
                callback.onAnimationStop();
            }
        }
    }

    public interface FrameAnimationCallback {
        void onAnimationStart();

        void onAnimationStop();
    }

    private FrameAnimationCallback callback;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the ImageView's own content, so it covers any drawable set on the view.
        if (currentBitmap != null) {
            int width = getMeasuredWidth();

            int height = getMeasuredHeight();
            dstRect.set(0, 0, width, height);
            canvas.drawBitmap(currentBitmap, srcRect, dstRect, null);
        }
    }

    public void release() {
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        frames = null;
        startTime = 0;
        mFrameCount = 0;
        callback = null;
        if (mHandler != null) {
            // mHandler is null until configure runs; removing its callbacks stops the 10 ms
            // polling.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Removes decode tasks registered under the same tag and key used when they were started.
        BdAsyncTask.removeAllTask(mBdUniqueId, "FRAMEANIMATIONVIEW_ASYNCTASK_KEY");
    }

    /**
     * 解码逐帧图片的异步任务
     */
    private class FrameDecodeTask extends BdAsyncTask<T, Bitmap, Bitmap> {
        private BitmapCallBack listener;

        @Override
        protected Bitmap doInBackground(T... params) {
            return decodeFrame(params);
        }

        private FrameDecodeTask(BitmapCallBack callback) {
            this.listener = callback;
        }

        protected Bitmap decodeFrame(T[] objects) {
            // Only the first parameter is decoded; a null array or a null first element yields
            // null, which onBitmapReady treats as a failed frame.
            if (objects == null || objects[0] == null) {
                return null;
            }

            return bitmapDecoder.decodeBitmap(objects[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (listener != null) {
                listener.onBitmapReady(bitmap);
            }
        }
    }

    public void setBdUniqueId(BdUniqueId uniqueId) {
        this.mBdUniqueId = uniqueId;
    }

    public void setOnFrameAnimationCallback(FrameAnimationCallback callback) {
        this.callback = callback;
    }
}
