/*
 * Shows the random match. Its waiting state starts only when BasePanel reports the panel is in
 * place, and it then waits for the controller to pass a result. The state moves from matching to
 * either matched or failed. isMatching and isMatchFailed decide what the back key and the action
 * button do: cancel while matching, back to the entry panel after a failure. A handler loop writes
 * elapsedSeconds into the tip once a second until a result arrives or the panel is hidden, and two
 * wave views switch between start and end patterns.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.ala.challenge.IAlaChallengePanelController;
import com.baidu.ala.challenge.data.ChallengeMatchInfo;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.pluginAla.R;

public class RandomMatchPanel extends BasePanel {
    /**
     * The left and right start patterns mirror each other. The failed state ends on these same
     * arrays, while a match ends both waves on the symmetric wavePatternEnd.
     */
    private static final float[] leftWavePatternStart = {AlaChallengeWaveView.waveSizeLarge, AlaChallengeWaveView.waveSizeMedium, AlaChallengeWaveView.waveSizeSmall, AlaChallengeWaveView.waveSizeLarge, AlaChallengeWaveView.waveSizeMedium, AlaChallengeWaveView.waveSizeSmall};
    private static final float[] rightWavePatternStart = {AlaChallengeWaveView.waveSizeSmall, AlaChallengeWaveView.waveSizeMedium, AlaChallengeWaveView.waveSizeLarge, AlaChallengeWaveView.waveSizeSmall, AlaChallengeWaveView.waveSizeMedium, AlaChallengeWaveView.waveSizeLarge};
    private static final float[] wavePatternEnd = {AlaChallengeWaveView.waveSizeSmall, AlaChallengeWaveView.waveSizeMedium, AlaChallengeWaveView.waveSizeLarge, AlaChallengeWaveView.waveSizeMedium, AlaChallengeWaveView.waveSizeSmall};
    private AlaChallengeWaveView leftWave;
    private boolean isMatching = false;
    private boolean isMatchFailed = false;
    private final Handler mHandler = new Handler();
    /**
     * Reset to 0 in onShowComplete, so each showing counts from zero.
     */
    private int elapsedSeconds = 0;
    private FrameLayout myHeaderLayout;
    private HeadImageView myHeader;
    private FrameLayout opponentHeaderLayout;
    private HeadImageView opponentHeader;
    private TextView opsButton;
    private AlaChallengeWaveView rightWave;
    private TextView statusText;
    private TextView tipText;
    // Updates the elapsed waiting time once per second
    private Runnable timerRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            RandomMatchPanel.this.elapsedSeconds++;
            // Example: on the third tick elapsedSeconds is 3, and
            // AlaStringHelper.stringForLastTime formats it into the wait tip.
            RandomMatchPanel.this.tipText.setText(String.format(RandomMatchPanel.this.mContext.getString(R.string.ala_challenge_panel_random_wait_tip), AlaStringHelper.stringForLastTime(RandomMatchPanel.this.elapsedSeconds)));
            // Removing before re-posting leaves only one pending tick, so an extra post from
            // showMatchingState merges into a single chain.
            RandomMatchPanel.this.mHandler.removeCallbacks(RandomMatchPanel.this.timerRunnable);
            RandomMatchPanel.this.mHandler.postDelayed(RandomMatchPanel.this.timerRunnable, 1000L);
        }
    };

    public RandomMatchPanel(Context context, IAlaChallengePanelController controller) {
        // The super constructor has already inflated mRootView, so the lookups below can run.
        super(context, controller);
        this.statusText = (TextView) this.mRootView.findViewById(R.id.ala_challenge_panel_random_status);
        this.tipText = (TextView) this.mRootView.findViewById(R.id.ala_challenge_panel_random_tip);
        this.opsButton = (TextView) this.mRootView.findViewById(R.id.ala_challenge_panel_random_ops);
        this.opsButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (RandomMatchPanel.this.panelController != null) {
                    // After a failure the button returns to the entry panel; otherwise it cancels
                    // the running match. In the matched state the button is hidden.
                    if (RandomMatchPanel.this.isMatchFailed) {
                        RandomMatchPanel.this.panelController.showChallengeEntryView();
                    } else {
                        RandomMatchPanel.this.panelController.cancelRandomMatch();
                    }
                }
            }
        });
        this.myHeader = (HeadImageView) this.mRootView.findViewById(R.id.ala_challenge_random_my_header);
        this.myHeader.setIsRound(true);
        this.myHeaderLayout = (FrameLayout) this.mRootView.findViewById(R.id.ala_challenge_random_my_header_layout);
        this.opponentHeader = (HeadImageView) this.mRootView.findViewById(R.id.ala_challenge_random_opponent_header);
        this.opponentHeader.setIsRound(true);
        this.opponentHeaderLayout = (FrameLayout) this.mRootView.findViewById(R.id.ala_challenge_random_opponent_header_layout);
        this.leftWave = (AlaChallengeWaveView) this.mRootView.findViewById(R.id.ala_challenge_random_wave_left);
        this.rightWave = (AlaChallengeWaveView) this.mRootView.findViewById(R.id.ala_challenge_random_wave_right);
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BasePanel
    protected View createRootView() {
        return LayoutInflater.from(this.mContext).inflate(R.layout.ala_challenge_random_match_layout, null);
    }

    /**
     * Null input is ignored. Any non-null result ends the matching state, so after it the back key
     * closes the layer instead of cancelling.
     */
    protected void onMatchResult(ChallengeMatchInfo matchInfo) {
        if (matchInfo != null) {
            this.isMatching = false;
            if (matchInfo.isMatched()) {
                showMatchedState(matchInfo);
                return;
            }
            this.isMatchFailed = true;
            showFailedState();
        }
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BasePanel
    protected int getDefaultHeight() {
        // Overrides the shared height with a dimension resource of its own, read on each call.
        // showPanel uses it as this panel's target height and as the start height for whichever
        // panel follows.
        return this.mContext.getResources().getDimensionPixelSize(2131296440);
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BasePanel
    protected void onShowComplete() {
        super.onShowComplete();
        // Runs after the enter animation or height tween, or at once when the heights match, so
        // the count restarts on every showing.
        this.elapsedSeconds = 0;
        showMatchingState();
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BasePanel
    protected void hide() {
        super.hide();
        if (this.leftWave != null) {
            this.leftWave.stopAnimation();
        }
        if (this.rightWave != null) {
            this.rightWave.stopAnimation();
        }
        // Removing all callbacks ends the timer chain; the controller calls hide from showPanel
        // and finishRemoveView.
        this.mHandler.removeCallbacksAndMessages(null);
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BasePanel
    protected boolean onBackKeyDown() {
        if (this.panelController == null) {
            return false;
        }
        // While matching, back cancels the match and the panel stays until the controller reacts;
        // otherwise the whole layer is removed. Either way the key counts as handled.
        if (this.isMatching) {
            this.panelController.cancelRandomMatch();
        } else {
            this.panelController.removeView();
        }
        return true;
    }

    private void showMatchingState() {
        this.isMatching = true;
        this.isMatchFailed = false;
        this.statusText.setText(R.string.ala_challenge_panel_random_wait_title);
        this.tipText.setText("");
        this.opsButton.setVisibility(View.VISIBLE);
        this.opsButton.setText(R.string.ala_challenge_panel_random_cancel);
        this.opsButton.setBackgroundResource(R.drawable.ala_challenge_panel_random_ops_cancel_bg_shape);
        this.opsButton.setTextColor(this.mContext.getResources().getColor(2131558995));
        // The first tick runs right away rather than after a second, so the tip shows 1
        // immediately and then 2, 3 and so on at one-second intervals.
        this.mHandler.post(this.timerRunnable);
        this.myHeader.startLoad(TbadkCoreApplication.getCurrentPortrait(), 25, false);
        // The opponent avatar takes no space until a match is found.
        this.opponentHeaderLayout.setVisibility(View.GONE);
        this.leftWave.setWaveArray(leftWavePatternStart);
        this.rightWave.setWaveArray(rightWavePatternStart);
        this.leftWave.startAnimation();
        this.rightWave.startAnimation();
    }

    private void showMatchedState(ChallengeMatchInfo matchInfo) {
        this.statusText.setText(R.string.ala_challenge_panel_random_succ_title);
        this.tipText.setText(R.string.ala_challenge_panel_random_succ_tip);
        // The button is hidden but keeps its layout space.
        this.opsButton.setVisibility(View.INVISIBLE);
        // Stopping the timer freezes the count, and the success tip replaces the elapsed-time
        // text.
        this.mHandler.removeCallbacks(this.timerRunnable);
        this.opponentHeaderLayout.setVisibility(View.VISIBLE);
        this.opponentHeader.startLoad(matchInfo.matchedAvatar, 25, false);
        this.leftWave.setEndWaveArray(wavePatternEnd);
        this.rightWave.setEndWaveArray(wavePatternEnd);
        this.leftWave.stopAnimation();
        this.rightWave.stopAnimation();
    }

    private void showFailedState() {
        this.statusText.setText(R.string.ala_challenge_panel_random_fail_title);
        this.tipText.setText(R.string.ala_challenge_panel_random_fail_tip);
        this.opsButton.setVisibility(View.VISIBLE);
        this.opsButton.setText(R.string.ala_challenge_panel_random_retry);
        this.opsButton.setBackgroundResource(R.drawable.ala_challenge_panel_random_ops_retry_bg_shape);
        this.opsButton.setTextColor(this.mContext.getResources().getColor(2131559011));
        // Unlike a match, a failure ends each wave on its own start pattern.
        this.leftWave.setEndWaveArray(leftWavePatternStart);
        this.rightWave.setEndWaveArray(rightWavePatternStart);
        this.leftWave.stopAnimation();
        this.rightWave.stopAnimation();
        this.mHandler.removeCallbacks(this.timerRunnable);
    }
}
