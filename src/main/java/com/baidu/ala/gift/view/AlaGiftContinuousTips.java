/*
 * Shows a countdown tip for repeated gift sending that counts down once per second and hides
 * itself at zero. show posts mTimeOutRunnable on a main-looper handler, and each run calls show
 * again with one less until a count of 0 dismisses the view and notifies the FinishListener.
 * giftId lets a different gift end a running countdown.
 */
package com.baidu.ala.gift.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.tieba.r;

public class AlaGiftContinuousTips extends FrameLayout {

    private Handler uiHandler;
    private TextView timeTxt;
    private FinishListener listener;
    private String giftId;
    /**
     * Remaining count shown in the tip; above 0 means a countdown is running.
     */
    int startTimes = 0;

    public AlaGiftContinuousTips(Context context) {
        super(context);
        init();
    }

    public AlaGiftContinuousTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(r.j.continuous_tips_layout, this);
        timeTxt = (TextView) findViewById(r.h.tips_time);
        uiHandler = new Handler(Looper.getMainLooper());
    }

    public void setGiftId(String id) {
        if (id == null) {
            return;
        }
        // With no countdown running the new id is adopted at once, so the check below cannot
        // dismiss.
        if (startTimes <= 0) {
            giftId = id;
        }
        if (giftId != null && !giftId.equals(id)) {
            dismiss();
        }
        giftId = id;

    }

    public void resetShowTime(int times) {
        startTimes = times;
        // Drops the pending tick before restarting so only one countdown chain runs; e.g. a reset
        // to 5 shows 5, 4, 3, 2, 1 a second apart and then hides.
        uiHandler.removeCallbacks(mTimeOutRunnable);
        show(times);
    }

    public void show(int times) {
        startTimes = times;
        if (startTimes <= 0) {
            dismiss();
            return;
        }
        uiHandler.postDelayed(mTimeOutRunnable, 1000);
        timeTxt.setText(getResources().getString(r.l.ala_gift_quick_click_tip_tail, String.valueOf(times)));
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        if (listener != null) listener.onFinish();
        uiHandler.removeCallbacks(mTimeOutRunnable);
        setVisibility(GONE);
    }

    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (startTimes <= 0) {
                dismiss();
            } else {
                show(startTimes - 1);
            }
        }
    };

    public void setFinishListener(FinishListener finishListener) {
        this.listener = finishListener;
    }

    public interface FinishListener {
        void onFinish();
    }
}
