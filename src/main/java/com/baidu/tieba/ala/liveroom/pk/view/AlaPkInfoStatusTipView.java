/*
 * Draws a status overlay for a PK, chosen by the status in each AlaPkInfoData it receives. When a
 * round starts, it shows a match or receive message and then a 3-2-1 countdown driven by a
 * Handler, and it calls its listener when the countdown ends. Results are shown for status 2; for
 * the host it also shows a matching animation with cycling dots and a waiting message. tipShowing
 * is true only while that countdown runs, and callers read it to hold back their own updates.
 * lastStatus and pkInfo remember the previous update and decide whether a new countdown starts;
 * reset clears them and cancels both pending runnables.
 */
package com.baidu.tieba.ala.liveroom.pk.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.ala.data.AlaPkInfoData;
import com.baidu.tieba.pluginAla.R;

public class AlaPkInfoStatusTipView extends FrameLayout {

    private TextView titleText;
    private TextView subText;

    /**
     * Number of dots in the next matching frame; it counts down from 3 to 0 and then wraps back to
     * 3. reset does not change it.
     */
    private int matchDotCount = 3;

    /**
     * True from the start of a round's tip until the countdown finishes or reset runs.
     */
    private boolean tipShowing = false;
    /**
     * Next digit the countdown shows; it is set back to 3 each time a countdown starts.
     */
    private int countdownSeconds = 3;

    private AlaPkInfoData pkInfo;
    /**
     * Status of the previous update, or -1 when none has arrived since construction or reset.
     */
    private int lastStatus = -1;

    /**
     * ARGB colors; the match color is used for the title in every state other than results.
     */
    private int matchTextColor = 0xFFE6DB67;
    private int winTextColor = 0xFF750E0E;
    private int lossTextColor = 0xFF000000;

    private int subTextColor = 0xFFE6DB67;
    private int lossSubTextColor = 0xFFFFFFFF;
    private boolean isHost;

    private OnTipFinishListener listener;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view, and both runnables touch the views on that thread.
     */
    private Handler mHandler = new Handler();

    public interface OnTipFinishListener {
        void onTipFinished();
    }

    public AlaPkInfoStatusTipView(Context context) {
        super(context);
        init(context);
    }

    public AlaPkInfoStatusTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlaPkInfoStatusTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.drawable.ala_pk_status_tip_bg_shape);
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        // These title size and margin values match resetTitleStyle, which restores this layout
        // after other states change it.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131296504));
        titleText.setTextColor(matchTextColor);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.topMargin = getResources().getDimensionPixelSize(2131296370);
        this.addView(titleText, layoutParams);

        subText = new TextView(context);
        subText.setGravity(Gravity.CENTER);
        resetSubTitleStyle();
        subText.setTextColor(subTextColor);
        LayoutParams subTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subTextParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        subTextParams.bottomMargin = getResources().getDimensionPixelSize(2131296384);
        this.addView(subText, subTextParams);

        // consume clicks so they do not reach the views below
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setHostMode(boolean host) {
        isHost = host;
    }

    /**
     * Cancels both runnables so that no pending tick rewrites the text or fires the listener after
     * reset; the caller decides visibility.
     */
    public void reset() {
        pkInfo = null;
        lastStatus = -1;
        resetTitleStyle();
        titleText.setText("");
        subText.setText("");
        resetSubTitleStyle();
        mHandler.removeCallbacks(countdownRunnable);
        mHandler.removeCallbacks(matchingRunnable);
        tipShowing = false;
    }

    /**
     * Null input is ignored and changes no state.
     */
    public void setPkInfo(AlaPkInfoData pkInfoData) {
        if (pkInfoData != null) {
            switch (pkInfoData.getPkInfoStatus()) {
                case 1:
                    mHandler.removeCallbacks(matchingRunnable);
                    // A countdown starts only on entering status 1. The host needs some earlier
                    // update, so a first update that is already at status 1 shows no tip. A viewer
                    // needs earlier data with a different pkId. Because && binds tighter than ||,
                    // these are two separate alternatives.
                    if (lastStatus != 1) {
                        if (isHost && lastStatus != -1 || !isHost && pkInfo != null && pkInfo.pkId != pkInfoData.pkId) {
                            setVisibility(VISIBLE);
                            titleText.setBackgroundResource(2130842219);
                            titleText.setTextColor(matchTextColor);
                            subText.setVisibility(GONE);
                            if (isHost) {
                                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131296506));
                                LayoutParams layoutParams = (LayoutParams) titleText.getLayoutParams();
                                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                                layoutParams.topMargin = getResources().getDimensionPixelSize(2131296334);
                                titleText.setLayoutParams(layoutParams);
                                // The host's match message uses a different overlay background,
                                // which countdownRunnable restores to the default shape on its
                                // first tick.
                                setBackgroundResource(2130842219);
                                titleText.setText(R.string.ala_pk_tip_matchsuc);
                            } else {
                                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131296508));
                                LayoutParams layoutParams = (LayoutParams) titleText.getLayoutParams();
                                layoutParams.gravity = Gravity.CENTER;
                                layoutParams.topMargin = 0;
                                titleText.setLayoutParams(layoutParams);
                                titleText.setText(R.string.ala_pk_tip_receive);
                            }
                            tipShowing = true;
                            // Removing any pending tick before restarting keeps two countdowns
                            // from running at once.
                            mHandler.removeCallbacks(countdownRunnable);
                            countdownSeconds = 3;
                            // The first tick fires one second later, so the match message shows
                            // for a second before the digits start.
                            scheduleCountdown();
                        }
                    } else {
                        // Repeated status 1 updates hide the overlay unless the countdown is still
                        // running.
                        if (!tipShowing) {
                            setVisibility(INVISIBLE);
                        }
                    }
                    break;
                case 2:
                    mHandler.removeCallbacks(matchingRunnable);
                    // Results wait while a countdown runs; once shown, they stay visible until a
                    // later update changes them.
                    if (!tipShowing) {
                        if (isHost) {
                        }
                        setVisibility(VISIBLE);
                        resetTitleStyle();
                        resetSubTitleStyle();
                        // AlaPkInfoResultLoss and AlaPkInfoResultEquals select the loss and draw
                        // texts; any other result is treated as a win.
                        switch (pkInfoData.getResultStatus()) {
                            case AlaPkInfoResultLoss:
                                titleText.setBackgroundResource(R.drawable.icon_live_pk_lose);
                                titleText.setText(R.string.ala_pk_tip_loss_top);
                                subText.setText(R.string.ala_pk_tip_loss);
                                titleText.setTextColor(lossTextColor);
                                subText.setTextColor(lossSubTextColor);
                                break;
                            case AlaPkInfoResultEquals:
                                titleText.setBackgroundResource(R.drawable.icon_live_pk_win);
                                titleText.setText(R.string.ala_pk_tip_equals_top);
                                subText.setText(R.string.ala_pk_tip_equals);
                                titleText.setTextColor(winTextColor);
                                subText.setTextColor(subTextColor);
                                break;
                            default:
                                titleText.setBackgroundResource(R.drawable.icon_live_pk_win);
                                // A streak above one uses the formatted continuous-win string, so
                                // a count of 3 goes into its format placeholder; a count of 1 or
                                // less shows the plain win title.
                                if (pkInfoData.getContinuousWinNum() > 1) {
                                    titleText.setText(String.format(getResources().getString(R.string.ala_pk_result_continuous_win), pkInfoData.getContinuousWinNum()));
                                } else {
                                    titleText.setText(R.string.ala_pk_tip_win_top);
                                }
                                subText.setText(R.string.ala_pk_tip_win);
                                titleText.setTextColor(winTextColor);
                                subText.setTextColor(subTextColor);
                                break;
                        }
                    }
                    break;
                case 3:
                    // Only the host sees the matching state; a viewer's overlay is left as it was.
                    mHandler.removeCallbacks(matchingRunnable);
                    if (isHost) {
                        setVisibility(VISIBLE);
                        setBackgroundResource(2130842219);
                        titleText.setBackgroundResource(2130842219);
                        // The title starts with three dots, and the first dots frame replaces it
                        // 500 ms later.
                        titleText.setText(getResources().getString(R.string.ala_pk_tip_matching) + "...");
                        titleText.setTextColor(matchTextColor);
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131296506));
                        LayoutParams layoutParams = (LayoutParams) titleText.getLayoutParams();
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        layoutParams.topMargin = getResources().getDimensionPixelSize(2131296334);
                        titleText.setLayoutParams(layoutParams);
                        subText.setVisibility(GONE);
                        // Each status 3 update cancels and reposts the dots runnable, which
                        // restarts its 500 ms delay.
                        scheduleMatchingDots();
                    }
                    break;
                // Any other status shows the waiting message to the host and hides the overlay for
                // viewers.
                default:
                    mHandler.removeCallbacks(matchingRunnable);
                    if (isHost) {
                        setVisibility(VISIBLE);
                        setBackgroundResource(2130842219);
                        titleText.setBackgroundResource(2130842219);
                        titleText.setText(getResources().getString(R.string.ala_pk_tip_wait_match));
                        titleText.setTextColor(matchTextColor);
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131296506));
                        LayoutParams layoutParams = (LayoutParams) titleText.getLayoutParams();
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        layoutParams.topMargin = getResources().getDimensionPixelSize(2131296334);
                        titleText.setLayoutParams(layoutParams);
                        subText.setVisibility(GONE);
                    } else {
                        setVisibility(INVISIBLE);
                    }
                    break;
            }
            // Recorded only after the switch, because the status 1 branch compares against the
            // previous status and pkId.
            lastStatus = pkInfoData.getPkInfoStatus();
            pkInfo = pkInfoData;
        }
    }

    /**
     * With countdownSeconds at 3, ticks show 3, 2, 1 and 0 one second apart. The tick that shows 0
     * leaves the value at -1, so this same call hides the overlay, clears tipShowing and notifies
     * the listener at once.
     */
    private void scheduleCountdown() {
        if (countdownSeconds >= 0) {
            mHandler.postDelayed(countdownRunnable, 1000);
        } else {
            tipShowing = false;
            setVisibility(INVISIBLE);
            if (listener != null) {
                listener.onTipFinished();
            }
        }
    }

    private void resetTitleStyle() {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131296504));
        LayoutParams layoutParams = (LayoutParams) titleText.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.topMargin = getResources().getDimensionPixelSize(2131296370);
        titleText.setLayoutParams(layoutParams);
    }

    private void resetSubTitleStyle() {
        subText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131296507));
        subText.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Both branches post the next frame after 500 ms; the else branch first wraps the count from
     * -1 back to 3, so frames cycle through 3, 2, 1 and 0 dots.
     */
    private void scheduleMatchingDots() {
        if (matchDotCount >= 0) {
            mHandler.postDelayed(matchingRunnable, 500);
        } else {
            matchDotCount = 3;
            mHandler.postDelayed(matchingRunnable, 500);
        }
    }

    /**
     * Each tick rebuilds the countdown layout, because the host match message changed its size,
     * margin and background, then shows the current digit and schedules the next tick.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            resetTitleStyle();
            setBackgroundResource(R.drawable.ala_pk_status_tip_bg_shape);
            titleText.setBackgroundResource(2130842219);
            titleText.setTextColor(matchTextColor);
            titleText.setText(R.string.ala_pk_tip_matchsuc_timing);
            subText.setVisibility(VISIBLE);
            subText.setTextColor(subTextColor);
            subText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(2131296516));
            subText.setTypeface(Typeface.DEFAULT_BOLD);
            subText.setText(countdownSeconds + "");
            countdownSeconds--;
            scheduleCountdown();
        }
    };

    private Runnable matchingRunnable = new Runnable() {
        @Override
        public void run() {
            // dots, padded with spaces to a fixed width of 3
            StringBuilder paddingStr = new StringBuilder();
            // With a count of 1, the suffix is one dot followed by two spaces, so the title width
            // stays steady as the dots change.
            for (int i = 0; i < matchDotCount; i++) {
                paddingStr.append(".");
            }
            while (paddingStr.length() < 3) {
                paddingStr.append(" ");
            }
            titleText.setBackgroundResource(2130842219);
            titleText.setText(getResources().getString(R.string.ala_pk_tip_matching) + paddingStr.toString());
            titleText.setTextColor(matchTextColor);
            matchDotCount--;
            scheduleMatchingDots();
        }
    };

    /**
     * The panel reads this to hold back its scores, bar and host-mode comparison while the
     * countdown runs.
     */
    public boolean isTipShowing() {
        return tipShowing;
    }

    public void setListener(OnTipFinishListener listener) {
        this.listener = listener;
    }
}
