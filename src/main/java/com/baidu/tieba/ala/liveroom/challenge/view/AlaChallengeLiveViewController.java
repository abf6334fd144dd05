/*
 * Runs the on-screen side of a live head-to-head challenge. It inserts a full-screen challenge
 * view over the room, plays its enter and exit animations, and reacts to stage events, all-in
 * events and player first-frame signals. Every stage callback goes through setupChallengeView,
 * which inserts the view and starts the enter animation on its first call; ChallengeAnimController
 * then reports back through animCallBack. The anchor and rival frame fades each wait for both the
 * end of the enter animation and the matching first frame. releaseChallengeResources clears the
 * shared flags so a later challenge runs the same cycle again.
 */
package com.baidu.tieba.ala.liveroom.challenge.view;

import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.adp.base.LoadDataCallBack;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.challenge.IAlaChallengeLiveViewCallBack;
import com.baidu.ala.challenge.IAlaChallengeLiveViewController;
import com.baidu.ala.challenge.IAlaLiveChallengeModelController;
import com.baidu.ala.challenge.data.ChallengeMetaInfo;
import com.baidu.ala.challenge.data.ChallengeWrapData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.im.ALALivingImModel;
import com.baidu.ala.liveroom.view.IAlaLiveView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.atomData.AlaPersonCardActivityConfig;
import com.baidu.tbadk.core.dialog.BdToast;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.ala.liveroom.challenge.RandomBoomController;
import com.baidu.tieba.ala.liveroom.challenge.rewardDialog.AlaChallengeRewardData;
import com.baidu.tieba.ala.liveroom.challenge.rewardDialog.AlaChallengeRewardModel;
import com.baidu.tieba.ala.liveroom.challenge.rewardDialog.RewardDialogFactory;
import com.baidu.tieba.pb.interactionpopupwindow.InteractionPopupDialog;
import com.baidu.tieba.pluginAla.R;

public class AlaChallengeLiveViewController implements IAlaChallengeLiveViewController {
    /**
     * Created in the constructor, so it posts to that thread's Looper; it runs both the all-in
     * countdown ticks and the 5 s delayed finish, and onDestroy cancels both at once.
     */
    private Handler mHandler;
    private TbPageContext mTbPageContext;
    private ViewGroup mParentView;
    private AlaChallengeLiveView challengeLiveView;
    private ChallengeAnimController challengeAnimator;
    private IAlaChallengeLiveViewCallBack liveViewCallBack;
    private RandomBoomController liveRoomChallengeHelper;
    private InteractionPopupDialog rewardDialog;
    private AlaChallengeCountDown countDownView;
    private AlaLiveShowData liveShowData;
    private String mFromType;
    /**
     * True from the first setupChallengeView of a challenge until releaseChallengeResources; it
     * limits view insertion and the enter animation to once per challenge and is the only gate in
     * onChallengeGameOver.
     */
    private boolean challengePrepared = false;
    /**
     * Set when the enter animation ends; until then later stage updates are not bound to the view
     * and neither frame fade can start.
     */
    private boolean liveShowAnimDone = false;
    /**
     * Raised by each stage callback and cleared at the end of the exit animation and in release;
     * onAnchorFadeOutFinished detaches the view only while it is false, and isActive returns it.
     */
    private boolean challengeActive = false;
    /**
     * Starts true and only onChallengeStart clears it; an all-in contract with neither side
     * flagged plays the animation on both sides only while this is false.
     */
    private boolean punishmentMode = true;
    /**
     * Picks the back-confirm message and keeps the host's contract statistic to one per challenge;
     * it is cleared on game over and in onChallengeAvtsFail.
     */
    private boolean allInContracted = false;
    private boolean rivalAllIn = false;
    private boolean anchorAllIn = false;
    /**
     * Each of these two flags pairs with liveShowAnimDone to trigger one fade: the anchor flag
     * feeds tryShowLiveAnimEnd and the master flag feeds tryShowLiveAnimStart.
     */
    private boolean anchorFrameReady = false;
    private boolean masterFrameReady = false;
    /**
     * These three ids are copied from the latest stage data and sent with the reward request;
     * liveId stays -1 until anchor live info has arrived.
     */
    private long challengeId = 0;
    private long anchorUserId = 0;
    private long liveId = -1;
    /**
     * Filled by updateLiveInfo and passed along when a person card is opened.
     */
    private long liveUserId = 0;
    /**
     * Seconds left in the all-in window; set back to 10 when the countdown reaches zero or the
     * all-in is contracted.
     */
    private int allInCountDown = 10;
    private boolean isHost = false;
    /**
     * Read only when deciding whether the start countdown appears: a host sees it only when this
     * flag is false.
     */
    private boolean hostRoleFlag = false;
    private boolean isRival = false;
    /**
     * While true, a tap on the rival's live only closes the soft keyboard instead of switching
     * rooms.
     */
    private boolean keyboardVisible = false;
    private IAlaLiveChallengeModelController challengeModelController;
    /**
     * Receives the end-of-animation events from ChallengeAnimController; the view-bound handlers
     * first check that the view is still attached, so events arriving after removeLiveView do
     * nothing.
     */
    private ChallengeAnimController.AnimationListener animCallBack = new ChallengeAnimController.AnimationListener() {
        @Override
        public void onEnterFinished() {
            if (AlaChallengeLiveViewController.this.challengeLiveView != null && AlaChallengeLiveViewController.this.challengeLiveView.getParent() != null) {
                // Marking the enter animation done before the fade checks below lets first frames
                // that arrived during the animation take effect now.
                AlaChallengeLiveViewController.this.liveShowAnimDone = true;
                if (AlaChallengeLiveViewController.this.liveViewCallBack != null) {
                    AlaChallengeLiveViewController.this.liveViewCallBack.afterChallengeLiveShowAnim();
                }
                AlaChallengeLiveViewController.this.challengeLiveView.setCloseBtnVisible(true);
                AlaChallengeLiveViewController.this.challengeLiveView.setAllInBtnVisible(true);
                AlaChallengeLiveViewController.this.challengeLiveView.setLiveContainerVisible(true);
                // The start countdown is shown only once per challenge
                if (!AlaSharedPrefHelper.getInstance().getBoolean("share_pre_key_challenge_count_down" + AlaChallengeLiveViewController.this.challengeId, false)) {
                    AlaSharedPrefHelper.getInstance().putBoolean("share_pre_key_challenge_count_down" + AlaChallengeLiveViewController.this.challengeId, true);
                    // The countdown appears for viewers who are neither host nor rival, and for a
                    // host whose hostRoleFlag is false; the key is written before this role test,
                    // so a role that never sees the countdown still marks the challenge as
                    // counted.
                    if ((!AlaChallengeLiveViewController.this.isRival && !AlaChallengeLiveViewController.this.isHost) || (!AlaChallengeLiveViewController.this.hostRoleFlag && AlaChallengeLiveViewController.this.isHost)) {
                        if (AlaChallengeLiveViewController.this.countDownView == null) {
                            AlaChallengeLiveViewController.this.countDownView = new AlaChallengeCountDown(AlaChallengeLiveViewController.this.mTbPageContext.getPageActivity());
                        }
                        // Existing params are reused so earlier rules are kept, and CENTER_IN_PARENT
                        // centres the countdown in its parent.
                        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (AlaChallengeLiveViewController.this.countDownView.getLayoutParams() != null) {
                            lParams = (RelativeLayout.LayoutParams) AlaChallengeLiveViewController.this.countDownView.getLayoutParams();
                        }
                        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        if (AlaChallengeLiveViewController.this.countDownView.getParent() != null) {
                            ((ViewGroup) AlaChallengeLiveViewController.this.countDownView.getParent()).removeView(AlaChallengeLiveViewController.this.countDownView);
                        }
                        AlaChallengeLiveViewController.this.challengeLiveView.getLiveContainerView().addView(AlaChallengeLiveViewController.this.countDownView, lParams);
                        AlaChallengeLiveViewController.this.countDownView.startCountDown();
                    }
                }
                // The host does not wait for an anchor first frame: raising the flag here lets
                // tryShowLiveAnimEnd fade the anchor straight away.
                if (AlaChallengeLiveViewController.this.isHost) {
                    AlaChallengeLiveViewController.this.anchorFrameReady = true;
                }
                // Both fades are tried here because a first frame may already have arrived while
                // liveShowAnimDone was false, when the try methods did nothing.
                AlaChallengeLiveViewController.this.tryShowLiveAnimEnd();
                AlaChallengeLiveViewController.this.tryShowLiveAnimStart();
            }
        }

        @Override
        public void onExitFinished() {
            if (AlaChallengeLiveViewController.this.challengeLiveView != null && AlaChallengeLiveViewController.this.challengeLiveView.getParent() != null) {
                AlaChallengeLiveViewController.this.challengeActive = false;
                if (AlaChallengeLiveViewController.this.liveViewCallBack != null) {
                    AlaChallengeLiveViewController.this.liveViewCallBack.afterChallengeLiveHided();
                }
                // Only the host requests a reward, using the ids stored by setupChallengeView.
                if (AlaChallengeLiveViewController.this.isHost) {
                    AlaChallengeLiveViewController.this.showRewardDialog();
                }
                AlaChallengeLiveViewController.this.challengeLiveView.setLiveContainerVisible(false);
                // liveShowAnimDone is still true here, as only release clears it, so raising both
                // flags forces both fades at exit whatever frames arrived; lowering them
                // afterwards keeps them from carrying into the next challenge.
                AlaChallengeLiveViewController.this.anchorFrameReady = true;
                AlaChallengeLiveViewController.this.masterFrameReady = true;
                AlaChallengeLiveViewController.this.tryShowLiveAnimEnd();
                AlaChallengeLiveViewController.this.tryShowLiveAnimStart();
                AlaChallengeLiveViewController.this.anchorFrameReady = false;
                AlaChallengeLiveViewController.this.masterFrameReady = false;
            }
        }

        @Override
        public void onAnchorFadeOutFinished() {
            if (AlaChallengeLiveViewController.this.challengeLiveView != null && AlaChallengeLiveViewController.this.challengeLiveView.getParent() != null) {
                // After the exit animation challengeActive is false, so this fade completion is
                // the step that detaches the view and resets all challenge state; during a running
                // challenge it only clears the flag.
                if (!AlaChallengeLiveViewController.this.challengeActive) {
                    AlaChallengeLiveViewController.this.removeLiveView();
                    AlaChallengeLiveViewController.this.releaseChallengeResources();
                }
                AlaChallengeLiveViewController.this.anchorFrameReady = false;
            }
        }

        @Override
        public void onRivalFadeOutFinished() {
            AlaChallengeLiveViewController.this.masterFrameReady = false;
        }
    };
    private AlaChallengeLiveView.ViewClickCallBack viewClickListener = new AlaChallengeLiveView.ViewClickCallBack() {
        @Override
        public void onCloseBtnClick() {
            AlaChallengeLiveViewController.this.showBackConfirmDialog();
        }

        @Override
        public void onAllInBtnClick() {
            // On success onRequestAllInResult hides the button; on failure it shows a toast and
            // the button stays.
            AlaChallengeLiveViewController.this.challengeModelController.requestAllIn();
        }

        @Override
        public void onUserInfoClick(ChallengeWrapData wrapData) {
            if (wrapData != null) {
                // Opens the person card by sending the config in a CustomMessage; the tapped
                // user's data goes along with the room owner's id from updateLiveInfo.
                AlaPersonCardActivityConfig personCardActivityConfig = new AlaPersonCardActivityConfig(AlaChallengeLiveViewController.this.mTbPageContext.getPageActivity(), String.valueOf(wrapData.userInfo.userId), wrapData.userInfo.userName, wrapData.userInfo.portrait, wrapData.userInfo.sex, wrapData.userInfo.levelId, null, null, 0L, wrapData.userInfo.fansCount, wrapData.userInfo.followCount, wrapData.userInfo.userStatus, String.valueOf(wrapData.liveInfo.group_id), String.valueOf(wrapData.liveInfo.live_id), false, String.valueOf(AlaChallengeLiveViewController.this.liveUserId), wrapData.userInfo.appId);
                CustomMessage customMessage = new CustomMessage(2002001, personCardActivityConfig);
                MessageManager.getInstance().sendMessage(customMessage);
            }
        }

        @Override
        public void onRivalLiveClick(ChallengeWrapData wrapData) {
            String swId;
            // Only non-host viewers may jump to the rival's room, and each tap does at most one
            // thing, in this order: close the keyboard, report no network, or open the room.
            if (!AlaChallengeLiveViewController.this.isHost) {
                if (AlaChallengeLiveViewController.this.keyboardVisible) {
                    DeviceUtils.hideSoftKeyPad(AlaChallengeLiveViewController.this.mTbPageContext.getPageActivity(), AlaChallengeLiveViewController.this.challengeLiveView);
                } else if (!NetworkUtils.isNetworkAvailable()) {
                    AlaChallengeLiveViewController.this.mTbPageContext.showToast(R.string.ala_no_network);
                } else if (wrapData != null && wrapData.liveInfo != null) {
                    AlaLiveInfoCoreData aLaLiveData = new AlaLiveInfoCoreData();
                    aLaLiveData.liveID = wrapData.liveInfo.live_id;
                    aLaLiveData.rtmpUrl = wrapData.liveInfo.getRtmpUrl();
                    aLaLiveData.userName = wrapData.liveInfo.user_name;
                    aLaLiveData.userID = wrapData.liveInfo.user_id;
                    aLaLiveData.liveCover = wrapData.liveInfo.getLiveCover();
                    // The from tag keeps two home-tab origins unchanged and labels every other
                    // origin, null included, as "live_pk_switch".
                    String from = "live_pk_switch";
                    if ("home_live_tab_main".equals(AlaChallengeLiveViewController.this.mFromType)) {
                        from = "home_live_tab_main";
                    } else if ("home_live_tab_my_concern".equals(AlaChallengeLiveViewController.this.mFromType)) {
                        from = "home_live_tab_my_concern";
                    }
                    AlaLiveRoomActivityConfig activityConfig = new AlaLiveRoomActivityConfig(AlaChallengeLiveViewController.this.mTbPageContext.getPageActivity(), aLaLiveData, null, from, null, false, null, null);
                    CustomMessage customMessage = new CustomMessage(2002001, activityConfig);
                    MessageManager.getInstance().sendMessage(customMessage);
                    StatisticItem statics = new StatisticItem("c13057");
                    TiebaStatic.log(statics);
                }
            }
        }
    };
    /**
     * Ticks once per second while the rival's all-in window is open and writes the remaining
     * seconds into the view.
     */
    private Runnable allInCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing itself first leaves at most one queued tick, even if startAllInCountDown
            // posts again while a tick is waiting.
            AlaChallengeLiveViewController.this.mHandler.removeCallbacks(this);
            // Values below 10 use the time1 string and 10 uses the other one.
            String countDownTime = AlaChallengeLiveViewController.this.allInCountDown < 10 ? AlaChallengeLiveViewController.this.mTbPageContext.getPageActivity().getResources().getString(R.string.ala_challenge_all_in_countdown_time1, String.valueOf(AlaChallengeLiveViewController.this.allInCountDown)) : AlaChallengeLiveViewController.this.mTbPageContext.getPageActivity().getResources().getString(R.string.ala_challenge_all_in_countdown_time, String.valueOf(AlaChallengeLiveViewController.this.allInCountDown));
            AlaChallengeLiveViewController.this.challengeLiveView.setAllInCountDownText(countDownTime);
            // Starting from 10, the texts 10, 9, … 0 appear over ten seconds, eleven in all; at 0
            // the count goes back to 10 and the button and text are hidden instead of posting
            // another tick.
            if (AlaChallengeLiveViewController.this.allInCountDown <= 0) {
                AlaChallengeLiveViewController.this.allInCountDown = 10;
                AlaChallengeLiveViewController.this.mHandler.removeCallbacks(this);
                AlaChallengeLiveViewController.this.challengeLiveView.setAllInBtnVisible(false);
                AlaChallengeLiveViewController.this.challengeLiveView.setAllInCountDownTextVisible(false);
                return;
            }
            AlaChallengeLiveViewController.this.allInCountDown--;
            AlaChallengeLiveViewController.this.mHandler.postDelayed(this, 1000L);
        }
    };

    public AlaChallengeLiveViewController(TbPageContext tbPageContext) {
        this.mTbPageContext = tbPageContext;
        this.mHandler = new Handler();
        // The animator gets its listener and frame size before any challenge can start.
        this.challengeAnimator = new ChallengeAnimController(tbPageContext.getPageActivity());
        this.challengeAnimator.setListener(this.animCallBack);
        // Frames are half the screen width with a 4:3 height in integer math: a 1080 px wide
        // screen gives 540 × 720.
        int frameW = DeviceUtils.getScreenDimensions(this.mTbPageContext.getPageActivity())[0] / 2;
        this.challengeAnimator.setFrameSize(frameW, (frameW * 4) / 3);
        this.liveRoomChallengeHelper = new RandomBoomController(this.mTbPageContext, null, false);
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void setTargetView(ViewGroup targetView) {
        // Must be set before the first stage callback, because addLiveViewToParent does nothing
        // without a parent.
        this.mParentView = targetView;
        this.liveRoomChallengeHelper.setLiveView(targetView);
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void initData(boolean isRival, ALALivingImModel liveModel, boolean isHost, boolean hostRoleFlag) {
        // isHost is copied into the view only when it is first created, so these flags need to be
        // set before the first challenge setup.
        this.isRival = isRival;
        this.isHost = isHost;
        this.hostRoleFlag = hostRoleFlag;
        this.liveRoomChallengeHelper.setImModel(liveModel, false);
    }

    private void createLiveView() {
        // Created once and reused for later challenges, since release keeps the view object.
        if (this.challengeLiveView == null) {
            this.challengeLiveView = new AlaChallengeLiveView(this.mTbPageContext.getPageActivity());
            this.challengeLiveView.setIsHost(this.isHost);
            this.challengeLiveView.setViewClickCallBack(this.viewClickListener);
        }
    }

    private void addLiveViewToParent() {
        if (this.challengeLiveView != null && this.mParentView != null) {
            // A view can have only one parent, so it is detached from any earlier parent before
            // being added again.
            if (this.challengeLiveView.getParent() != null) {
                ((ViewGroup) this.challengeLiveView.getParent()).removeView(this.challengeLiveView);
            }
            // Insert before the first live player view, or at index 2 when there is none
            int index = 0;
            // Examples: children [bg, overlay, player, chat] give index 2 at the player; [bg]
            // gives 0; [bg, overlay, chat] gives 2; [player, a, b] gives 0.
            if (this.mParentView.getChildCount() >= 2) {
                index = 2;
            }
            int i = 0;
            while (true) {
                if (i >= this.mParentView.getChildCount()) {
                    break;
                } else if (!(this.mParentView.getChildAt(i) instanceof IAlaLiveView)) {
                    i++;
                } else {
                    index = i;
                    break;
                }
            }
            // The first insertion sizes the view to the full screen rect; later insertions keep
            // the params it already has, which notifyScreenSizeChanged may have resized.
            if (this.challengeLiveView.getLayoutParams() == null) {
                Rect showRect = DeviceUtils.getScreenRect(this.mTbPageContext.getPageActivity());
                ViewGroup.LayoutParams parentLp = new ViewGroup.LayoutParams(showRect.width(), showRect.height());
                this.mParentView.addView(this.challengeLiveView, index, parentLp);
                return;
            }
            this.mParentView.addView(this.challengeLiveView, index);
        }
    }

    private void removeLiveView() {
        if (this.challengeLiveView != null && this.challengeLiveView.getParent() != null) {
            ((ViewGroup) this.challengeLiveView.getParent()).removeView(this.challengeLiveView);
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void setChallengeController(IAlaLiveChallengeModelController iAlaLiveChallengeModelController) {
        this.challengeModelController = iAlaLiveChallengeModelController;
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void setAlaChallengeLiveChangedCallBack(IAlaChallengeLiveViewCallBack callBack) {
        this.liveViewCallBack = callBack;
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void onKeyboardVisibilityChanged(boolean isShown) {
        this.keyboardVisible = isShown;
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void onMasterPlayerFirstFrame() {
        // Same effect as onFirstFrame(2).
        this.masterFrameReady = true;
        tryShowLiveAnimStart();
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void onFirstFrame(int playerType) {
        // Type 1 feeds the anchor fade and type 2 the rival fade; any other value is ignored.
        if (1 == playerType) {
            this.anchorFrameReady = true;
            tryShowLiveAnimEnd();
        }
        if (2 == playerType) {
            this.masterFrameReady = true;
            tryShowLiveAnimStart();
        }
    }

    private void tryShowLiveAnimEnd() {
        // Fades out the anchor placeholder only after the enter animation and the anchor frame,
        // then clears the anchor background image.
        if (this.liveShowAnimDone && this.anchorFrameReady) {
            this.challengeAnimator.fadeOutAnchor(this.challengeLiveView);
            if (this.challengeLiveView != null && this.challengeLiveView.getAnchorAnimLiveBgView() != null) {
                this.challengeLiveView.getAnchorAnimLiveBgView().setImageDrawable(null);
            }
        }
    }

    private void tryShowLiveAnimStart() {
        // Fades out the rival placeholder only after the enter animation and the master player's
        // first frame.
        if (this.liveShowAnimDone && this.masterFrameReady) {
            this.challengeAnimator.fadeOutRival(this.challengeLiveView);
        }
    }

    private void updateBoom(ChallengeMetaInfo metaInfo) {
        // Example: boomEndTime 100, nowTime 90, boomTotalTime 12, stageStartTime 89 give timeToEnd
        // 10, isLastTenSecond true (10 ≥ 10), isFromMoment true (1 < 3), so isInitCountDown is
        // false.
        if (metaInfo != null && metaInfo.boomData != null) {
            if (metaInfo.boomData.isStartBoom) {
                int timeToEnd = (int) (metaInfo.boomData.boomEndTime - metaInfo.nowTime);
                boolean isLastTenSecond = timeToEnd >= metaInfo.boomData.boomTotalTime - 2;
                boolean isFromMoment = metaInfo.nowTime - metaInfo.stageStartTime < 3;
                boolean isInitCountDown = isLastTenSecond && !isFromMoment;
                // The pending flag is set before showBoom, so later updates go to updateCountdown.
                if (!this.liveRoomChallengeHelper.getBoomPending()) {
                    this.liveRoomChallengeHelper.setBoomPending(true);
                    this.liveRoomChallengeHelper.showBoom(timeToEnd, isInitCountDown);
                    return;
                }
                this.liveRoomChallengeHelper.updateCountdown(timeToEnd);
                return;
            } else if (this.liveRoomChallengeHelper.isStarted()) {
                this.liveRoomChallengeHelper.release();
            }
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void onChallengeStart(ChallengeMetaInfo metaInfo, ChallengeWrapData anchor, ChallengeWrapData rival) {
        // Boom state is updated before the view is set up; the other stages do not call
        // updateBoom.
        this.challengeActive = true;
        this.punishmentMode = false;
        updateBoom(metaInfo);
        setupChallengeView(metaInfo, anchor, rival);
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void onChallengePunishment(ChallengeMetaInfo metaInfo, ChallengeWrapData anchor, ChallengeWrapData rival) {
        // In punishment the all-in animations and button are hidden, and the all-in label appears
        // only when both sides went all in.
        this.challengeActive = true;
        this.punishmentMode = true;
        setupChallengeView(metaInfo, anchor, rival);
        hideAllInAnim();
        if (this.anchorAllIn && this.rivalAllIn) {
            this.challengeLiveView.setAllInLabelVisible(true);
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void onChallengeGameOver(final ChallengeMetaInfo metaInfo, final ChallengeWrapData anchor, final ChallengeWrapData rival) {
        // Nothing is shown when no challenge view was set up, but the all-in flags below are reset
        // in every case.
        if (this.challengePrepared) {
            this.challengeActive = true;
            this.punishmentMode = true;
            // The final data is bound (the result shown comes from it). Result type 2 keeps the
            // view for 5 s before the exit. Any other type exits at once.
            setupChallengeView(metaInfo, anchor, rival);
            if (metaInfo.challengeResultType == 2) {
                this.mHandler.postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        AlaChallengeLiveViewController.this.finishChallengeView(anchor);
                    }
                }, 5000L);
            } else {
                finishChallengeView(anchor);
            }
            // The boom helper is released at once, even when the view finish is delayed by 5 s.
            if (this.liveRoomChallengeHelper != null) {
                this.liveRoomChallengeHelper.release();
            }
        }
        this.anchorAllIn = false;
        this.rivalAllIn = false;
        this.allInContracted = false;
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void onChallengeAvtsFail(ChallengeMetaInfo metaInfo, ChallengeWrapData anchor, ChallengeWrapData rival) {
        // Only allows a later contract to count again; the view is left as it is.
        this.allInContracted = false;
    }

    private void setupChallengeView(ChallengeMetaInfo metaInfo, ChallengeWrapData anchor, ChallengeWrapData rival) {
        // Ids are refreshed on every call. Calls made after the first one but before the enter
        // animation ends only update ids, and binding resumes with the next update after
        // liveShowAnimDone is set.
        if (metaInfo != null) {
            this.challengeId = metaInfo.challengeId;
        }
        if (anchor != null) {
            if (anchor.userInfo != null) {
                this.anchorUserId = anchor.userInfo.userId;
            }
            if (anchor.liveInfo != null) {
                this.liveId = anchor.liveInfo.live_id;
            }
        }
        // On the first call of a challenge the parent callback is told first, then the view is
        // created, inserted and bound, and the enter animation starts.
        if (!this.challengePrepared) {
            this.challengePrepared = true;
            if (this.liveViewCallBack != null) {
                this.liveViewCallBack.prepareChallengeLiveShowed();
            }
            createLiveView();
            addLiveViewToParent();
            // Clearing the all-in and frame flags here keeps state from a previous challenge from
            // triggering fades or all-in branches.
            this.anchorAllIn = false;
            this.rivalAllIn = false;
            this.anchorFrameReady = false;
            this.masterFrameReady = false;
            if (this.challengeAnimator != null && this.challengeLiveView != null) {
                // The first bind passes true; later updates pass false.
                this.challengeLiveView.bindData(metaInfo, anchor, rival, true);
                this.challengeLiveView.setRivalUserViewBg(rival);
                this.challengeLiveView.setAnchorUserViewBg(anchor);
                if (this.liveViewCallBack != null) {
                    this.liveViewCallBack.beforeChallengeLiveShowAnim(metaInfo, anchor, rival);
                }
                if (this.challengeAnimator != null) {
                    this.challengeAnimator.playEnterAnimation(this.mTbPageContext.getPageActivity(), this.challengeLiveView);
                }
            }
        }
        if (this.liveShowAnimDone && this.challengeLiveView != null) {
            // After the enter animation every stage update is bound to the view.
            this.challengeLiveView.bindData(metaInfo, anchor, rival, false);
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void updateLiveInfo(AlaLiveShowData liveShowData) {
        // Null input is ignored and the previous data is kept.
        if (liveShowData != null) {
            this.liveShowData = liveShowData;
            if (liveShowData.mUserInfo != null) {
                this.liveUserId = liveShowData.mUserInfo.userId;
            }
        }
    }

    private void hideAllInAnim() {
        // Hides both all-in images and the button and releases their animations; a later all-in
        // event can show them again.
        if (this.challengeLiveView != null) {
            this.challengeLiveView.getAnchorLiveAllInAnimImg().setVisibility(View.GONE);
            this.challengeLiveView.getRivalLiveAllInAnimImg().setVisibility(View.GONE);
            this.challengeLiveView.setAllInBtnVisible(false);
            this.challengeAnimator.releaseViews(false, this.challengeLiveView.getAnchorLiveAllInAnimImg(), this.challengeLiveView.getRivalLiveAllInAnimImg());
        }
    }

    private void finishChallengeView(ChallengeWrapData anchor) {
        // Runs the teardown in order: parent callback, all-in cleanup, anchor background,
        // game-over state, then the exit animation, whose end reaches onExitFinished and then the
        // anchor fade that removes the view.
        if (this.liveViewCallBack != null) {
            this.liveViewCallBack.prepareChallengeLiveHided();
        }
        hideAllInAnim();
        if (this.challengeLiveView != null) {
            this.challengeLiveView.setAnchorUserViewBg(anchor);
        }
        if (this.challengeLiveView != null) {
            this.challengeLiveView.setAllInLabelVisible(false);
            this.challengeLiveView.onGameOver();
            this.challengeAnimator.releaseViews(false, this.challengeLiveView.getAnchorLiveAllInAnimImg(), this.challengeLiveView.getRivalLiveAllInAnimImg());
            this.challengeAnimator.playExitAnimation(this.mTbPageContext.getPageActivity(), this.challengeLiveView);
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void onQuiteCurrentLiveRoom() {
        // Only an active challenge is torn down; it happens at once, with no exit animation, and
        // the boom helper is stopped rather than released.
        if (this.challengeActive) {
            if (this.liveViewCallBack != null) {
                this.liveViewCallBack.afterChallengeLiveHided();
            }
            if (this.challengeLiveView != null) {
                this.challengeLiveView.resetView();
            }
            if (this.liveRoomChallengeHelper != null) {
                this.liveRoomChallengeHelper.stop();
            }
            this.anchorFrameReady = false;
            this.masterFrameReady = false;
            releaseChallengeResources();
            removeLiveView();
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void onDestroy() {
        // A null token removes every pending runnable and message, including the countdown tick
        // and the delayed finish.
        this.mHandler.removeCallbacksAndMessages(null);
        if (this.rewardDialog != null) {
            this.rewardDialog.dismiss();
        }
        if (this.liveRoomChallengeHelper != null) {
            this.liveRoomChallengeHelper.onDestroy();
        }
        releaseChallengeResources();
        // Clearing the listener last means later animation events no longer reach this controller.
        this.challengeAnimator.setListener(null);
    }

    private void releaseChallengeResources() {
        // Resetting the three flags lets the next setupChallengeView insert the view and play the
        // enter animation again; the all-in flags are reset elsewhere.
        this.challengeAnimator.cancelAnimations();
        if (this.challengeLiveView != null) {
            this.challengeAnimator.releaseViews(false, this.challengeLiveView.getAnchorLiveAllInAnimImg(), this.challengeLiveView.getRivalLiveAllInAnimImg());
            this.challengeLiveView.releaseResource();
        }
        if (this.countDownView != null) {
            this.countDownView.stopCountDown();
        }
        this.challengeActive = false;
        this.challengePrepared = false;
        this.liveShowAnimDone = false;
    }

    private void showRewardDialog() {
        // Nothing is requested while a reward dialog is already showing.
        if (this.rewardDialog == null || !this.rewardDialog.isShowing()) {
            AlaChallengeRewardModel rewardModel = new AlaChallengeRewardModel(this.mTbPageContext);
            rewardModel.setLoadDataCallBack(new LoadDataCallBack() {
                @Override
                public void callback(Object data) {
                    if (data != null && (data instanceof AlaChallengeRewardData)) {
                        AlaChallengeRewardData rewardData = (AlaChallengeRewardData) data;
                        if (rewardData.errno == 0) {
                            // The check is repeated because the answer arrives later and a dialog
                            // may be showing by then.
                            if (AlaChallengeLiveViewController.this.rewardDialog == null || !AlaChallengeLiveViewController.this.rewardDialog.isShowing()) {
                                AlaChallengeLiveViewController.this.rewardDialog = RewardDialogFactory.createDialog(AlaChallengeLiveViewController.this.mTbPageContext, rewardData);
                                if (AlaChallengeLiveViewController.this.rewardDialog != null) {
                                    AlaChallengeLiveViewController.this.rewardDialog.show();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        // A non-zero errno shows the returned error message as a toast.
                        BdToast.makeText(AlaChallengeLiveViewController.this.mTbPageContext.getPageActivity(), rewardData.errMsg, 1).showToast();
                    }
                }
            });
            // The ids are the ones stored by the latest setupChallengeView.
            rewardModel.requestReward(this.challengeId, this.anchorUserId, this.liveId);
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void onRequestAllInResult(int cmdType, boolean isSuccess, String msg) {
        if (this.challengeLiveView != null) {
            // Success always hides the all-in button; only cmdType 1 also plays the anchor fire
            // animation, and only once per challenge.
            if (isSuccess) {
                this.challengeLiveView.setAllInBtnVisible(false);
                switch (cmdType) {
                    case 1:
                        if (!this.anchorAllIn) {
                            this.anchorAllIn = true;
                            this.challengeAnimator.playAllInFireAnim(this.mTbPageContext, this.challengeLiveView.getAnchorLiveAllInAnimImg());
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
            // A failed request shows the generic failure text; msg is not used.
            BdToast.makeText(this.mTbPageContext.getPageActivity(), this.mTbPageContext.getPageActivity().getText(R.string.ala_challenge_do_request_fail), 1).showToast();
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void onReceiveAnchorAllin() {
        // Repeated notices are ignored once the anchor is flagged all in.
        if (!this.anchorAllIn && this.challengeLiveView != null) {
            this.anchorAllIn = true;
            this.challengeAnimator.playAllInFireAnim(this.mTbPageContext, this.challengeLiveView.getAnchorLiveAllInAnimImg());
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void onReceiveRivalAllIn() {
        // The rival's first all-in also opens the 10 s countdown; repeated notices are ignored.
        if (!this.rivalAllIn && this.challengeLiveView != null) {
            this.rivalAllIn = true;
            startAllInCountDown();
            this.challengeAnimator.playAllInFireAnim(this.mTbPageContext, this.challengeLiveView.getRivalLiveAllInAnimImg());
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void onReceiveAllInContracted() {
        // Contracting ends the countdown, flags the missing side and hides the button and
        // countdown text.
        if (this.challengeLiveView != null) {
            if (this.isHost && !this.allInContracted) {
                this.allInContracted = true;
                StatisticItem statics = new StatisticItem("c13053");
                TiebaStatic.log(statics);
            }
            this.mHandler.removeCallbacks(this.allInCountDownRunnable);
            this.allInCountDown = 10;
            // Examples: anchor already all in → only the rival animation plays; both already
            // flagged → none; neither flagged in punishment mode → none.
            if (this.anchorAllIn && !this.rivalAllIn) {
                this.rivalAllIn = true;
                this.challengeAnimator.playAllInAnim(this.mTbPageContext, this.challengeLiveView.getRivalLiveAllInAnimImg());
            } else if (this.rivalAllIn && !this.anchorAllIn) {
                this.anchorAllIn = true;
                this.challengeAnimator.playAllInAnim(this.mTbPageContext, this.challengeLiveView.getAnchorLiveAllInAnimImg());
            } else if (!this.rivalAllIn && !this.anchorAllIn && !this.punishmentMode) {
                this.anchorAllIn = true;
                this.rivalAllIn = true;
                this.challengeAnimator.playAllInAnim(this.mTbPageContext, this.challengeLiveView.getRivalLiveAllInAnimImg());
                this.challengeAnimator.playAllInAnim(this.mTbPageContext, this.challengeLiveView.getAnchorLiveAllInAnimImg());
            }
            this.challengeLiveView.setAllInBtnVisible(false);
            this.challengeLiveView.setAllInCountDownTextVisible(false);
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void onReceiveAllInTimeOut() {
        // A timeout hides both all-in images and releases their animations, then hides the button
        // and the all-in label.
        if (this.challengeLiveView != null) {
            if (this.challengeAnimator != null) {
                this.challengeLiveView.getAnchorLiveAllInAnimImg().setVisibility(View.GONE);
                this.challengeLiveView.getRivalLiveAllInAnimImg().setVisibility(View.GONE);
                this.challengeAnimator.releaseViews(true, this.challengeLiveView.getAnchorLiveAllInAnimImg(), this.challengeLiveView.getRivalLiveAllInAnimImg());
            }
            this.challengeLiveView.setAllInBtnVisible(false);
            this.challengeLiveView.setAllInLabelVisible(false);
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void onSurrender(boolean isSuccess, String msg) {
        // Success enters punishment mode and hides the close button; failure shows msg as a toast,
        // or the generic failure text when msg is null or empty.
        if (isSuccess) {
            this.punishmentMode = true;
            this.challengeLiveView.setCloseBtnVisible(false);
            return;
        }
        String message = (String) this.mTbPageContext.getPageActivity().getText(R.string.ala_challenge_do_request_fail);
        if (!TextUtils.isEmpty(msg)) {
            message = msg;
        }
        BdToast.makeText(this.mTbPageContext.getPageActivity(), message, 1).showToast();
    }

    private void startAllInCountDown() {
        // The first tick runs right away through post, then the runnable schedules itself each
        // second.
        this.challengeLiveView.setAllInCountDownTextVisible(true);
        this.mHandler.post(this.allInCountDownRunnable);
    }

    private void showBackConfirmDialog() {
        // Back presses and outside taps cannot close the dialog; only its two buttons do.
        final TbAlertDialog dialog = new TbAlertDialog(this.mTbPageContext.getPageActivity());
        dialog.setAutoNight(false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDialogStyle(1);
        // An all-in that was already contracted gets its own confirmation message.
        if (this.allInContracted) {
            dialog.setMessageId(R.string.ala_challenge_all_in_back_confirm_tip);
        } else {
            dialog.setMessageId(R.string.ala_challenge_back_confirm_tip);
        }
        dialog.setPositiveButton(R.string.ala_challenge_back_confirm, new TbAlertDialog.OnButtonClickListener() {
            @Override // com.baidu.tbadk.core.dialog.TbAlertDialog.OnButtonClickListener
            public void onClick(TbAlertDialog clickedDialog) {
                clickedDialog.dismiss();
                // The surrender is asked of the model controller and a statistic is logged after
                // the dialog closes.
                AlaChallengeLiveViewController.this.challengeModelController.surrenderChallenge();
                StatisticItem statics = new StatisticItem("c13055");
                TiebaStatic.log(statics);
            }
        });
        dialog.setNegativeButton(R.string.ala_challenge_back_stay, new TbAlertDialog.OnButtonClickListener() {
            @Override // com.baidu.tbadk.core.dialog.TbAlertDialog.OnButtonClickListener
            public void onClick(TbAlertDialog clickedDialog) {
                clickedDialog.dismiss();
            }
        });
        dialog.create(this.mTbPageContext);
        dialog.show();
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void setFromType(String mFromType) {
        this.mFromType = mFromType;
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public void notifyScreenSizeChanged() {
        // Recomputes the frame size as the constructor does, then resizes the view to the new
        // screen rect and lets it lay out its parts.
        if (this.mTbPageContext != null) {
            if (this.challengeAnimator != null) {
                int w = DeviceUtils.getScreenDimensions(this.mTbPageContext.getPageActivity())[0] / 2;
                int h = (w * 4) / 3;
                this.challengeAnimator.setFrameSize(w, h);
            }
            if (this.challengeLiveView != null) {
                Rect screenRect = DeviceUtils.getScreenRect(this.mTbPageContext.getPageActivity());
                ViewGroup.LayoutParams lp = this.challengeLiveView.getLayoutParams();
                lp.width = screenRect.width();
                lp.height = screenRect.height();
                this.challengeLiveView.setLayoutParams(lp);
                this.challengeLiveView.notifyScreenSizeChanged();
            }
        }
    }

    @Override // com.baidu.ala.challenge.IAlaChallengeLiveViewController
    public boolean isActive() {
        return this.challengeActive;
    }
}
