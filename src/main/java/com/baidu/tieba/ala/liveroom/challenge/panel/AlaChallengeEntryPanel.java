/*
 * Builds the challenge entry panel: a description link, one button for a random match, one for
 * picking a user to challenge, and a list of users waiting to challenge. updateChallengers
 * reconciles the ChallengerItemView rows with fresh user data: it drops expired or departed users,
 * rebinds changed ones and adds new ones, then toggles between the list and an empty tip. Each row
 * reports back through ChallengerItemListener. An elapsed countdown removes the row and refreshes
 * the controller's bubble count, and an accept forwards the user id to the controller. Every add
 * and remove updates challengerViews and the container's children together.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.challenge.IAlaChallengePanelController;
import com.baidu.ala.challenge.data.ChallengeUserInfo;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AlaChallengeEntryPanel extends BasePanel implements ChallengerItemView.ChallengerItemListener {

    private LinearLayout directEntry;
    private LinearLayout randomEntry;
    private LinearLayout waitUserContainer;
    private LinearLayout directChallengerLayout;
    private TextView noChallengeTip;
    private String matchId;
    private TextView descriptionView;

    /**
     * Rows currently shown, kept in step with the child views of waitUserContainer.
     */
    private LinkedList<ChallengerItemView> challengerViews = new LinkedList<>();

    public AlaChallengeEntryPanel(Context context, IAlaChallengePanelController controller, String matchId) {
        super(context, controller);
        this.matchId = matchId;
        descriptionView = (TextView) mRootView.findViewById(R.id.ala_link_pk_entry_description);
        randomEntry = (LinearLayout) mRootView.findViewById(R.id.ala_challenge_enrty_random_entry);
        directEntry = (LinearLayout) mRootView.findViewById(R.id.ala_challenge_enrty_direct_entry);
        descriptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String descriptionUrl = AlaSyncSettings.getInstance().mSyncData.
                        alaChallengeDescriptionUrl;
                if (StringUtils.isNull(descriptionUrl)) {
                    return;
                }
                // The match id is added as a query parameter. A URL with no '?' gets '?id=' plus
                // matchId, and one with a query but no '&id=' gets '&id=' plus matchId. A URL
                // already holding '&id=' is opened unchanged, and a null or empty setting does
                // nothing.
                if (!descriptionUrl.contains("?")) {
                    descriptionUrl = descriptionUrl + "?id=" + AlaChallengeEntryPanel.this.matchId;
                } else if (!descriptionUrl.contains("&id=")) {
                    descriptionUrl = descriptionUrl + "&id=" + AlaChallengeEntryPanel.this.matchId;
                }
                com.baidu.tbadk.browser.BrowserHelper.openUrl(mContext, descriptionUrl);
            }
        });

        randomEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlaChallengeEntryPanel.this.panelController != null) {
                    AlaChallengeEntryPanel.this.panelController.showRandomChallengeViewAndStartMatch();
                }
            }
        });
        directEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlaChallengeEntryPanel.this.panelController != null) {
                    AlaChallengeEntryPanel.this.panelController.showChallengeUserChooseView();
                }
            }
        });

        waitUserContainer = (LinearLayout) mRootView.findViewById(R.id.ala_challenge_wait_user_container);
        directChallengerLayout = (LinearLayout) mRootView.findViewById(R.id.ala_challenge_direct_challenger_layout);
        noChallengeTip = (TextView) mRootView.findViewById(R.id.ala_challenge_no_challenge_tip);
    }

    @Override
    protected View createRootView() {
        return LayoutInflater.from(mContext).inflate(R.layout.ala_challenge_panel_entry_layout, null);
    }

    @Override
    protected int getDefaultHeight() {
        // Twice a dimension resource, in pixels.
        return mContext.getResources().getDimensionPixelSize(2131296424) * 2;
    }

    @Override
    protected void onShowComplete() {
        super.onShowComplete();
    }

    /**
     * Expired entries are removed from the caller's own list, not from a copy.
     */
    protected void updateChallengers(List<ChallengeUserInfo> challengeUserInfoList) {
        if (!ListUtils.isEmpty(challengeUserInfoList)) {
            // Drop challengers whose request started more than 60 seconds ago
            List<ChallengeUserInfo> toRemove = new ArrayList<>();
            for (ChallengeUserInfo item : challengeUserInfoList) {
                // Times are in seconds. An entry that started at 1000 is kept at 1060 (1000 + 60 -
                // 1060 = 0) and dropped at 1061 (result -1).
                if (item.startChallengeTime + 60 - (System.currentTimeMillis() / 1000) < 0) {
                    toRemove.add(item);
                }
            }
            challengeUserInfoList.removeAll(toRemove);
        }
        // With nothing left, every row is destroyed and the bubble count is set from the now-empty
        // list, which is 0.
        if (ListUtils.isEmpty(challengeUserInfoList)) {
            directChallengerLayout.setVisibility(View.GONE);
            noChallengeTip.setVisibility(View.VISIBLE);
            // 清空离开的用户
            clearChallengers();
            panelController.updateEntryBubbleChallengerCount(challengerViews.size());
            return;
        }
        // 核查是否有掉线的用户
        LinkedList<ChallengerItemView> toRemoveList = new LinkedList<>();
        for (ChallengerItemView view : challengerViews) {
            boolean exsit = false;
            for (ChallengeUserInfo info : challengeUserInfoList) {
                if (info.equals(view.getChallengeUser())) {
                    exsit = true;
                }
            }
            if (!exsit) {
                toRemoveList.add(view);
            }
        }
        if (!ListUtils.isEmpty(toRemoveList)) {
            for (ChallengerItemView view : toRemoveList) {
                waitUserContainer.removeView(view.getView());
                challengerViews.remove(view);
                view.onDestory();
            }
        }
        // 添加新挑战者
        for (ChallengeUserInfo newInfo : challengeUserInfoList) {
            boolean exsit = false;
            for (ChallengerItemView view : challengerViews) {
                if (newInfo.equals(view.getChallengeUser())) {
                    exsit = true;
                    // 更新挑战的时间戳
                    if (newInfo.startChallengeTime != view.getChallengeUser().startChallengeTime) {
                        // An existing row is rebound only when the start time differs, so an
                        // unchanged user keeps its current row.
                        view.bindUser(newInfo);
                    }
                }
            }
            if (!exsit) {
                ChallengerItemView child = new ChallengerItemView(mContext);
                child.setListener(this);
                child.bindUser(newInfo);
                // A new row is added only if it reports itself visible after binding; otherwise it
                // is neither shown nor tracked.
                if (child.isVisible()) {
                    waitUserContainer.addView(child.getView());
                    challengerViews.add(child);
                }
            }
        }
        // Visibility follows the container's child count rather than the input list, because rows
        // that were not visible after binding never join the container.
        if (waitUserContainer.getChildCount() > 0) {
            directChallengerLayout.setVisibility(View.VISIBLE);
            noChallengeTip.setVisibility(View.GONE);
        } else {
            directChallengerLayout.setVisibility(View.GONE);
            noChallengeTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCountdownFinished(ChallengerItemView view) {
        // Removing the row here keeps challengerViews and the container in step, and the empty tip
        // appears once the last row goes.
        if (view != null) {
            waitUserContainer.removeView(view.getView());
            challengerViews.remove(view);
            view.onDestory();
            if (ListUtils.isEmpty(challengerViews)) {
                directChallengerLayout.setVisibility(View.GONE);
                noChallengeTip.setVisibility(View.VISIBLE);
            }
            panelController.updateEntryBubbleChallengerCount(challengerViews.size());
        }
    }

    @Override
    public void onAccept(ChallengeUserInfo info) {
        // A null user is ignored.
        if (info != null) {
            panelController.acceptChallengeMatch(info.userId);
        }
    }

    /**
     * Does not show noChallengeTip itself; the empty branch of updateChallengers does that before
     * calling it.
     */
    public void clearChallengers() {
        waitUserContainer.removeAllViews();
        for (ChallengerItemView view : challengerViews) {
            view.onDestory();
        }
        challengerViews.clear();
        directChallengerLayout.setVisibility(View.GONE);
    }

    @Override
    protected void hide() {
        super.hide();
    }
}
