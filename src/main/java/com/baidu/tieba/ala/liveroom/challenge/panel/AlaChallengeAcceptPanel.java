/*
 * Shows the result panel for an accepted challenge: two round avatars, each beside a bar-wave
 * view. The constructor gets the inflated layout through BasePanel and sets up both waves and both
 * avatars. It loads the current user's portrait on the left right away. The right avatar stays
 * empty until setMatchInfo supplies the matched user. Hiding runs the base hide and then stops
 * both wave animations.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.ala.challenge.IAlaChallengePanelController;
import com.baidu.ala.challenge.data.ChallengeMatchInfo;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tieba.pluginAla.R;

public class AlaChallengeAcceptPanel extends BasePanel {
    private AlaChallengeWaveView waveLeft;
    private AlaChallengeWaveView waveRight;
    private HeadImageView headLeft;
    private HeadImageView headRight;
    private ChallengeMatchInfo mMatchInfo;

    public AlaChallengeAcceptPanel(Context context, IAlaChallengePanelController controller) {
        super(context, controller);
        waveLeft = (AlaChallengeWaveView) mRootView.findViewById(R.id.ala_challenge_wave_left);
        waveRight = (AlaChallengeWaveView) mRootView.findViewById(R.id.ala_challenge_wave_right);
        // Left bars run large to small and right bars small to large, so the two waves mirror each
        // other around the avatars.
        float[] waveLeftValues = {AlaChallengeWaveView.waveSizeLarge, AlaChallengeWaveView.waveSizeMedium,
                AlaChallengeWaveView.waveSizeSmall};
        waveLeft.setWaveArray(waveLeftValues);

        float[] waveRightValues = {AlaChallengeWaveView.waveSizeSmall, AlaChallengeWaveView.waveSizeMedium,
                AlaChallengeWaveView.waveSizeLarge};
        waveRight.setWaveArray(waveRightValues);

        headLeft = (HeadImageView) mRootView.findViewById(R.id.ala_challenge_direct_left_header);
        headLeft.setIsRound(true);
        headLeft.setAutoChangeStyle(false);
        headLeft.startLoad(TbadkCoreApplication.getCurrentPortrait(), 25, false);
        headRight = (HeadImageView) mRootView.findViewById(R.id.ala_challenge_direct_right_header);
        headRight.setIsRound(true);
        headRight.setAutoChangeStyle(false);
    }

    /**
     * A null match info is ignored, which keeps the previously stored info and avatar.
     */
    public void setMatchInfo(ChallengeMatchInfo matchInfo) {
        if (matchInfo != null) {
            mMatchInfo = matchInfo;
            headRight.startLoad(matchInfo.matchedAvatar, 25, false);
        }
    }

    @Override
    protected View createRootView() {
        return LayoutInflater.from(mContext).inflate(R.layout.ala_challenge_accept_result_view, null);
    }

    @Override
    protected int getDefaultHeight() {
        // Panel height is a dimension resource read in pixels by its numeric id.
        return mContext.getResources().getDimensionPixelSize(2131296440);
    }

    @Override
    protected void hide() {
        super.hide();
        // Stopping a wave marks it cancelled, so its self-restarting animation chain ends once the
        // panel is hidden.
        if (waveLeft != null) {
            waveLeft.stopAnimation();
        }
        if (waveRight != null) {
            waveRight.stopAnimation();
        }
    }
}
