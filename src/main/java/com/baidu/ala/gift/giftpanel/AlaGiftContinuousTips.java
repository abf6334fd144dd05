/*
 * Shows a countdown tip that drops by one each second and hides itself when it reaches zero,
 * telling a listener when it finishes. show(n) puts n in the text and posts a one-second tick;
 * each tick calls show with one less, and show(0) calls dismiss. For example, show(3) shows 3,
 * then 2, then 1, and about three seconds after the first call the tick calls show(0), which hides
 * the view. The gift id is remembered so that a countdown stops early when a different gift is
 * chosen.
 */
package com.baidu.ala.gift.giftpanel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.tieba.d_2;

public class AlaGiftContinuousTips extends FrameLayout {

    public interface FinishListener {
        void onFinish();
    }

    private int startTimes = 0;
    private Handler uiHandler;
    private TextView timeTxt;
    private String giftId;
    private FinishListener listener;
    /**
     * A tick reads startTimes when it runs, not when it was posted, so a resetShowTime call made
     * meanwhile changes which number comes next.
     */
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

    public AlaGiftContinuousTips(Context context) {
        super(context);
        init();
    }

    public AlaGiftContinuousTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(d_2.j.continuous_tips_layout, this);
        timeTxt = (TextView) findViewById(d_2.h.tips_time);
        // The handler is bound to the main looper, so ticks run on the UI thread, where they may
        // change the text and visibility.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * While no countdown is running (startTimes is zero or less), the new id is stored first, so
     * the check below matches it and nothing is dismissed. During a countdown, a different id
     * dismisses the tip, and a null id is ignored.
     */
    public void setGiftId(String giftId) {
        if (null == giftId) {
            return;
        }
        if (startTimes <= 0) {
            this.giftId = giftId;
        }
        if (this.giftId != null && !this.giftId.equals(giftId)) {
            dismiss();
        }
        this.giftId = giftId;
    }

    /**
     * Removing the pending tick before calling show keeps only one tick chain running, so the
     * count drops by one per second and not faster.
     */
    public void resetShowTime(int time) {
        startTimes = time;
        uiHandler.removeCallbacks(mTimeOutRunnable);
        show(time);
    }

    /**
     * Zero or a negative time dismisses at once and posts no tick.
     */
    public void show(int time) {
        startTimes = time;
        if (startTimes <= 0) {
            dismiss();
            return;
        }
        uiHandler.postDelayed(mTimeOutRunnable, 1000);
        timeTxt.setText(getResources().getString(d_2.l.ala_gift_quick_click_tip_tail, String.valueOf(time)));
        setVisibility(VISIBLE);
    }

    /**
     * The listener is told on every call, including one from setGiftId that ends a countdown
     * early. Removing the tick here stops the chain, so a hidden tip does not show itself again.
     */
    public void dismiss() {
        if (listener != null) {
            listener.onFinish();
        }
        uiHandler.removeCallbacks(mTimeOutRunnable);
        setVisibility(GONE);
    }

    public void setFinishListener(FinishListener listener) {
        this.listener = listener;
    }
}
