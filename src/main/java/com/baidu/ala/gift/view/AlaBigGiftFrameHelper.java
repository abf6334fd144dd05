/*
 * Runs a fixed-length frame clock on a Handler: start reports frameStart, then every 50 ms reports
 * frameUpdate with frame numbers from 1 up to the maximum, then frameEnd. curFrame is both the
 * frame counter and the running flag, with -1 meaning idle. Each tick schedules the next one, so
 * the clock runs only while a MSG_NEXT_FRAME message is pending; stop and the end frame remove it.
 */
package com.baidu.ala.gift.view;

import android.os.Handler;
import android.os.Message;

/**
 * 大礼物＿通用＿控制帧动画时间
 */
public class AlaBigGiftFrameHelper {
    interface IFrameCallBack {
        void frameStart();

        void frameUpdate(int frame);

        void frameEnd();
    }

    private static final int PER_FRAME_DURATION = 50;
    private static final int MSG_START_FRAME = 0;
    private static final int MSG_NEXT_FRAME = 1;
    private static final int MSG_OVER_FRAME = 2;

    private IFrameCallBack mCallBack;
    private int curFrame = -1;
    /**
     * Last frame number reported. With 62, the last update comes at 3100 ms and frameEnd follows
     * on the next tick.
     */
    private int MAX_FRAME_COUNT = 0;

    public AlaBigGiftFrameHelper(int maxFrameCount) {
        MAX_FRAME_COUNT = maxFrameCount;
    }

    public boolean isRunning() {
        return curFrame > -1;
    }

    public void start() {
        if (!isRunning()) {
            startFrame();
        }
    }

    public void stop() {
        overFrame();
    }

    /**
     * Created with the Looper of the constructing thread, so every callback runs on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_FRAME:
                    nextFrame();
                case MSG_NEXT_FRAME:
                    nextFrame();
                    break;
                case MSG_OVER_FRAME:
                    overFrame();
                    break;
            }
            return false;
        }
    });

    public void onDestroy() {
        // Removes pending ticks, but leaves curFrame as it is and does not call frameEnd.
        mHandler.removeMessages(MSG_START_FRAME);
        mHandler.removeMessages(MSG_NEXT_FRAME);
        mHandler.removeMessages(MSG_OVER_FRAME);
    }

    private void startFrame() {
        curFrame = 0;
        mHandler.removeMessages(MSG_START_FRAME);
        // The first update arrives one frame interval after frameStart.
        mHandler.sendEmptyMessageDelayed(MSG_NEXT_FRAME, PER_FRAME_DURATION);
        if (mCallBack != null) {
            mCallBack.frameStart();
        }
    }

    final void nextFrame() {
        // Example with a maximum of 62: the tick that sees curFrame 61 reports frame 62, and the
        // next tick sees 62 and ends the run.
        if (curFrame < MAX_FRAME_COUNT) {
            curFrame++;
            mHandler.sendEmptyMessageDelayed(MSG_NEXT_FRAME, PER_FRAME_DURATION);
            if (mCallBack != null) {
                mCallBack.frameUpdate(curFrame);
            }
        } else {
            mHandler.sendEmptyMessage(MSG_OVER_FRAME);
        }
    }

    final void overFrame() {
        // Resetting to -1 lets start run again, and removing the ticks means no late update
        // follows frameEnd.
        curFrame = -1;
        mHandler.removeMessages(MSG_START_FRAME);
        mHandler.removeMessages(MSG_NEXT_FRAME);
        if (mCallBack != null) {
            mCallBack.frameEnd();
        }
    }

    public void setFrameCallBack(IFrameCallBack callBack) {
        mCallBack = callBack;
    }
}
