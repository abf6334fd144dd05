/*
 * Drives the challenge entry panel: a description link, two entry buttons that forward to owner,
 * and a live list of users who are waiting to challenge. updateChallengers reconciles the
 * challengers list and the children of waitUserContainer against each new user list. It drops
 * users who have gone, rebinds users whose status changed and adds new users whose item is
 * visible. It then chooses between the challenger layout and the empty tip. Each item reports back
 * through PanelListener, on countdown end or accept. The code keeps challengers and the
 * container's child views in step.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.browser.BrowserHelper;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeInviteData;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EntryPanel extends BaseChallengePanel implements ChallengerItemView.PanelListener {
    /**
     * Appended to the description URL as its id query parameter.
     */
    private String challengeId;
    private TextView descriptionView;
    private LinearLayout directChallengerLayout;
    private LinearLayout directEntry;
    private LinearLayout randomEntry;
    private TextView noChallengeTip = null;
    private LinearLayout waitUserContainer = null;
    private LinkedList<ChallengerItemView> challengers = new LinkedList<>();

    public EntryPanel(Context context, ChallengePanelCallback callback, String challengeId) {
        super(context, callback);
        this.challengeId = challengeId;
        this.descriptionView = (TextView) this.mRootView.findViewById(R.id.ala_link_pk_entry_description);
        this.randomEntry = (LinearLayout) this.mRootView.findViewById(R.id.ala_challenge_enrty_random_entry);
        this.directEntry = (LinearLayout) this.mRootView.findViewById(R.id.ala_challenge_enrty_direct_entry);
        this.descriptionView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // The URL comes from the synced settings; nothing opens when it is null or empty
                // by StringUtils.isNull.
                String description = AlaSyncSettings.getInstance().mSyncData.alaChallengeDescriptionUrl;
                if (!StringUtils.isNull(description)) {
                    // For an id of 42, "page" becomes "page?id=42" and "page?a=1" becomes
                    // "page?a=1&id=42". A URL that already contains "&id=" is opened unchanged.
                    if (!description.contains("?")) {
                        description = description + "?id=" + EntryPanel.this.challengeId;
                    } else if (!description.contains("&id=")) {
                        description = description + "&id=" + EntryPanel.this.challengeId;
                    }
                    BrowserHelper.openUrl(EntryPanel.this.mContext, description);
                }
            }
        });
        this.randomEntry.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // A null owner turns the click into a no-op.
                if (EntryPanel.this.owner != null) {
                    EntryPanel.this.owner.onOpenRank();
                }
            }
        });
        this.directEntry.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (EntryPanel.this.owner != null) {
                    EntryPanel.this.owner.onOpenChallenge();
                }
            }
        });
        this.waitUserContainer = (LinearLayout) this.mRootView.findViewById(R.id.ala_challenge_wait_user_container);
        this.directChallengerLayout = (LinearLayout) this.mRootView.findViewById(R.id.ala_challenge_direct_challenger_layout);
        this.noChallengeTip = (TextView) this.mRootView.findViewById(R.id.ala_challenge_no_challenge_tip);
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BaseChallengePanel
    protected View createRootView() {
        return LayoutInflater.from(this.mContext).inflate(R.layout.ala_challenge_panel_entry_layout, null);
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BaseChallengePanel
    protected int getPanelHeight() {
        // The panel height is twice the ds456 dimension.
        return this.mContext.getResources().getDimensionPixelSize(R.dimen.ds456) * 2;
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BaseChallengePanel
    protected void onShowFinished() {
        super.onShowFinished();
    }

    /**
     * A null or empty list destroys every item, shows the empty tip and reports a count of zero to
     * owner.
     */
    protected void updateChallengers(List<ChallengeInviteData> users) {
        if (ListUtils.isEmpty(users)) {
            this.directChallengerLayout.setVisibility(View.GONE);
            this.noChallengeTip.setVisibility(View.VISIBLE);
            clearChallengers();
            this.owner.onCountChanged(this.challengers.size());
            return;
        }
        // Remove items whose user is no longer in the list
        LinkedList<ChallengerItemView> invalidUser = new LinkedList<>();
        // Matching uses ChallengeInviteData.equals against each item's bound user; every item is
        // compared with every incoming user.
        Iterator<ChallengerItemView> it = this.challengers.iterator();
        while (it.hasNext()) {
            ChallengerItemView item = it.next();
            boolean isSame = false;
            Iterator<ChallengeInviteData> it2 = users.iterator();
            while (it2.hasNext()) {
                // The flag turns true on any match and never goes back to false, and the inner
                // loop does not break early.
                isSame = it2.next().equals(item.getCurrentUser()) ? true : isSame;
            }
            if (!isSame) {
                invalidUser.add(item);
            }
        }
        // Removal happens after the scan, because removing from challengers while iterating it
        // with this iterator would throw ConcurrentModificationException.
        if (!ListUtils.isEmpty(invalidUser)) {
            Iterator<ChallengerItemView> it3 = invalidUser.iterator();
            while (it3.hasNext()) {
                ChallengerItemView item2 = it3.next();
                this.waitUserContainer.removeView(item2.getView());
                this.challengers.remove(item2);
                // Each item is destroyed only after it leaves both the view container and the
                // list.
                item2.onDestory();
            }
        }
        // Update existing items and add new ones
        Iterator<ChallengeInviteData> it4 = users.iterator();
        while (it4.hasNext()) {
            ChallengeInviteData user = it4.next();
            boolean isExist = false;
            Iterator<ChallengerItemView> it5 = this.challengers.iterator();
            while (it5.hasNext()) {
                ChallengerItemView item3 = it5.next();
                if (user.equals(item3.getCurrentUser())) {
                    // Rebinds only when the status differs, so unchanged items are not rebound on
                    // every update.
                    if (user.status != item3.getCurrentUser().status) {
                        item3.bindUser(user);
                    }
                    isExist = true;
                }
            }
            if (!isExist) {
                ChallengerItemView itemView = new ChallengerItemView(this.mContext);
                itemView.setListener(this);
                itemView.bindUser(user);
                // If bindUser leaves the new item invisible, it is neither shown nor tracked, and
                // the next update will try it again.
                if (itemView.isVisible()) {
                    this.waitUserContainer.addView(itemView.getView());
                    this.challengers.add(itemView);
                }
            }
        }
        // Visibility depends on the container's child count. If every incoming user produced an
        // invisible item, the empty tip shows.
        if (this.waitUserContainer.getChildCount() > 0) {
            this.directChallengerLayout.setVisibility(View.VISIBLE);
            this.noChallengeTip.setVisibility(View.GONE);
            return;
        }
        this.directChallengerLayout.setVisibility(View.GONE);
        this.noChallengeTip.setVisibility(View.VISIBLE);
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.ChallengerItemView.PanelListener
    public void onCountdownFinished(ChallengerItemView item) {
        if (item != null) {
            this.waitUserContainer.removeView(item.getView());
            this.challengers.remove(item);
            item.onDestory();
            if (ListUtils.isEmpty(this.challengers)) {
                this.directChallengerLayout.setVisibility(View.GONE);
                this.noChallengeTip.setVisibility(View.VISIBLE);
            }
            this.owner.onCountChanged(this.challengers.size());
        }
    }

    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.ChallengerItemView.PanelListener
    public void onAccept(ChallengeInviteData user) {
        if (user != null) {
            this.owner.acceptUser(user.userId);
        }
    }

    /**
     * Destroys every item, clears the list and hides the challenger layout. It does not show the
     * empty tip itself; the empty branch of updateChallengers does that before calling it.
     */
    public void clearChallengers() {
        this.waitUserContainer.removeAllViews();
        Iterator<ChallengerItemView> it = this.challengers.iterator();
        while (it.hasNext()) {
            ChallengerItemView itemView = it.next();
            itemView.onDestory();
        }
        this.challengers.clear();
        this.directChallengerLayout.setVisibility(View.GONE);
    }

    /**
     * Only delegates to the base hide; the challenger items and their views are kept.
     */
    @Override // com.baidu.tieba.ala.liveroom.challenge.panel.BaseChallengePanel
    protected void hide() {
        super.hide();
    }
}
