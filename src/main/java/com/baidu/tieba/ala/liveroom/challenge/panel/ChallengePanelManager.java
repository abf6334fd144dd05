/*
 * Coordinates the challenge panels of a live room inside one full-screen FrameLayout overlay,
 * keeping at most one panel, currentPanel, in it at a time. Each panel kind is created lazily once
 * and reused; showPanel swaps them and hands the old panel's height to the new one so its
 * transition matches. Results and errors from a ChallengeCallbacks object arrive through the
 * implemented listener methods and pick the panel or toast to show. User actions in the panels
 * come back through ChallengePanelCallback and are forwarded to that object, while a
 * ChallengePanelListener hears about shown results, hiding and refreshes. Removal is animated and
 * guarded by isRemoving until finishRemove detaches the overlay.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.baidu.adp.lib.util.NetworkUtil;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.liveroom.challenge.ChallengeCallbacks;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeInviteData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeMatchData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengePlayerData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeQuestionData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeScoreData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallenfeInfoData;

import java.util.List;

public class ChallengePanelManager implements ChallengeCallbacks.ErrorListener, ChallengeCallbacks.ChallengeStatusListener, ChallengeCallbacks.RankListener, ChallengeCallbacks.RankLoadListener, ChallengeCallbacks.ItemListener, ChallengeCallbacks.ListDataListener, ChallengeCallbacks.ChallengeDataListener, ChallengePanelCallback {
    private ChallengeUserPanel hostPanel;
    private AcceptResultPanel resultPanel;
    private Context mContext;
    private DirectLinkPanel matchPanel;
    private EntryPanel listPanel;
    private BaseChallengePanel currentPanel;
    private ChallengeEntryPanel waitPanel;
    private RandomMatchPanel randomPanel;
    private final FrameLayout panelContainer;
    private String roomId;
    private ChallengeCallbacks challengeManager;
    /**
     * Posts finishRemove after the exit animation; pending posts are dropped in onDestory.
     */
    private final Handler mHandler = new Handler();
    private ChallengePanelListener panelListener;
    /**
     * True from the start of the exit animation until finishRemove runs, so repeated removeView
     * calls during the animation are ignored.
     */
    private boolean isRemoving = false;

    public ChallengePanelManager(Context context, String roomId) {
        mContext = context;
        this.roomId = roomId;
        // Panel roots swallow their own clicks, so this listener only fires for taps on the empty
        // area around the panel.
        panelContainer = new FrameLayout(context);
        panelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside closes the panel unless a match or challenge is running
                if (challengeManager == null || (challengeManager.getChallengeStatus() != ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_MATCHING
                        && challengeManager.getChallengeStatus() != ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_CHALLENGING)) {
                    removeView();
                }
            }
        });
    }

    public void setChallengeManager(ChallengeCallbacks challengeManager){
        this.challengeManager = challengeManager;
    }

    /**
     * Acts only when the overlay is not attached yet, so calling it again while it is shown
     * changes nothing. isChallenging selects the list panel; otherwise the wait panel opens.
     */
    public void show(ViewGroup container, boolean isChallenging) {
        if (container != null && panelContainer.getParent() == null) {
            ViewGroup.LayoutParams params = null;
            if (panelContainer.getLayoutParams() == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(panelContainer, params);
            } else {
                container.addView(panelContainer);
            }
            if (isChallenging) {
                // dismissPanel calls challengeManager without a null check, so setChallengeManager
                // must run before this path.
                dismissPanel();
            } else {
                showWaitPanel();
            }
        }
    }

    @Override
    public void removeView() {
        // When no panel is current, nothing happens and the overlay stays attached.
        if (!isRemoving) {
            if (currentPanel != null) {
                isRemoving = true;
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_up_out);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Posting runs finishRemove on a later turn of the handler's looper
                        // instead of inside the animation callback itself.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finishRemove();
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                currentPanel.startAnimation(anim);
            }
        }
    }

    /**
     * The order here is: hide the panel, detach the overlay, clear currentPanel, then notify the
     * listener, so the listener sees the final state.
     */
    private void finishRemove() {
        isRemoving = false;
        if (currentPanel != null) {
            currentPanel.hide();
        }
        if (panelContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) panelContainer.getParent()).removeView(panelContainer);
        }
        currentPanel = null;
        if (panelListener != null) {
            panelListener.onPanelHidden();
        }
    }

    /**
     * The panel actions below each forward to one challengeManager call and are dropped when none
     * is set.
     */
    @Override
    public void acceptUser(long uid) {
        if (challengeManager != null) {
            challengeManager.onRoundResume(uid);
        }
    }

    @Override
    public void onOpenRank() {
        // Without a network connection this only shows a toast and leaves the current panel in
        // place.
        if (!NetworkUtil.isNetworkAvailable()) {
            UtilHelper.showToast(mContext, R.string.network_not_available);
            return;
        }
        if (randomPanel == null) {
            randomPanel = new RandomMatchPanel(mContext, this);
        }
        showPanel(randomPanel);
        if (challengeManager != null) {
            challengeManager.onChallengeEnd();
        }
    }

    @Override
    public void onRefresh() {
        if (challengeManager != null) {
            challengeManager.onChallengeReset();
        }
    }

    public void showMatchPanel(ChallengeInviteData challenger) {
        if (!NetworkUtil.isNetworkAvailable()) {
            UtilHelper.showToast(mContext, R.string.network_not_available);
            return;
        }
        // A null challenger is ignored after the network check.
        if (challenger != null) {
            if (matchPanel == null) {
                matchPanel = new DirectLinkPanel(mContext, this);
            }
            matchPanel.setChallengerInfo(challenger);
            showPanel(matchPanel);
            if (challengeManager != null) {
                challengeManager.onRoundEnd(challenger.userId);
            }
        }
    }

    @Override
    public void inviteUser(long uid) {
        if (challengeManager != null) {
            challengeManager.onRoundStart(uid);
        }
    }

    @Override
    public void rejectUser(long uid) {
        if (challengeManager != null) {
            challengeManager.onRoundPause(uid);
        }
    }

    @Override
    public void loadUserPage(int skip, int limit) {
        if (challengeManager != null) {
            challengeManager.updateScore(skip, limit);
        }
    }

    @Override
    public void onChallengeEntryClick() {
        if (hostPanel == null) {
            hostPanel = new ChallengeUserPanel(mContext, this);
        }
        // Requests the first page of users as skip 1, limit 30 before the host panel is shown.
        loadUserPage(1, 30);
        showPanel(hostPanel);
    }

    @Override
    public void dismissPanel() {
        // The same instance is shared with onChallengeListLoaded, which may create it first so
        // list data can arrive before the panel is shown.
        if (listPanel == null) {
            listPanel = new EntryPanel(mContext, this, roomId);
        }
        challengeManager.onChallengeStart();
        showPanel(listPanel);
    }

    @Override
    public void onPkEntryClick() {
        if (panelListener != null) {
            panelListener.onRandomStart();
        }
    }

    private void showWaitPanel() {
        if (waitPanel == null) {
            waitPanel = new ChallengeEntryPanel(mContext, this);
        }
        showPanel(waitPanel);
    }

    /**
     * Clears the container and hides the old panel before showing the new one. currentPanel is
     * reassigned only after show(), so the height passed in is the old panel's.
     */
    private void showPanel(BaseChallengePanel panel) {
        if (panel != null) {
            panelContainer.removeAllViews();
            if (currentPanel != null) {
                currentPanel.hide();
            }
            panel.show(panelContainer, (currentPanel == null ? 0: currentPanel.getPanelHeight()));
            currentPanel = panel;
        }
    }

    @Override
    public void onRandomResult(boolean succ, String message, ChallengeMatchData data) {
        // The random panel updates when there is a message, or on success with data. Only success
        // with data reaches the listener, so a message with null data passes null to
        // showMatchResult.
        if (randomPanel != null && (!StringUtils.isNull(message) || (succ && data != null))) {
            randomPanel.showMatchResult(data);
        }
        if (succ && data != null && panelListener != null) {
            panelListener.onResultShown(data);
        }
    }

    @Override
    public void onMatchResult(int status, String message, ChallengeMatchData data) {
        // Status 1 with data shows the match, and status 0 goes back to the list. For example,
        // status 1 with null data falls through to the toast branches, showing the message or the
        // fallback string.
        if (status == 1 && data != null && randomPanel != null) {
            randomPanel.showMatchResult(data);
            if (panelListener != null) {
                panelListener.onResultShown(data);
            }
        } else if (status == 0) {
            dismissPanel();
        } else if (!StringUtils.isNull(message)) {
            UtilHelper.showToast(mContext, message);
        } else {
            UtilHelper.showToast(mContext, mContext.getString(R.string.ala_challenge_panel_cancle_fail));
        }
    }

    @Override
    public void onInviteAnswered(int status, String message, ChallengeMatchData data) {
        if (data != null) {
            if (matchPanel != null) {
                matchPanel.showMatchResult(data);
            }
            if (panelListener != null) {
                panelListener.onResultShown(data);
            }
        }
    }

    @Override
    public void onInviteResponse(int status, String message, ChallengeMatchData data) {
        // 101 shows the result, 100 returns to the list and 102 shows a toast; any other status is
        // ignored. In the 101 path, data may be null when it is passed on.
        if (status == 101) {
            if (matchPanel != null) {
                matchPanel.showMatchResult(data);
            }
            if (panelListener != null) {
                panelListener.onResultShown(data);
            }
        } else if (status == 100) {
            dismissPanel();
        } else if (status == 102) {
            if (!StringUtils.isNull(message)) {
                UtilHelper.showToast(mContext, message);
            } else {
                UtilHelper.showToast(mContext, mContext.getString(R.string.ala_challenge_panel_cancle_fail));
            }
        }
    }

    @Override
    public void onRandomMatched(boolean succ, ChallengeMatchData data) {
        // Null data always gives the generic failure toast. Otherwise success opens the result
        // panel, and failure prefers the server's errorMsg over the fixed text.
        if (data == null) {
            UtilHelper.showToast(mContext, mContext.getString(R.string.ala_challenge_panel_random_fail_title));
        } else if (succ) {
            if (resultPanel == null) {
                resultPanel = new AcceptResultPanel(mContext, this);
            }
            resultPanel.setMatchInfo(data);
            showPanel(resultPanel);
            if (panelListener != null) {
                panelListener.onResultShown(data);
            }
        } else if (!StringUtils.isNull(data.errorMsg)) {
            UtilHelper.showToast(mContext, data.errorMsg);
        } else {
            UtilHelper.showToast(mContext, mContext.getString(R.string.ala_challenge_panel_random_fail_title));
        }
    }

    @Override
    public void onRandomError(int status, String message) {
        if (!StringUtils.isNull(message)) {
            UtilHelper.showToast(mContext, message);
        } else {
            UtilHelper.showToast(mContext, mContext.getString(R.string.ala_challenge_panel_random_fail_title));
        }
    }

    @Override
    public void onHostInvite(ChallengeInviteData data) {
        if (data != null) {
            // When the host cannot be challenged, the user is told and that row in the host panel
            // is refreshed; no panel switch happens.
            if (data.canChallenge) {
                showMatchPanel(data);
            } else {
                UtilHelper.showToast(mContext, mContext.getString(R.string.ala_challenge_panel_host_challenging));
                if (hostPanel != null) {
                    hostPanel.updateUserState(data);
                }
            }
        }
    }

    @Override
    public void onRequestError(int status, String message) {
        if (!StringUtils.isNull(message)) {
            UtilHelper.showToast(mContext, message);
        } else {
            UtilHelper.showToast(mContext, mContext.getString(R.string.ala_challenge_panel_request_fail));
        }
    }

    @Override
    public void onChallengeListLoaded(List<ChallengeInviteData> infos) {
        if (listPanel == null) {
            listPanel = new EntryPanel(mContext, this, roomId);
        }
        listPanel.updateChallengers(infos);
    }

    @Override
    public void onListError(int errCode, String errMessage) {
        if (!StringUtils.isNull(errMessage)) {
            UtilHelper.showToast(mContext, errMessage);
        } else {
            UtilHelper.showToast(mContext, mContext.getString(R.string.ala_challenge_panel_request_fail));
        }
    }

    @Override
    public void onStatusUpdate(ChallengePlayerData myselfInfo, List<ChallengeInviteData> infos) {
        if (hostPanel != null) {
            hostPanel.onUserPageLoaded(myselfInfo, infos);
        }

    }

    @Override
    public void onHostError(int errCode, String errMessage) {
        if (hostPanel != null) {
            hostPanel.onError(errCode, errMessage);
        }
    }

    @Override
    public void onStateChanged(ChallengeQuestionData data, ChallengeScoreData sz, ChallengeScoreData next) {
        // Runs only while the overlay is attached, so onStateCleared is not sent when nothing was
        // shown. onStateExit below removes without this check.
        if (panelContainer.getParent() != null) {
            removeView();
            if (panelListener != null) {
                panelListener.onStateCleared();
            }
        }
    }

    @Override
    public void onStateEntered(ChallengeQuestionData data, ChallengeScoreData sz, ChallengeScoreData next) {

    }

    @Override
    public void onStateLeft(ChallengeQuestionData data, ChallengeScoreData sz, ChallengeScoreData next) {

    }

    @Override
    public void onStateExit(ChallengeQuestionData data, ChallengeScoreData sz, ChallengeScoreData next) {
        removeView();
    }

    @Override
    public void onListRefresh() {
        if (panelListener != null) {
            panelListener.onListRefresh();
        }
    }

    public void updateChallengeCount(int count) {
        // The wait panel is created here if needed, so the count is kept even before the panel is
        // first shown.
        if (waitPanel == null) {
            waitPanel = new ChallengeEntryPanel(mContext, this);
        }
        waitPanel.updateChallengeCount(count);
    }

    @Override
    public void onCountChanged(int time) {
        // This has no null check, so challengeManager must already be set when a panel reports a
        // count change.
        challengeManager.updateRemainingTime(time);
    }

    public void setPanelListener(ChallengePanelListener panelListener) {
        this.panelListener = panelListener;
    }

    public boolean onBackKeyDown() {
        // Returns false when no panel is shown, so the caller handles the back key itself.
        return currentPanel == null ? false : currentPanel.onBackKeyDown();
    }

    public void onDestory() {
        if (listPanel != null) {
            listPanel.clearChallengers();
        }
        // Removes every pending post, including a queued finishRemove.
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean isActive() {
        // True from show() until finishRemove detaches the overlay, including during the exit
        // animation.
        return panelContainer.getParent() != null;
    }

    /**
     * Receives notifications that the manager passes outward: list refreshes, the start of a
     * random match, state clearing, panel hiding, and each match result that is shown.
     */
    public interface ChallengePanelListener {
        void onListRefresh();

        void onRandomStart();

        void onStateCleared();

        void onPanelHidden();

        void onResultShown(ChallengeMatchData data);
    }
}
