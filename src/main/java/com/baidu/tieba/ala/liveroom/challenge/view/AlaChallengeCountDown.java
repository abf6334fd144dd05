/*
 * Shows a large centred number counting down from 3, using a Handler on the thread that builds the
 * view. startCountDown shows 3 and schedules tick; each tick lowers the count and reschedules
 * itself a second later, and the view hides when the count reaches 0. stopCountDown cancels the
 * pending tick.
 */
package com.baidu.tieba.ala.liveroom.challenge.view;

import android.app.Activity;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.tieba.pluginAla.R;

/**
 * The countdown before a challenge starts: 3, 2, 1, one a second, then it hides.
 */
public class AlaChallengeCountDown extends TextView {
    private final Handler handler = new Handler();
    private int count;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Trace from 3: after one second it shows 2, after two seconds 1, and after three
            // seconds 0 hides the view without rescheduling.
            AlaChallengeCountDown.this.count--;
            if (AlaChallengeCountDown.this.count <= 0) {
                setVisibility(GONE);
                return;
            }
            setText(String.valueOf(AlaChallengeCountDown.this.count));
            AlaChallengeCountDown.this.handler.postDelayed(this, 1000L);
        }
    };

    public AlaChallengeCountDown(Activity activity) {
        super(activity);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        setTextColor(getResources().getColor(R.color.ala_challenge_yellow_color));
    }

    public void startCountDown() {
        // Dropping a pending tick first keeps a restart from running two chains that would step
        // twice a second.
        this.handler.removeCallbacks(this.tick);
        this.count = 3;
        setText(String.valueOf(this.count));
        setVisibility(VISIBLE);
        this.handler.postDelayed(this.tick, 1000L);
    }

    public void stopCountDown() {
        this.handler.removeCallbacks(this.tick);
        setVisibility(GONE);
    }
}
