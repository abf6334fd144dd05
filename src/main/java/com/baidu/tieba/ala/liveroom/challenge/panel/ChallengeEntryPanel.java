/*
 * Builds the live-room panel that offers challenge and PK entry points and forwards their clicks
 * to a ChallengePanelCallback owner. The constructor wires each entry's image and title to a
 * shared listener. It loads remote icons when the sync settings supply URLs. On the first
 * construction ever, recorded in shared preferences, it shows a tip bubble. While that first-run
 * tip is up, updateChallengeCount leaves the bubble alone; once a click on the challenge entry
 * hides the tip, the same bubble is reused to show a pending challenge count.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.core.sharedPref.SharedPrefHelper;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.AppResIds;
import com.baidu.tieba.DrawableResIds;
import com.baidu.tieba.view.bubbleView.BubbleLayout;

public class ChallengeEntryPanel extends BaseChallengePanel {
    /**
     * Field initializers run after the superclass constructor returns, so these lookups depend on
     * mRootView already being set by then.
     */
    private TbImageView challengeEntryImage = ((TbImageView) this.mRootView.findViewById(AppResIds.id.ala_challenge_index_challenge_entry));
    private TextView challengeEntryTitle = ((TextView) this.mRootView.findViewById(AppResIds.id.ala_challenge_index_challenge_title));
    private View.OnClickListener entryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing tipShown here is what lets later updateChallengeCount calls take over the
            // bubble for the count tip.
            if (ChallengeEntryPanel.this.tipShown && ChallengeEntryPanel.this.tipBubble.getVisibility() == View.VISIBLE) {
                ChallengeEntryPanel.this.tipBubble.setVisibility(View.GONE);
                ChallengeEntryPanel.this.tipShown = false;
            }
            if (ChallengeEntryPanel.this.owner != null) {
                // The owner is notified before the panel is dismissed; the PK listener below only
                // notifies and leaves the panel open.
                ChallengeEntryPanel.this.owner.onChallengeEntryClick();
                ChallengeEntryPanel.this.owner.dismissPanel();
            }
        }
    };
    private View.OnClickListener pkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ChallengeEntryPanel.this.owner != null) {
                ChallengeEntryPanel.this.owner.onPkEntryClick();
            }
        }
    };
    private TbImageView pkEntryImage;
    private TextView pkEntryTitle;
    private BubbleLayout tipBubble;
    private TextView tipText;
    private boolean tipShown = false;

    public ChallengeEntryPanel(Context context, ChallengePanelCallback owner) {
        super(context, owner);
        this.challengeEntryImage.setDefaultResource(DrawableResIds.icon_live_vs_enter);
        this.challengeEntryImage.setDefaultBgResource(0);
        this.challengeEntryImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.challengeEntryImage.setOnClickListener(this.entryClickListener);
        this.challengeEntryTitle.setOnClickListener(this.entryClickListener);
        this.pkEntryImage = (TbImageView) this.mRootView.findViewById(AppResIds.id.ala_challenge_index_pk_entry);
        this.pkEntryTitle = (TextView) this.mRootView.findViewById(AppResIds.id.ala_challenge_index_pk_title);
        this.pkEntryImage.setDefaultResource(DrawableResIds.icon_live_pk_enter);
        this.pkEntryImage.setDefaultBgResource(0);
        this.pkEntryImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.pkEntryImage.setOnClickListener(this.pkClickListener);
        this.pkEntryTitle.setOnClickListener(this.pkClickListener);
        // With a null or empty URL, the default drawable set above stays as the icon.
        if (!StringUtils.isNull(AlaSyncSettings.getInstance().mSyncData.alaPkEntryUrl)) {
            this.pkEntryImage.startLoad(AlaSyncSettings.getInstance().mSyncData.alaPkEntryUrl, 10, false);
        }
        if (!StringUtils.isNull(AlaSyncSettings.getInstance().mSyncData.alaChallengeEntryUrl)) {
            this.challengeEntryImage.startLoad(AlaSyncSettings.getInstance().mSyncData.alaChallengeEntryUrl, 10, false);
        }
        this.tipBubble = (BubbleLayout) this.mRootView.findViewById(AppResIds.id.ala_challenger_entry_tips_layout);
        this.tipText = (TextView) this.mRootView.findViewById(AppResIds.id.ala_challenger_entry_tip_txt);
        // The entry tip is shown only once
        if (!SharedPrefHelper.getInstance().getBoolean("show_challenge_entry_tip", false)) {
            this.tipBubble.setVisibility(View.VISIBLE);
            this.tipShown = true;
            // The flag is written as soon as the tip is shown, so every later panel skips the
            // first-run tip, including panels created in the same run.
            SharedPrefHelper.getInstance().putBoolean("show_challenge_entry_tip", true);
        }
    }

    @Override
    protected void onShowFinished() {
        super.onShowFinished();
    }

    @Override
    protected View createRootView() {
        return LayoutInflater.from(this.mContext).inflate(AppResIds.layout.ala_challenge_index_layout, null);
    }

    @Override
    protected int getPanelHeight() {
        // The height is the sum of two dimension resources, each converted to pixels for the
        // current display.
        return this.mContext.getResources().getDimensionPixelSize(AppResIds.dimen.ds440) + this.mContext.getResources().getDimensionPixelSize(AppResIds.dimen.ds88);
    }

    protected void updateChallengeCount(int count) {
        // Nothing changes while the first-run tip occupies the bubble. For example, a count of 3
        // resizes the bubble, moves its arrow and shows the formatted string with 3, while a count
        // of 0 or below hides the bubble.
        if (!this.tipShown) {
            if (count > 0) {
                ((FrameLayout.LayoutParams) this.tipBubble.getLayoutParams()).width = this.mContext.getResources().getDimensionPixelSize(AppResIds.dimen.ds348);
                // Width, arrow offset and text are applied again on every positive count rather
                // than only once.
                this.tipBubble.setArrowOffset(this.mContext.getResources().getDimensionPixelSize(AppResIds.dimen.ds162));
                this.tipBubble.setVisibility(View.VISIBLE);
                this.tipText.setText(this.mContext.getString(AppResIds.string.ala_challenge_count_bubble_tip, Integer.valueOf(count)));
                return;
            }
            this.tipBubble.setVisibility(View.GONE);
        }
    }

    @Override
    protected void hide() {
        super.hide();
    }
}
