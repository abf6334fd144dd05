/*
 * bindRankInfo stores the page context and seconds, then posts tick on a main-looper handler. Each
 * tick decrements, redraws and reposts itself one second later until the count reaches zero; it
 * then hides the line and calls the callback. showCountDown reads pageContext, so bindRankInfo
 * must come first. release removes a pending tick.
 */
package com.baidu.tieba.ala.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.DurationTextUtil;
import com.baidu.tieba.pluginAla.R;

/**
 * The head of a rank list: the time left until the list closes, counted down each second. When
 * it runs out the callback is told, so the page can load the new list.
 */
public class AlaRankListHeaderView extends LinearLayout {
    public interface CountDownCallback {
        void onCountDownFinish();
    }

    private final TextView countDownView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownCallback countDownCallback;
    private TbPageContext pageContext;
    private long countdownSeconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: binding 3 shows 3 at once; the ticks show 2 and then 1, and the third tick,
            // three seconds after binding, hides the line and fires the callback.
            countdownSeconds--;
            if (countdownSeconds > 0) {
                showCountDown();
                handler.postDelayed(this, 1000L);
            } else {
                countDownView.setVisibility(View.GONE);
                if (countDownCallback != null) {
                    countDownCallback.onCountDownFinish();
                }
            }
        }
    };

    public AlaRankListHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ala_rank_list_header_view, this);
        countDownView = (TextView) findViewById(R.id.ala_rank_list_countdown);
    }

    public void setCountDownCallback(CountDownCallback callback) {
        this.countDownCallback = callback;
    }

    /**
     * countdownTime is in seconds; 0 or less hides the line and stops any count.
     */
    public void bindRankInfo(TbPageContext pageContext, String rankType, long countdownTime) {
        this.pageContext = pageContext;
        // Removing the old tick before rebinding keeps two ticks from running at once, which would
        // count down twice per second.
        handler.removeCallbacks(tick);
        countdownSeconds = countdownTime;
        if (countdownSeconds > 0) {
            showCountDown();
            handler.postDelayed(tick, 1000L);
        } else {
            countDownView.setVisibility(View.GONE);
        }
    }

    private void showCountDown() {
        countDownView.setVisibility(View.VISIBLE);
        // formatDuration is given milliseconds, so the seconds are multiplied by 1000.
        countDownView.setText(pageContext.getResources().getString(R.string.ala_rank_list_countdown,
                DurationTextUtil.formatDuration(countdownSeconds * 1000L)));
    }

    /**
     * Drops a pending tick so the handler stops reposting; the callback is not called.
     */
    public void release() {
        handler.removeCallbacks(tick);
    }
}
