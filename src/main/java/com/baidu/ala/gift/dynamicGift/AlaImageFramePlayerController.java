/*
 * Drives a frame animation on one ImageView created here. setData stops any playback and builds
 * one FrameData per picture path, and startAnim shows frame 0. Each shown frame then posts
 * mNextFrame on the main looper to show the next after frameDuration. mCurrentFrame is the shared
 * state: -1 means idle, otherwise it is the index on screen. Each step recycles the bitmap of the
 * frame before, so decoded frames are freed as playback moves on. Running past the last frame
 * clears the view and reports onFrameEnd.
 */
package com.baidu.ala.gift.dynamicGift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.baidu.ala.gift.AlaDynamicGift;
import com.baidu.ala.gift.AlaDynamicGiftAndNativeData;
import com.baidu.ala.gift.IFrameCallback;
import com.baidu.ala.gift.IImageFramePlayerViewController;

import java.util.ArrayList;

/**
 * Plays the unzipped frames of a dynamic gift or an enter effect on an image view, one frame every frameDuration
 * ms, decoding each frame when its turn comes and freeing the one before. With isBottomMargin 1 the frames stand
 * on a line oppositeY of the view's height above its bottom.
 */
public class AlaImageFramePlayerController implements IImageFramePlayerViewController {
    private final ImageView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<FrameData> mFrames = new ArrayList<>();
    /**
     * setData replaces this with the gift's configInfo; until then a default ConfigInfo is used.
     */
    private AlaDynamicGift.ConfigInfo mConfig = new AlaDynamicGift.ConfigInfo();
    private IFrameCallback mCallback;
    private int mCurrentFrame = -1;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            showFrame(mCurrentFrame + 1);
        }
    };

    public AlaImageFramePlayerController(Context context) {
        mView = new ImageView(context);
        mView.setScaleType(ImageView.ScaleType.FIT_END);
    }

    @Override
    public View getAnimView() {
        return mView;
    }

    @Override
    public void setFrameCallback(IFrameCallback callback) {
        mCallback = callback;
    }

    @Override
    public void setData(AlaDynamicGiftAndNativeData data) {
        // Stopping first frees the bitmap of any frame on screen before the list it indexes is
        // cleared.
        stop();
        mFrames.clear();
        if (data != null) {
            for (String path : data.getDynamicGiftPicPathList()) {
                mFrames.add(new FrameData(path));
            }
            if (data.mAlaDynamicGift != null) {
                mConfig = data.mAlaDynamicGift.configInfo;
            }
        }
    }

    public boolean isPlaying() {
        return mCurrentFrame >= 0;
    }

    @Override
    public void startAnim() {
        // Calling this with no frames or while playing does nothing, so onFrameStart is reported
        // once per run.
        if (mFrames.isEmpty() || isPlaying()) {
            return;
        }
        if (mCallback != null) {
            mCallback.onFrameStart();
        }
        showFrame(0);
    }

    private void showFrame(int index) {
        if (mCurrentFrame >= 0) {
            release(mFrames.get(mCurrentFrame));
        }
        // An index past the end means the run is over.
        if (index >= mFrames.size()) {
            mCurrentFrame = -1;
            mView.setImageDrawable(null);
            if (mCallback != null) {
                mCallback.onFrameEnd();
            }
            return;
        }
        mCurrentFrame = index;
        FrameData frame = mFrames.get(index);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = frame.inSampleSize;
        frame.bitmap = BitmapFactory.decodeFile(frame.filePath, options);
        frame.isUsed = true;
        // Example: with isBottomMargin 1, oppositeY 0.2 and a view 1000 px high, the bottom
        // padding is 200 px, and FIT_END puts the image on that line. Any other isBottomMargin
        // gives no padding.
        int bottom = mConfig.isBottomMargin == 1 ? (int) (mConfig.oppositeY * mView.getHeight()) : 0;
        mView.setPadding(0, 0, 0, bottom);
        mView.setImageBitmap(frame.bitmap);
        if (mCallback != null) {
            // The callback gets a 1-based count, so the first frame reports 1.
            mCallback.onFrameUpdate(index + 1);
        }
        mHandler.postDelayed(mNextFrame, mConfig.frameDuration);
    }

    private void release(FrameData frame) {
        mView.setImageDrawable(null);
        if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
            frame.bitmap.recycle();
        }
        frame.bitmap = null;
    }

    private void stop() {
        // Removing the pending step keeps a stopped run from showing another frame; a stop reports
        // no onFrameEnd.
        mHandler.removeCallbacks(mNextFrame);
        if (mCurrentFrame >= 0) {
            release(mFrames.get(mCurrentFrame));
        }
        mCurrentFrame = -1;
    }

    @Override
    public void onDestroy() {
        stop();
        mCallback = null;
    }
}
