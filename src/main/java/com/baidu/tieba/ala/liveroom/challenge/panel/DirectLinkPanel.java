/*
 * Shows the waiting state after a direct challenge to one chosen user, and then the result.
 * setChallengerInfo stores the target. onShowFinished loads that user's avatar, starts both waves,
 * switches to the matching look and starts a per-second elapsed-time ticker on mHandler.
 * showMatchResult switches to success or failure and stops the ticker. hide also stops the ticker
 * and the waves. The cancel button and the back key both reject the stored user's id through
 * owner, and countdownSeconds is shared between the runnable and onShowFinished.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeInviteData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeMatchData;

public class DirectLinkPanel extends BaseChallengePanel {
    private TextView cancelButton;
    private ChallengeInviteData challengerInfo;
    private TextView countdownText;
    private HeadImageView leftHeader;
    private AlaChallengeWaveView leftWave;
    private HeadImageView rightHeader;
    private AlaChallengeWaveView rightWave;
    private TextView statusText;
    private View headerCover = null;
    private Handler mHandler = new Handler();
    /**
     * Counts elapsed seconds upward, not down; onShowFinished resets it to 1, so the first tick
     * shows one second.
     */
    private int countdownSeconds = 1;
    // Updates the waiting time text once per second
    private Runnable countdownRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            // Shows the current count and then increments it, so the ticks display 1, 2, 3 and so
            // on, one second apart.
            DirectLinkPanel.this.countdownText.setText(DirectLinkPanel.this.mContext.getString(R.string.ala_challenge_panel_random_wait_tip, AlaStringHelper.stringForLastTime(DirectLinkPanel.this.countdownSeconds)));
            DirectLinkPanel.this.countdownSeconds++;
            // The runnable reposts itself, so the loop runs until removeCallbacks in
            // showMatchResult or hide.
            DirectLinkPanel.this.mHandler.postDelayed(this, 1000L);
        }
    };
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            // Acts only once a challenger is stored. The listener is not swapped on failure, so
            // the relabelled button still sends a reject for the same user id.
            if (v == DirectLinkPanel.this.cancelButton && DirectLinkPanel.this.challengerInfo != null) {
                DirectLinkPanel.this.owner.rejectUser(DirectLinkPanel.this.challengerInfo.userId);
            }
        }
    };

    public DirectLinkPanel(Context context, ChallengePanelCallback callback) {
        super(context, callback);
        this.leftWave = (AlaChallengeWaveView) this.mRootView.findViewById(R.id.ala_challenge_wave_left);
        this.rightWave = (AlaChallengeWaveView) this.mRootView.findViewById(R.id.ala_challenge_wave_right);
        // Each side uses the same array for its start and end waves, so the ring sizes do not
        // change between the two states.
        float[] arr = {AlaChallengeWaveView.waveSizeLarge, AlaChallengeWaveView.waveSizeMedium, AlaChallengeWaveView.waveSizeSmall};
        this.leftWave.setWaveArray(arr);
        this.leftWave.setEndWaveArray(arr);
        float[] arr2 = {AlaChallengeWaveView.waveSizeSmall, AlaChallengeWaveView.waveSizeMedium, AlaChallengeWaveView.waveSizeLarge};
        this.rightWave.setWaveArray(arr2);
        this.rightWave.setEndWaveArray(arr2);
        this.leftHeader = (HeadImageView) this.mRootView.findViewById(R.id.ala_challenge_direct_left_header);
        this.leftHeader.setIsRound(true);
        this.leftHeader.setAutoChangeStyle(false);
        this.leftHeader.startLoad(TbadkCoreApplication.getCurrentPortrait(), 25, false);
        this.rightHeader = (HeadImageView) this.mRootView.findViewById(R.id.ala_challenge_direct_right_header);
        this.rightHeader.setIsRound(true);
        this.rightHeader.setAutoChangeStyle(false);
        this.cancelButton = (TextView) this.mRootView.findViewById(R.id.ala_challenge_direct_cancle);
        this.cancelButton.setOnClickListener(this.mClickListener);
        this.countdownText = (TextView) this.mRootView.findViewById(R.id.ala_challenge_direct_countdown);
        this.statusText = (TextView) this.mRootView.findViewById(R.id.ala_challenge_direct_status);
        this.headerCover = this.mRootView.findViewById(R.id.ala_challenge_direct_header_cover);
    }

    /**
     * Null is ignored, which keeps any earlier challenger.
     */
    public void setChallengerInfo(ChallengeInviteData challengerInfo) {
        if (challengerInfo != null) {
            this.challengerInfo = challengerInfo;
        }
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BaseChallengePanel
    protected void onShowFinished() {
        super.onShowFinished();
        // Reads challengerInfo without a check, so setChallengerInfo must have been called before
        // the show finishes.
        this.rightHeader.startLoad(this.challengerInfo.avatar, 25, false);
        this.leftWave.startAnimation();
        this.rightWave.startAnimation();
        // Steps 145 to 150 restore the matching label, cover and cancel styling, which a failed
        // result may have changed on a previous show.
        this.statusText.setText(this.mContext.getString(R.string.ala_challenge_panel_matching));
        this.headerCover.setVisibility(View.VISIBLE);
        this.cancelButton.setVisibility(View.VISIBLE);
        this.cancelButton.setText(R.string.ala_challenge_panel_random_cancel);
        this.cancelButton.setBackgroundResource(R.drawable.ala_challenge_panel_random_ops_cancel_bg_shape);
        this.cancelButton.setTextColor(this.mContext.getResources().getColor(R.color.cp_cont_c));
        // Resets before posting, so a panel shown again restarts from one second and not from the
        // old count.
        this.countdownSeconds = 1;
        this.mHandler.post(this.countdownRunnable);
    }

    /**
     * Rejects the pending challenger if there is one. It always returns true, so the back key is
     * consumed even when no challenger is set.
     */
    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BaseChallengePanel
    protected boolean onBackKeyDown() {
        if (this.challengerInfo != null) {
            this.owner.rejectUser(this.challengerInfo.userId);
        }
        return true;
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BaseChallengePanel
    protected View createRootView() {
        return LayoutInflater.from(this.mContext).inflate(R.layout.ala_challenge_direct_link_view, null);
    }

    /**
     * A null result changes nothing and leaves the ticker running. On success the cover and cancel
     * button are hidden; otherwise showMatchFailed runs.
     */
    public void showMatchResult(ChallengeMatchData data) {
        if (data != null) {
            if (data.isMatchSuccess()) {
                this.statusText.setText(R.string.ala_challenge_panel_random_succ_title);
                this.countdownText.setText(R.string.ala_challenge_panel_random_succ_tip);
                this.headerCover.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.GONE);
            } else {
                showMatchFailed();
            }
            // Stops the ticker in both outcomes, so its next run cannot overwrite the result tip
            // in countdownText.
            this.mHandler.removeCallbacks(this.countdownRunnable);
        }
    }

    /**
     * Keeps the cancel button visible but relabels it with red-border styling, and stops both
     * waves. The header cover is left shown.
     */
    private void showMatchFailed() {
        this.statusText.setText(R.string.ala_challenge_panel_invite_fail);
        this.countdownText.setText(R.string.ala_challenge_panel_direct_fail_tip);
        this.cancelButton.setText(R.string.ala_challenge_panel_again_select);
        this.cancelButton.setBackgroundResource(R.drawable.ala_red_border_bg);
        this.cancelButton.setTextColor(this.mContext.getResources().getColor(R.color.cp_cont_g));
        this.leftWave.stopAnimation();
        this.rightWave.stopAnimation();
    }

    /**
     * Removing the pending runnable stops it from updating the views after the panel is hidden.
     */
    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BaseChallengePanel
    protected void hide() {
        super.hide();
        if (this.leftWave != null) {
            this.leftWave.stopAnimation();
        }
        if (this.rightWave != null) {
            this.rightWave.stopAnimation();
        }
        this.mHandler.removeCallbacks(this.countdownRunnable);
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BaseChallengePanel
    protected int getPanelHeight() {
        return this.mContext.getResources().getDimensionPixelSize(R.dimen.ds510);
    }
}
