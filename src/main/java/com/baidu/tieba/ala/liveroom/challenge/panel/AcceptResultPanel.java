/*
 * Shows the accepted-challenge screen, with the current user's round portrait on the left, the
 * rival's on the right, and a wave view beside each. The constructor finds the views in the root
 * view, gives the two waves mirrored size orders and loads the user's own portrait at once. The
 * rival portrait loads only when setMatchInfo is called. hide runs the base hide and then stops
 * both wave animations.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeMatchData;

public class AcceptResultPanel extends BaseChallengePanel {
    private AlaChallengeWaveView leftWave;
    private HeadImageView leftHeader;
    private ChallengeMatchData mMatchInfo;
    private AlaChallengeWaveView rightWave;
    private HeadImageView rightHeader;

    public AcceptResultPanel(Context context, ChallengePanelCallback callback) {
        super(context, callback);
        this.leftWave = (AlaChallengeWaveView) this.mRootView.findViewById(R.id.ala_challenge_wave_left);
        this.rightWave = (AlaChallengeWaveView) this.mRootView.findViewById(R.id.ala_challenge_wave_right);
        // The left wave is ordered large to small and the right one small to large, so the rings
        // mirror each other around the centre.
        this.leftWave.setWaveArray(new float[]{AlaChallengeWaveView.waveSizeLarge, AlaChallengeWaveView.waveSizeMedium, AlaChallengeWaveView.waveSizeSmall});
        this.rightWave.setWaveArray(new float[]{AlaChallengeWaveView.waveSizeSmall, AlaChallengeWaveView.waveSizeMedium, AlaChallengeWaveView.waveSizeLarge});
        this.leftHeader = (HeadImageView) this.mRootView.findViewById(R.id.ala_challenge_direct_left_header);
        this.leftHeader.setIsRound(true);
        this.leftHeader.setAutoChangeStyle(false);
        this.leftHeader.startLoad(TbadkCoreApplication.getCurrentPortrait(), 25, false);
        this.rightHeader = (HeadImageView) this.mRootView.findViewById(R.id.ala_challenge_direct_right_header);
        this.rightHeader.setIsRound(true);
        this.rightHeader.setAutoChangeStyle(false);
    }

    /**
     * A null argument is ignored, so the earlier match info and right avatar stay as they were.
     */
    public void setMatchInfo(ChallengeMatchData matchInfo) {
        if (matchInfo != null) {
            this.mMatchInfo = matchInfo;
            this.rightHeader.startLoad(this.mMatchInfo.rivalPortrait, 25, false);
        }
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BaseChallengePanel
    protected View createRootView() {
        return LayoutInflater.from(this.mContext).inflate(R.layout.ala_challenge_accept_result_view, null);
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BaseChallengePanel
    protected int getPanelHeight() {
        return this.mContext.getResources().getDimensionPixelSize(R.dimen.ds510);
    }

    /**
     * Base hiding runs first; each wave is null-checked before its animation is stopped.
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
    }
}
