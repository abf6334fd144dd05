/*
 * Runs the panel shown while waiting for one chosen user to answer a direct challenge. The caller
 * sets the target with setChallengeUserInfo before the panel finishes showing. onShowComplete then
 * loads that user's avatar, starts both waves and starts a once-per-second elapsed counter on the
 * shared Handler. onMatchResult stops the counter and switches the texts to a success or failure
 * state. The cancel button and the back key both ask the controller to cancel the direct match,
 * and hide stops the waves and the counter so no callbacks run on a hidden panel.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.ala.challenge.IAlaChallengePanelController;
import com.baidu.ala.challenge.data.ChallengeMatchInfo;
import com.baidu.ala.challenge.data.ChallengeUserInfo;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.pluginAla.R;

public class AlaChallengeDirectPanel extends BasePanel {
    private ChallengeUserInfo challengeUserInfo;
    private Handler mHandler = new Handler();
    /**
     * Seconds shown by the wait counter; reset to 1 on each show and incremented after every tick.
     */
    private int countdownSeconds = 1;

    private HeadImageView headLeft;
    private HeadImageView headRight;
    private TextView cancelButton;
    private TextView statusText;
    private TextView countdownText;
    private View headCover;

    private AlaChallengeWaveView waveLeft;
    private AlaChallengeWaveView waveRight;

    public AlaChallengeDirectPanel(Context context, IAlaChallengePanelController controller) {
        super(context, controller);
        waveLeft = (AlaChallengeWaveView) mRootView.findViewById(R.id.ala_challenge_wave_left);
        waveRight = (AlaChallengeWaveView) mRootView.findViewById(R.id.ala_challenge_wave_right);
        float[] waveValues = {AlaChallengeWaveView.waveSizeLarge, AlaChallengeWaveView.waveSizeMedium,
                AlaChallengeWaveView.waveSizeSmall};
        waveLeft.setWaveArray(waveValues);
        // The end array equals the start array, so when a wave is stopped its bars snap back to
        // this initial layout instead of freezing mid-animation.
        waveLeft.setEndWaveArray(waveValues);

        float[] waveValuesRight = {AlaChallengeWaveView.waveSizeSmall, AlaChallengeWaveView.waveSizeMedium,
                AlaChallengeWaveView.waveSizeLarge};
        waveRight.setWaveArray(waveValuesRight);
        waveRight.setEndWaveArray(waveValuesRight);

        headLeft = (HeadImageView) mRootView.findViewById(R.id.ala_challenge_direct_left_header);
        headLeft.setIsRound(true);
        headLeft.setAutoChangeStyle(false);
        headLeft.startLoad(TbadkCoreApplication.getCurrentPortrait(), 25, false);
        headRight = (HeadImageView) mRootView.findViewById(R.id.ala_challenge_direct_right_header);
        headRight.setIsRound(true);
        headRight.setAutoChangeStyle(false);

        cancelButton = (TextView) mRootView.findViewById(R.id.ala_challenge_direct_cancle);
        cancelButton.setOnClickListener(mClickListener);

        countdownText = (TextView) mRootView.findViewById(R.id.ala_challenge_direct_countdown);
        statusText = (TextView) mRootView.findViewById(R.id.ala_challenge_direct_status);

        headCover = mRootView.findViewById(R.id.ala_challenge_direct_header_cover);
    }

    public void setChallengeUserInfo(ChallengeUserInfo info) {
        if (info != null) {
            challengeUserInfo = info;
        }
    }

    @Override
    protected void onShowComplete() {
        super.onShowComplete();
        headRight.startLoad(challengeUserInfo.avatar, 25, false);
        waveLeft.startAnimation();
        waveRight.startAnimation();
        statusText.setText(mContext.getString(R.string.ala_challenge_panel_matching));
        headCover.setVisibility(View.VISIBLE);

        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.ala_challenge_panel_random_cancel);
        cancelButton.setBackgroundResource(R.drawable.ala_challenge_panel_random_ops_cancel_bg_shape);
        cancelButton.setTextColor(mContext.getResources().getColor(2131558995));

        // Resetting before posting makes the first tick, which runs immediately, display 1, and
        // the tick one second later display 2.
        countdownSeconds = 1;
        mHandler.post(countdownRunnable);
    }

    @Override
    protected boolean onBackKeyDown() {
        if (challengeUserInfo != null) {
            panelController.cancelDirectMatch(challengeUserInfo.userId);
        }
        return true;
    }

    @Override
    protected View createRootView() {
        return LayoutInflater.from(mContext).inflate(R.layout.ala_challenge_direct_link_view, null);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The same button acts as cancel while matching and as the retry button after a
            // failure; in both states it only asks the controller to cancel the direct match with
            // this user.
            if (v == cancelButton) {
                if (challengeUserInfo != null) {
                    panelController.cancelDirectMatch(challengeUserInfo.userId);
                }
            }
        }
    };

    /**
     * A null result is ignored and leaves the counter running.
     */
    public void onMatchResult(ChallengeMatchInfo info) {
        if (info != null) {
            if (info.isMatched()) {
                statusText.setText(R.string.ala_challenge_panel_random_succ_title);
                countdownText.setText(R.string.ala_challenge_panel_random_succ_tip);
                headCover.setVisibility(View.GONE);
                // 匹配成功
                cancelButton.setVisibility(View.GONE);
            } else {
                // 不可以挑战 超时 出错
                showMatchFailed();
            }
            // Both outcomes stop the counter so the next tick cannot overwrite the result text.
            mHandler.removeCallbacks(countdownRunnable);
        }
    }

    private void showMatchFailed() {
        statusText.setText(R.string.ala_challenge_panel_invite_fail);
        countdownText.setText(R.string.ala_challenge_panel_direct_fail_tip);
        cancelButton.setText(R.string.ala_challenge_panel_again_select);
        cancelButton.setBackgroundResource(R.drawable.ala_red_border_bg);
        cancelButton.setTextColor(mContext.getResources().getColor(2131559011));
        // Stopping the waves snaps them back to their end arrays.
        waveLeft.stopAnimation();
        waveRight.stopAnimation();
    }

    @Override
    protected void hide() {
        super.hide();
        if (waveLeft != null) {
            waveLeft.stopAnimation();
        }
        if (waveRight != null) {
            waveRight.stopAnimation();
        }
        // Without removing the runnable, it would keep reposting itself every second after the
        // panel is gone.
        mHandler.removeCallbacks(countdownRunnable);
    }

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick formats the elapsed seconds through AlaStringHelper and reschedules itself
            // one second later; only removeCallbacks ends the chain.
            countdownText.setText(mContext.getString(R.string.ala_challenge_panel_random_wait_tip,
                    AlaStringHelper.stringForLastTime(countdownSeconds)));
            countdownSeconds++;
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getDefaultHeight() {
        return mContext.getResources().getDimensionPixelSize(2131296440);
    }
}
