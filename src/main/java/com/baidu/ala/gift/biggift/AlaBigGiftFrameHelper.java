/*
 * Counts animation frames at one frame per 50 ms, on the thread whose Looper the Handler is built
 * on. start posts a delayed next-frame message. Each such message bumps curFrame, reports it and
 * posts the next, until mMaxFrameCount is reached. An over message then resets curFrame to -1 and
 * reports the end. Every method shares curFrame, where -1 marks the idle state.
 */
package com.baidu.ala.gift.biggift;

import android.os.Handler;
import android.os.Message;

/**
 * 利用handler给定周期发出消息
 */
public class AlaBigGiftFrameHelper {
    private static final int MSG_START_FRAME = 0;
    private static final int MSG_NEXT_FRAME = 1;
    private static final int MSG_OVER_FRAME = 2;

    private static final int PER_FRAME_DURATION = 50;
    private static final int MAX_FRAME_COUNT = 0;
    private Handler mHandler;
    private IFrameCallBack mCallBack;
    /**
     * -1 means idle; 0 or more is the frame last reached.
     */
    private int curFrame = -1;
    private int mMaxFrameCount = MAX_FRAME_COUNT;

    public AlaBigGiftFrameHelper(int maxFrameCount) {
        mMaxFrameCount = maxFrameCount;
        mHandler = new Handler(new Handler.Callback() {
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
    }

    /**
     * Takes effect at the next tick's comparison, even during a run.
     */
    public void setMaxFrameCount(int maxFrameCount) {
        mMaxFrameCount = maxFrameCount;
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
     * Unlike stop, this resets state and drops pending messages without calling frameEnd.
     */
    public void onDestroy() {
        curFrame = -1;
        mHandler.removeMessages(MSG_START_FRAME);
        mHandler.removeMessages(MSG_NEXT_FRAME);
        mHandler.removeMessages(MSG_OVER_FRAME);
    }

    private void startFrame() {
        curFrame = 0;
        mHandler.removeMessages(MSG_START_FRAME);
        mHandler.sendEmptyMessageDelayed(MSG_NEXT_FRAME, PER_FRAME_DURATION);
        if (mCallBack != null) {
            mCallBack.frameStart();
        }
    }

    private void nextFrame() {
        // With a max of 3, ticks give frames 1, 2 and 3 at 50 ms steps, and the fourth tick sends
        // the over message. A max of 0 ends on the first tick.
        if (curFrame < mMaxFrameCount) {
            curFrame ++;
            mHandler.sendEmptyMessageDelayed(MSG_NEXT_FRAME, PER_FRAME_DURATION);
            if (mCallBack != null) {
                mCallBack.frameUpdate(curFrame);
            }
        } else {
            mHandler.sendEmptyMessage(MSG_OVER_FRAME);
        }
    }

    private void overFrame() {
        // Removing pending next-frame messages stops further updates before frameEnd is reported.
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

    interface IFrameCallBack {
        public void frameStart();
        public void frameUpdate(int frame);
        public void frameEnd();
    }

}
