/*
 * Keeps one full-screen FrameLayout and swaps the challenge panels inside it, creating each panel
 * on first use and then reusing it. User actions become requests to the model controller set
 * through setChallengeController. Its replies come back through the on…Succ, on…Fail and on…Result
 * methods, which update a panel, switch panels or show a toast. currentPanel tracks the panel on
 * screen: showPanel hides it and passes its height to the next panel, and removeView plays an exit
 * animation before finishRemoveView detaches the layer and clears it. Events leave through the
 * callback set with setPkEntryCallback.
 */
package com.baidu.tieba.ala.liveroom.challenge.panel;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.challenge.IAlaChallengePanelCallback;
import com.baidu.ala.challenge.IAlaChallengePanelController;
import com.baidu.ala.challenge.IAlaLiveChallengeModelController;
import com.baidu.ala.challenge.data.ChallenfeInfoData;
import com.baidu.ala.challenge.data.ChallengeMatchInfo;
import com.baidu.ala.challenge.data.ChallengeMetaInfo;
import com.baidu.ala.challenge.data.ChallengePageInfo;
import com.baidu.ala.challenge.data.ChallengeUserInfo;
import com.baidu.ala.challenge.data.ChallengeWrapData;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.pluginAla.R;

import java.util.List;

public class ChallengePanelController implements IAlaChallengePanelController {
    private AlaChallengeDirectPanel directChallengePanel;
    private IAlaLiveChallengeModelController challengeModelController;
    private AlaChallengeEntryPanel entryPanel;
    private AlaChallengeErrorPanel errorPanel;
    private IAlaChallengePanelCallback panelCallback;
    private BasePanel currentPanel;
    private Context mContext;
    private String roomId;
    private RandomMatchPanel randomMatchPanel;
    private AlaChallengeAcceptPanel successPanel;
    private ChallengeUserPanel userChoosePanel;
    private ChallengeEntryPanel2 waitingPanel;
    /**
     * Bound to the looper of the thread that builds the controller; it defers finishRemoveView
     * until after the exit animation, and onDestory drops its pending posts.
     */
    private final Handler mHandler = new Handler();
    /**
     * Stays true while the exit animation runs, so repeated removeView calls start only one
     * animation; finishRemoveView clears it.
     */
    private boolean isRemovingView = false;
    /**
     * Holds at most one panel, because showPanel clears it before each show; whether it has a
     * parent is what isActive and onChallengeStart test.
     */
    private final FrameLayout rootLayout;

    public ChallengePanelController(Context context) {
        this.mContext = context;
        this.rootLayout = new FrameLayout(this.mContext);
        // Tapping outside the panel closes it unless a match or challenge is in progress
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // When no model controller is set, the check passes and the tap still closes the
                // layer.
                if (ChallengePanelController.this.challengeModelController == null || (ChallengePanelController.this.challengeModelController.getCurrentStatus() != ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_MATCHING && ChallengePanelController.this.challengeModelController.getCurrentStatus() != ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_CHALLENGING)) {
                    ChallengePanelController.this.removeView();
                }
            }
        });
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void initData(String roomId) {
        this.roomId = roomId;
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void setChallengeController(IAlaLiveChallengeModelController controller) {
        this.challengeModelController = controller;
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void show(ViewGroup playContainer, boolean isEntry) {
        if (playContainer != null && this.rootLayout.getParent() == null) {
            // Params are supplied only on the first attach; later attaches reuse the params stored
            // on the view.
            if (this.rootLayout.getLayoutParams() == null) {
                playContainer.addView(this.rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                playContainer.addView(this.rootLayout);
            }
            if (isEntry) {
                showChallengeEntryView();
            } else {
                showWaitingView();
            }
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void removeView() {
        // A call made while the exit animation is running is ignored.
        if (!this.isRemovingView) {
            // With no current panel nothing is animated and the layer stays attached.
            if (this.currentPanel != null) {
                this.isRemovingView = true;
                Animation a = AnimationUtils.loadAnimation(this.mContext, 2130968702);
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationEnd(Animation animation) {
                        // Posting runs finishRemoveView on a later turn of the handler's loop
                        // instead of inside the animation callback.
                        ChallengePanelController.this.mHandler.post(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                ChallengePanelController.this.finishRemoveView();
                            }
                        });
                    }

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                this.currentPanel.startAnimation(a);
            }
        }
    }

    /**
     * Because currentPanel becomes null here, the next showPanel passes height 0 and the new panel
     * plays its enter animation instead of a height tween.
     */
    private void finishRemoveView() {
        this.isRemovingView = false;
        if (this.currentPanel != null) {
            this.currentPanel.hide();
        }
        if (this.rootLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.rootLayout.getParent()).removeView(this.rootLayout);
        }
        this.currentPanel = null;
        if (this.panelCallback != null) {
            this.panelCallback.onChallengePanelHide();
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void acceptChallengeMatch(long challengerId) {
        if (this.challengeModelController != null) {
            this.challengeModelController.acceptDirectChallenge(challengerId);
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void showRandomChallengeViewAndStartMatch() {
        // When offline, this only shows a toast: no panel change and no match request.
        if (!NetworkUtils.isNetworkAvailable()) {
            UtilHelper.showToast(this.mContext, 2131232642);
            return;
        }
        if (this.randomMatchPanel == null) {
            this.randomMatchPanel = new RandomMatchPanel(this.mContext, this);
        }
        // The panel is shown before the match starts; its waiting state, timer and waves begin in
        // its onShowComplete, after the entry transition.
        showPanel(this.randomMatchPanel);
        if (this.challengeModelController != null) {
            this.challengeModelController.startRandomChallenge();
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void cancelRandomMatch() {
        if (this.challengeModelController != null) {
            this.challengeModelController.cancelRandomChallenge();
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void showDirectChallengeWaitingViewAndRequestMatch(ChallengeUserInfo challengeUserInfo) {
        if (!NetworkUtils.isNetworkAvailable()) {
            UtilHelper.showToast(this.mContext, 2131232642);
        } else if (challengeUserInfo != null) {
            if (this.directChallengePanel == null) {
                this.directChallengePanel = new AlaChallengeDirectPanel(this.mContext, this);
            }
            // The target is set on every call because the same panel object is reused for
            // different users.
            this.directChallengePanel.setChallengeUserInfo(challengeUserInfo);
            showPanel(this.directChallengePanel);
            if (this.challengeModelController != null) {
                this.challengeModelController.startDirectChallenge(challengeUserInfo.userId);
            }
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void getChallengeTargetInfo(long challengeId) {
        if (this.challengeModelController != null) {
            this.challengeModelController.getChallengeTargetInfo(challengeId);
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void cancelDirectMatch(long challengeId) {
        if (this.challengeModelController != null) {
            this.challengeModelController.cancelDirectChallenge(challengeId);
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void requestChallengeTargetList(int pn, int count) {
        if (this.challengeModelController != null) {
            this.challengeModelController.getChallengeTargetList(pn, count);
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void showChallengeUserChooseView() {
        if (this.userChoosePanel == null) {
            this.userChoosePanel = new ChallengeUserPanel(this.mContext, this);
        }
        // Each time the chooser opens it requests page 1 with 30 entries; the reply arrives in
        // onGetTargetListSucc or onGetTargetListFail.
        requestChallengeTargetList(1, 30);
        showPanel(this.userChoosePanel);
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void showChallengeEntryView() {
        if (this.entryPanel == null) {
            this.entryPanel = new AlaChallengeEntryPanel(this.mContext, this, this.roomId);
        }
        // The challenger list request goes out before the panel is shown, and the reply lands in
        // onGetChallengerListSucc.
        this.challengeModelController.getDirectChallengerList();
        showPanel(this.entryPanel);
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void showErrorView(String errorMsg) {
        if (this.errorPanel == null) {
            this.errorPanel = new AlaChallengeErrorPanel(this.mContext, this);
        }
        this.errorPanel.showErrorTip(errorMsg);
        showPanel(this.errorPanel);
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void gotoPk() {
        if (this.panelCallback != null) {
            this.panelCallback.onStartPk();
        }
    }

    private void showWaitingView() {
        if (this.waitingPanel == null) {
            this.waitingPanel = new ChallengeEntryPanel2(this.mContext, this);
        }
        showPanel(this.waitingPanel);
    }

    /**
     * Example: going from the entry panel to the random match panel hides the entry panel and
     * passes its default height, so the new panel tweens from that height to its own. From an
     * empty layer it passes 0 and plays the enter animation. Showing the current panel again
     * passes its own height, so it skips animation and goes straight to onShowComplete.
     */
    private void showPanel(BasePanel panel) {
        if (panel != null) {
            this.rootLayout.removeAllViews();
            if (this.currentPanel != null) {
                this.currentPanel.hide();
            }
            // currentPanel is updated only after show, so the height passed in is the outgoing
            // panel's height.
            panel.show(this.rootLayout, this.currentPanel == null ? 0 : this.currentPanel.getDefaultHeight());
            this.currentPanel = panel;
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onRandomMatchResult(boolean hasError, String errorMsg, ChallengeMatchInfo matchInfo) {
        // The random panel is updated when an error message is present, or when hasError is set
        // and matchInfo is non-null; the callback gets the match info only in the second case.
        if (this.randomMatchPanel != null && (!StringUtils.isNull(errorMsg) || (hasError && matchInfo != null))) {
            this.randomMatchPanel.onMatchResult(matchInfo);
        }
        if (hasError && matchInfo != null && this.panelCallback != null) {
            this.panelCallback.onUpdateMatchInfo(matchInfo);
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onRandomMatchFailed(int errorCode, String errorMsg) {
        // Shows the message and returns to the entry panel, which also requests the challenger
        // list again.
        UtilHelper.showToast(this.mContext, errorMsg);
        showChallengeEntryView();
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onCancelRandomResult(int errorCode, String errorMsg, ChallengeMatchInfo matchInfo) {
        // Code 1 with match info and an existing random panel forwards the info, and code 0
        // returns to the entry panel. Every other case, including code 1 with null info, shows
        // errorMsg, or the default cancel-failure text when errorMsg is empty.
        if (errorCode == 1 && matchInfo != null && this.randomMatchPanel != null) {
            this.randomMatchPanel.onMatchResult(matchInfo);
            if (this.panelCallback != null) {
                this.panelCallback.onUpdateMatchInfo(matchInfo);
            }
        } else if (errorCode == 0) {
            showChallengeEntryView();
        } else if (!StringUtils.isNull(errorMsg)) {
            UtilHelper.showToast(this.mContext, errorMsg);
        } else {
            UtilHelper.showToast(this.mContext, this.mContext.getString(R.string.ala_challenge_panel_cancle_fail));
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onDirectChallengeResult(int errorCode, String errorMsg, ChallengeMatchInfo matchInfo) {
        // A null matchInfo is ignored whatever the error code.
        if (matchInfo != null) {
            if (this.directChallengePanel != null) {
                this.directChallengePanel.onMatchResult(matchInfo);
            }
            if (this.panelCallback != null) {
                this.panelCallback.onUpdateMatchInfo(matchInfo);
            }
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onDirectMatchFailed(int errorCode, String errorMsg) {
        UtilHelper.showToast(this.mContext, errorMsg);
        showChallengeEntryView();
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onCancelDirectResult(int errorCode, String errorMsg, ChallengeMatchInfo matchInfo) {
        // Only codes 101, 100 and 102 are handled, and any other code does nothing; code 101
        // forwards matchInfo without a null check.
        if (errorCode == 101) {
            if (this.directChallengePanel != null) {
                this.directChallengePanel.onMatchResult(matchInfo);
            }
            if (this.panelCallback != null) {
                this.panelCallback.onUpdateMatchInfo(matchInfo);
            }
        } else if (errorCode == 100) {
            showChallengeEntryView();
        } else if (errorCode == 102) {
            if (!StringUtils.isNull(errorMsg)) {
                UtilHelper.showToast(this.mContext, errorMsg);
            } else {
                UtilHelper.showToast(this.mContext, this.mContext.getString(R.string.ala_challenge_panel_cancle_fail));
            }
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onAcceptChallengeSucc(boolean hasError, ChallengeMatchInfo matchInfo) {
        // Only hasError with non-null match info shows the accept panel and updates the callback;
        // the other cases end in a toast, which uses stateText when it is present.
        if (matchInfo == null) {
            UtilHelper.showToast(this.mContext, this.mContext.getString(R.string.ala_challenge_panel_random_fail_title));
        } else if (hasError) {
            if (this.successPanel == null) {
                this.successPanel = new AlaChallengeAcceptPanel(this.mContext, this);
            }
            this.successPanel.setMatchInfo(matchInfo);
            showPanel(this.successPanel);
            if (this.panelCallback != null) {
                this.panelCallback.onUpdateMatchInfo(matchInfo);
            }
        } else if (!StringUtils.isNull(matchInfo.stateText)) {
            UtilHelper.showToast(this.mContext, matchInfo.stateText);
        } else {
            UtilHelper.showToast(this.mContext, this.mContext.getString(R.string.ala_challenge_panel_random_fail_title));
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onAcceptChallengeFail(int errorCode, String errorMsg) {
        if (!StringUtils.isNull(errorMsg)) {
            UtilHelper.showToast(this.mContext, errorMsg);
        } else {
            UtilHelper.showToast(this.mContext, this.mContext.getString(R.string.ala_challenge_panel_random_fail_title));
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onGetTargetInfoSucc(ChallengeUserInfo challengeUserInfo) {
        if (challengeUserInfo != null) {
            // A target that cannot be challenged keeps the chooser open: a toast is shown and the
            // chooser's entry for that user is refreshed with the new info.
            if (challengeUserInfo.canChallenge) {
                showDirectChallengeWaitingViewAndRequestMatch(challengeUserInfo);
                return;
            }
            UtilHelper.showToast(this.mContext, this.mContext.getString(R.string.ala_challenge_panel_host_challenging));
            if (this.userChoosePanel != null) {
                this.userChoosePanel.updateUser(challengeUserInfo);
            }
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onGetTargetInfoFail(int errorCode, String errorMsg) {
        if (!StringUtils.isNull(errorMsg)) {
            UtilHelper.showToast(this.mContext, errorMsg);
        } else {
            UtilHelper.showToast(this.mContext, this.mContext.getString(R.string.ala_challenge_panel_request_fail));
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onGetChallengerListSucc(List<ChallengeUserInfo> challengerList) {
        // If the reply arrives before the entry panel exists, the panel is created here so the
        // list is still stored on it.
        if (this.entryPanel == null) {
            this.entryPanel = new AlaChallengeEntryPanel(this.mContext, this, this.roomId);
        }
        this.entryPanel.updateChallengers(challengerList);
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onGetChallengerListFail(int errorCode, String errorMsg) {
        if (!StringUtils.isNull(errorMsg)) {
            UtilHelper.showToast(this.mContext, errorMsg);
        } else {
            UtilHelper.showToast(this.mContext, this.mContext.getString(R.string.ala_challenge_panel_request_fail));
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onGetTargetListSucc(ChallengePageInfo challengePageInfo, List<ChallengeUserInfo> userList) {
        // Replies that arrive before the chooser has been created are dropped.
        if (this.userChoosePanel != null) {
            this.userChoosePanel.onPageLoaded(challengePageInfo, userList);
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onGetTargetListFail(int errorCode, String errorMsg) {
        if (this.userChoosePanel != null) {
            this.userChoosePanel.onLoadError(errorCode, errorMsg);
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onChallengeStart(ChallengeMetaInfo metaInfo, ChallengeWrapData hostChallengerData, ChallengeWrapData guestChallengerData) {
        // Acts only while the layer is attached; the callback is told at once, before the exit
        // animation finishes.
        if (this.rootLayout.getParent() != null) {
            removeView();
            if (this.panelCallback != null) {
                this.panelCallback.onStartChallenge();
            }
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onChallengePunishment(ChallengeMetaInfo metaInfo, ChallengeWrapData hostChallengerData, ChallengeWrapData guestChallengerData) {
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onChallengeGameOver(ChallengeMetaInfo metaInfo, ChallengeWrapData hostChallengerData, ChallengeWrapData guestChallengerData) {
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onChallengeAvtsFail(ChallengeMetaInfo info, ChallengeWrapData hostChallengerData, ChallengeWrapData guestChallengerData) {
        // onChallengeAvtsFail only closes the panel layer.
        removeView();
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onChallengeEntryClick() {
        if (this.panelCallback != null) {
            this.panelCallback.onChallengeEntryClick();
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void updateChallengerCount(int count) {
        // The waiting panel is created if needed, so the count is stored even before the panel is
        // first shown.
        if (this.waitingPanel == null) {
            this.waitingPanel = new ChallengeEntryPanel2(this.mContext, this);
        }
        this.waitingPanel.updateChallengerCount(count);
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void updateEntryBubbleChallengerCount(int count) {
        this.challengeModelController.updateEntryBubbleChallengerCount(count);
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void setPkEntryCallback(IAlaChallengePanelCallback panelCallback) {
        this.panelCallback = panelCallback;
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public boolean onBackKeyDown() {
        // When no panel is shown, the back key is not consumed.
        if (this.currentPanel == null) {
            return false;
        }
        return this.currentPanel.onBackKeyDown();
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public void onDestory() {
        // Clears the entry panel's list and drops pending handler posts, including a
        // finishRemoveView that has not run yet; the layer itself is not detached here.
        if (this.entryPanel != null) {
            this.entryPanel.clearChallengers();
        }
        this.mHandler.removeCallbacksAndMessages(null);
    }

    @Override // com.baidu.ala.challenge.IAlaChallengePanelController
    public boolean isActive() {
        // True from show until finishRemoveView detaches the layer, including while the exit
        // animation runs.
        return this.rootLayout.getParent() != null;
    }
}
