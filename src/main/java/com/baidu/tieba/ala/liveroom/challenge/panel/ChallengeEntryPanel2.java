/*
 * Builds the challenge panel's start view with two entries: tapping the challenge image or title
 * goes to the controller's challenge entry view, while tapping the PK image or title calls gotoPk.
 * Each entry image starts from a bundled drawable and loads a remote picture when the synced
 * settings carry a URL. One tip bubble is shared by two hints. The first-use hint is set in the
 * constructor and recorded in shared preferences, and the challenger-count hint comes from
 * updateChallengerCount. The tipShown flag decides which hint owns the bubble, so the count hint
 * stays hidden until a click on the challenge entry dismisses the first-use hint.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.challenge.IAlaChallengePanelController;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.core.sharedPref.SharedPrefHelper;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.view.bubbleView.BubbleLayout;

public class ChallengeEntryPanel2 extends BasePanel {
    private TbImageView challengeEntryImage;
    private TextView challengeEntryTitle;
    private BubbleLayout entryTipBubble;
    private TextView entryTipText;
    private TbImageView pkEntryImage;
    private TextView pkEntryTitle;
    /**
     * True while the first-use hint occupies the bubble; only the constructor sets it and only a
     * challenge entry click clears it.
     */
    private boolean tipShown = false;
    private View.OnClickListener entryClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            // Dismissing the first-use hint here hands the bubble over to updateChallengerCount
            // for later calls.
            if (ChallengeEntryPanel2.this.tipShown && ChallengeEntryPanel2.this.entryTipBubble.getVisibility() == View.VISIBLE) {
                ChallengeEntryPanel2.this.entryTipBubble.setVisibility(View.GONE);
                ChallengeEntryPanel2.this.tipShown = false;
            }
            // The controller may be null; when set, it is first told of the click and then asked
            // to show the challenge entry view, in that order.
            if (ChallengeEntryPanel2.this.panelController != null) {
                ChallengeEntryPanel2.this.panelController.onChallengeEntryClick();
                ChallengeEntryPanel2.this.panelController.showChallengeEntryView();
            }
        }
    };
    private View.OnClickListener pkClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            if (ChallengeEntryPanel2.this.panelController != null) {
                ChallengeEntryPanel2.this.panelController.gotoPk();
            }
        }
    };

    public ChallengeEntryPanel2(Context context, IAlaChallengePanelController controller) {
        super(context, controller);
        this.challengeEntryImage = (TbImageView) this.mRootView.findViewById(R.id.ala_challenge_index_challenge_entry);
        this.challengeEntryTitle = (TextView) this.mRootView.findViewById(R.id.ala_challenge_index_challenge_title);
        this.challengeEntryImage.setDefaultResource(R.drawable.icon_live_vs_enter);
        this.challengeEntryImage.setDefaultBgResource(0);
        this.challengeEntryImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.challengeEntryImage.setOnClickListener(this.entryClickListener);
        this.challengeEntryTitle.setOnClickListener(this.entryClickListener);
        this.pkEntryImage = (TbImageView) this.mRootView.findViewById(R.id.ala_challenge_index_pk_entry);
        this.pkEntryTitle = (TextView) this.mRootView.findViewById(R.id.ala_challenge_index_pk_title);
        this.pkEntryImage.setDefaultResource(R.drawable.icon_live_pk_enter);
        this.pkEntryImage.setDefaultBgResource(0);
        this.pkEntryImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.pkEntryImage.setOnClickListener(this.pkClickListener);
        this.pkEntryTitle.setOnClickListener(this.pkClickListener);
        // When the synced URL is null or empty per StringUtils.isNull, the bundled default icon
        // set above stays in place.
        if (!StringUtils.isNull(AlaSyncSettings.getInstance().mSyncData.alaPkEntryUrl)) {
            this.pkEntryImage.startLoad(AlaSyncSettings.getInstance().mSyncData.alaPkEntryUrl, 10, false);
        }
        if (!StringUtils.isNull(AlaSyncSettings.getInstance().mSyncData.alaChallengeEntryUrl)) {
            this.challengeEntryImage.startLoad(AlaSyncSettings.getInstance().mSyncData.alaChallengeEntryUrl, 10, false);
        }
        this.entryTipBubble = (BubbleLayout) this.mRootView.findViewById(R.id.ala_challenger_entry_tips_layout);
        this.entryTipText = (TextView) this.mRootView.findViewById(R.id.ala_challenger_entry_tip_txt);
        // The entry tip bubble is shown only the first time
        boolean isShown = SharedPrefHelper.getInstance().getBoolean("show_challenge_entry_tip", false);
        // The flag is written as soon as the hint is shown, before the user has clicked it, so a
        // later construction reads true and skips the hint even if it was never dismissed.
        if (!isShown) {
            this.entryTipBubble.setVisibility(View.VISIBLE);
            this.tipShown = true;
            SharedPrefHelper.getInstance().putBoolean("show_challenge_entry_tip", true);
        }
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BasePanel
    protected void onShowComplete() {
        super.onShowComplete();
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BasePanel
    protected View createRootView() {
        return LayoutInflater.from(this.mContext).inflate(R.layout.ala_challenge_index_layout, null);
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BasePanel
    protected int getDefaultHeight() {
        return this.mContext.getResources().getDimensionPixelSize(R.dimen.ds380) + this.mContext.getResources().getDimensionPixelSize(R.dimen.ds120);
    }

    /**
     * Takes the number of waiting challengers and does nothing while the first-use hint holds the
     * bubble. Otherwise a count of zero or below hides the bubble. A positive count, say 3, sets
     * the bubble to ds208 wide, moves its arrow to ds20, shows it and formats 3 into the count
     * text resource.
     */
    protected void updateChallengerCount(int challengerCount) {
        if (!this.tipShown) {
            if (challengerCount <= 0) {
                this.entryTipBubble.setVisibility(View.GONE);
                return;
            }
            ((FrameLayout.LayoutParams) this.entryTipBubble.getLayoutParams()).width = this.mContext.getResources().getDimensionPixelSize(R.dimen.ds208);
            this.entryTipBubble.setArrowPosition(this.mContext.getResources().getDimensionPixelSize(R.dimen.ds20));
            this.entryTipBubble.setVisibility(View.VISIBLE);
            this.entryTipText.setText(this.mContext.getString(R.string.ala_challenge_count_bubble_tip, Integer.valueOf(challengerCount)));
        }
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BasePanel
    protected void hide() {
        super.hide();
    }
}
