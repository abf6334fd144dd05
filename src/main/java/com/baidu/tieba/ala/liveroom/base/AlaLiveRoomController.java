/*
 * Runs the live room screen for a viewer, with every child widget built with its fromMaster or
 * master flag set to false. init installs an HTTP rule and two credit message listeners.
 * onRoomReady then builds the header widgets, a right-hand column of floating widgets, the footer
 * operation panel and the IM message panel. After that, incoming IM messages, live-show updates
 * and audience updates are routed to whichever widgets exist. onLiveExit tears down the per-room
 * views but leaves the rule and listeners registered; only onDestory removes those. Almost every
 * callback null-checks its widget, because each widget is created lazily and some only for
 * live_type 1.
 */
package com.baidu.tieba.ala.liveroom.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.rule.HttpMessageRule;
import com.baidu.adp.framework.task.HttpMessageTask;
import com.baidu.adp.lib.convert.ParseUtils;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.widget.FloatingLayout;
import com.baidu.ala.credit.AlaCreditController;
import com.baidu.ala.credit.AlaCreditHelper;
import com.baidu.ala.credit.AlaCreditPopViewController;
import com.baidu.ala.data.AlaLiveAudienceData;
import com.baidu.ala.data.AlaLiveAudienceListData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.data.AlaLocationData;
import com.baidu.ala.data.AlaRelationData;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.im.IVelvoNiaPanelController;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.data.UserData;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.AppResIds;
import com.baidu.tieba.ala.liveroom.activeView.ActiveViewController;
import com.baidu.tieba.ala.liveroom.audience.AudienceCountView;
import com.baidu.tieba.ala.liveroom.audience.AudienceListController;
import com.baidu.tieba.ala.liveroom.challenge.ChallengeController;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallenfeInfoData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeQuestionData;
import com.baidu.tieba.ala.liveroom.challenge.data.ChallengeScoreData;
import com.baidu.tieba.ala.liveroom.challenge.listener.ChallengePhaseListener;
import com.baidu.tieba.ala.liveroom.challenge.ChallengeStatusListener;
import com.baidu.tieba.ala.liveroom.challenge.view.AlaChallengeRankListEnter;
import com.baidu.tieba.ala.liveroom.challenge.view.ChallengeView;
import com.baidu.tieba.ala.liveroom.charm.CharmViewController;
import com.baidu.tieba.ala.liveroom.controller.FreeGiftTaskController;
import com.baidu.tieba.ala.liveroom.controller.GuestPanelController;
import com.baidu.tieba.ala.liveroom.guide.LiveGuardManager;
import com.baidu.tieba.ala.liveroom.host.HostPanelController;
import com.baidu.tieba.ala.liveroom.operation.OperationListener;
import com.baidu.tieba.ala.liveroom.operation.OperationPanel;
import com.baidu.tieba.ala.liveroom.pk.PkView;
import com.baidu.tieba.ala.liveroom.zan.ZanController;
import com.baidu.tieba.im.message.chat.ChatMessage;
import com.compatible.menukey.MenuKeyUtils;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class AlaLiveRoomController extends LiveRoomController {
    /**
     * Resolved once when the class loads, so the application instance and its resources must
     * already exist by then.
     */
    private static final int maxPanelWidth = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(AppResIds.dimen.ds522);
    private ActiveViewController activeView;
    private AudienceCountView audienceCountView;
    private AudienceListController audienceListController;
    private ChallengeController challengeController;
    private ChallengeView challengeView;
    private CharmViewController charmController;
    private AlaChallengeRankListEnter challengeRankEnter;
    private AlaCreditController creditController;
    private AlaCreditHelper creditHelper;
    private AlaCreditPopViewController creditPopController;
    private FreeGiftTaskController freeGiftPanel;
    private GuestPanelController guestPanelController;
    private HostPanelController hostPanelController;
    private IVelvoNiaPanelController imPanelController;
    /**
     * Vertical column pinned to the top-right corner that holds the pk view, the active view and
     * the free-gift panel. It is created lazily by addRightColumn and set to null by onLiveExit,
     * so the next room gets a fresh column.
     */
    private LinearLayout rightColumn;
    private PkView pkView;
    /**
     * Frame wrapping the IM message list. Its bottom margin is the value
     * onKeyboardVisibilityChanged raises by the keyboard height and later restores.
     */
    private FrameLayout msgListRoot;
    private OperationPanel operationPanel;
    // Attaches the current challenge id to outgoing HTTP requests while a challenge is running.
    private HttpMessageRule challengeMessageRule = new HttpMessageRule(1021015) {
        @Override
        public HttpMessage process(HttpMessage httpMessage, HttpMessageTask httpMessageTask) {
            // Passes a null message through untouched. Outside the CHALLENGING stage, including
            // when no challenge controller exists, the request goes out without the extra
            // parameter.
            if (httpMessage != null && AlaLiveRoomController.this.challengeController != null && ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_CHALLENGING == AlaLiveRoomController.this.challengeController.getChallengeStatus()) {
                httpMessage.addParam("ala_challenge_id", AlaLiveRoomController.this.challengeController.getCurrentRoundId());
            }
            return httpMessage;
        }
    };
    /**
     * Receives an Integer credit status on message 2921356. The same id is re-dispatched by
     * liveSingleMessageReceived for "credit_notify" IM messages, so both sources converge here.
     * The status is stored in the room data so later widgets (the IM panel in onRoomReady) can
     * read it.
     */
    private CustomMessageListener creditStatusListener = new CustomMessageListener(2921356) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null && customResponsedMessage.getData() != null) {
                // Assumes the payload is an Integer; any other non-null payload would throw
                // ClassCastException here.
                int intValue = ((Integer) customResponsedMessage.getData()).intValue();
                AlaLiveRoomController.this.getRoomData().creditStatus = intValue;
                if (AlaLiveRoomController.this.imPanelController != null) {
                    AlaLiveRoomController.this.imPanelController.setCreditStatus(intValue);
                }
                if (AlaLiveRoomController.this.activeView != null) {
                    AlaLiveRoomController.this.activeView.setCreditStatus(intValue);
                    AlaLiveRoomController.this.activeView.updateView();
                }
                if (AlaCreditHelper.isCreditSucc(intValue)) {
                    // The popup controller is created on the first successful status and reused
                    // afterwards; onBackKeyDown and onDestory consult this same instance.
                    if (AlaLiveRoomController.this.creditPopController == null) {
                        AlaLiveRoomController.this.creditPopController = new AlaCreditPopViewController(AlaLiveRoomController.this.getRoomData().pageContext);
                    }
                    AlaLiveRoomController.this.creditPopController.showPopWindow();
                }
            }
        }
    };
    /**
     * Ignores the message content. It prepares the credit flow for the host's user id taken from
     * the current live show data, then opens the credit page. It does nothing if init has not
     * created creditHelper.
     */
    private CustomMessageListener creditPageListener = new CustomMessageListener(2921357) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (AlaLiveRoomController.this.creditHelper != null) {
                AlaLiveRoomController.this.creditHelper.prepareForCredit(String.valueOf(AlaLiveRoomController.this.getRoomData().liveModel.getLiveShowData().mUserInfo.userId));
                AlaLiveRoomController.this.creditHelper.enterCreditPage("https://loan.example/index?na=app&CH=app&fr=live");
            }
        }
    };
    /**
     * Maps operation buttons to actions: 2 opens the gift panel, 1 opens the send box, 3 opens
     * sharing, and 8 logs and forwards a "more" click. Types 1 to 3 need checkLogin to pass. If it
     * fails, the remaining branches test other types and cannot match, so the click does nothing;
     * unknown types are ignored as well.
     */
    OperationListener operationClickListener = new OperationListener() {
        @Override
        public void onOperationClick(View view, int opType) {
            if (opType == 2 && AlaLiveRoomController.this.checkLogin()) {
                // -1, -1 are the same defaults onActivityResult uses when the gift panel is opened
                // without a chosen category or gift.
                AlaLiveRoomController.this.showGiftPanel(-1, -1);
            } else if (opType == 1 && AlaLiveRoomController.this.checkLogin()) {
                if (AlaLiveRoomController.this.imPanelController != null) {
                    AlaLiveRoomController.this.imPanelController.getSendView().show();
                }
                // The operation panel is hidden while typing; onKeyboardVisibilityChanged(false)
                // and onAfterHide make it visible again.
                AlaLiveRoomController.this.operationPanel.setVisibility(View.GONE);
            } else if (opType == 3 && AlaLiveRoomController.this.checkLogin()) {
                AlaLiveRoomController.this.shareController.show(AlaLiveRoomController.this.getRoomData().liveModel.getLiveShowData(), false);
            } else if (opType == 8) {
                TiebaStatic.log("c12552");
                if (AlaLiveRoomController.this.liveCallback != null) {
                    AlaLiveRoomController.this.liveCallback.onMoreClick();
                }
            }
        }
    };

    /**
     * Must be balanced by onDestory, which removes exactly the rule and the two listeners added
     * here. Registering them again without that would leave duplicate handlers on the shared
     * MessageManager.
     */
    @Override
    public void init() {
        super.init();
        this.guideController = new LiveGuardManager(getRoomData().pageContext, this, false);
        // A priority of -1 is set on the rule before it is added to MessageManager.
        this.challengeMessageRule.setPriority(-1);
        this.creditController = new AlaCreditController(getRoomData().pageContext);
        this.creditHelper = new AlaCreditHelper();
        MessageManager.getInstance().addMessageRule(this.challengeMessageRule);
        // Integer.MAX_VALUE is the largest priority that can be given, applied before registration
        // so it takes effect.
        this.creditStatusListener.setPriority(Integer.MAX_VALUE);
        MessageManager.getInstance().registerListener(this.creditStatusListener);
        MessageManager.getInstance().registerListener(this.creditPageListener);
    }

    /**
     * The order matters. addRightColumn must run before initPkView, showActiveView and
     * showFreeGiftPanel, because they add into rightColumn. initPkView runs before showActiveView,
     * so an existing pk view sits first with no margin and the active view gets the ds60 gap.
     * initImPanel must precede the credit push below, and showOperationGuide comes last because it
     * needs the operation panel's share button.
     */
    @Override
    protected void onRoomReady() {
        super.onRoomReady();
        // Puts the shared container back into a plain state: no forced touch handling,
        // swipe-to-clear on, and no dispatch or scroll listeners left from before.
        getRoomData().liveContainer.setIsForceHandledTouch(false);
        getRoomData().liveContainer.setSwipeClearEnable(true);
        getRoomData().liveContainer.setOnDispatchTouchEventListener(null);
        getRoomData().liveContainer.setOnLiveViewScrollListener(null);
        addRightColumn();
        initHostPanel();
        initAudienceList();
        initAudienceCount();
        initOperationPanel();
        initGiftPanel(false);
        initBroadcastGiftToast();
        refreshLiveCover();
        initImPanel();
        initGuestPanel();
        initCharmPanel();
        showZanPanel();
        initPkView(true);
        initChallenge(true);
        showActiveView();
        showFreeGiftPanel();
        if (getRoomData().guideEnabled) {
            showGuide(true);
        }
        if (this.imPanelController != null) {
            this.imPanelController.setCreditStatus(getRoomData().creditStatus);
        }
        showOperationGuide();
    }

    /**
     * Only the challenge view uses the first frame width; without a challenge the call is dropped.
     */
    @Override
    public void onFirstFrame(int width) {
        if (this.challengeView != null) {
            this.challengeView.onFirstFrame(width);
        }
    }

    /**
     * In private state the message list's top alpha shade is turned off; clearPrivateState turns
     * it back on.
     */
    @Override
    protected void setPrivateState(boolean isLandscape) {
        super.setPrivateState(isLandscape);
        if (this.imPanelController != null && this.imPanelController.getMsgListView() != null) {
            this.imPanelController.getMsgListView().setNeedTopAlphaShade(false);
        }
    }

    @Override
    protected void clearPrivateState() {
        super.clearPrivateState();
        if (this.imPanelController != null && this.imPanelController.getMsgListView() != null) {
            this.imPanelController.getMsgListView().setNeedTopAlphaShade(true);
        }
    }

    private void addRightColumn() {
        // Reuses the existing column when present, so repeated onRoomReady calls within one room
        // do not create a second one.
        if (this.rightColumn == null) {
            this.rightColumn = new LinearLayout(getRoomData().pageContext.getPageActivity());
            this.rightColumn.setOrientation(LinearLayout.VERTICAL);
        }
        // The parent check stops the column from being added twice. Android throws if a view that
        // already has a parent is added again.
        if (this.rightColumn.getParent() == null) {
            // Rules 10 and 11 are ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT, which pin the column to
            // the top-right corner, offset by ds220 and ds20.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.topMargin = getRoomData().pageContext.getResources().getDimensionPixelSize(AppResIds.dimen.ds220);
            layoutParams.rightMargin = getRoomData().pageContext.getResources().getDimensionPixelSize(AppResIds.dimen.ds20);
            getRoomData().liveContainer.addView(this.rightColumn, layoutParams);
        }
    }

    private void refreshLiveCover() {
        if (this.liveCoverController != null) {
            this.liveCoverController.bind(getRoomData().rootView, getRoomData().liveModel.getLiveShowData());
        }
    }

    /**
     * The controller and its credit helper are set up once. Live data, the master flag, the credit
     * status and the attachment into rightColumn are refreshed on every call.
     */
    private void showActiveView() {
        if (this.activeView == null) {
            this.activeView = new ActiveViewController(getRoomData().pageContext);
            this.activeView.setCreditHelper(this.creditHelper);
        }
        this.activeView.initLiveData(getRoomData().liveModel.getLiveShowData());
        this.activeView.setFromMaster(false);
        this.activeView.setCreditStatus(getRoomData().creditStatus);
        this.activeView.showActiveView(this.rightColumn, createActiveViewParams(), 3);
        this.activeView.setVisible(0);
    }

    private ViewGroup.LayoutParams createActiveViewParams() {
        FloatingLayout.LayoutParams layoutParams = new FloatingLayout.LayoutParams(-2, -2);
        ((LinearLayout.LayoutParams) (Object) layoutParams).gravity = Gravity.RIGHT;
        // The ds60 top margin applies only when the column already has a child. The first view
        // sits flush at the top and each later one is spaced below the one before it.
        if (this.rightColumn != null && this.rightColumn.getChildCount() != 0) {
            ((LinearLayout.LayoutParams) (Object) layoutParams).topMargin = getRoomData().pageContext.getPageActivity().getResources().getDimensionPixelSize(AppResIds.dimen.ds60);
        }
        return layoutParams;
    }

    /**
     * Runs after showActiveView in onRoomReady, so the column is non-empty here and
     * createFreeGiftParams adds the ds60 gap.
     */
    private void showFreeGiftPanel() {
        if (this.freeGiftPanel == null) {
            this.freeGiftPanel = new FreeGiftTaskController(getRoomData().pageContext, this);
        }
        this.freeGiftPanel.attach(this.rightColumn, createFreeGiftParams());
        this.freeGiftPanel.setLiveShowData(getRoomData().liveModel.getLiveShowData());
        this.freeGiftPanel.setVisible(0);
    }

    private ViewGroup.LayoutParams createFreeGiftParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        if (this.rightColumn != null && this.rightColumn.getChildCount() != 0) {
            layoutParams.topMargin = getRoomData().pageContext.getPageActivity().getResources().getDimensionPixelSize(AppResIds.dimen.ds60);
        }
        return layoutParams;
    }

    /**
     * The zan controller is attached on every call, but likes stay enabled only when isLiveType()
     * holds and screen_direction is not 2; in every other case they are disabled.
     */
    private void showZanPanel() {
        boolean zanEnabled = false;
        if (this.zanController == null) {
            this.zanController = new ZanController(getRoomData().pageContext, this);
        }
        this.zanController.attachTo(getRoomData().liveContainer, false);
        if (isLiveType() && getRoomData().liveModel.getLiveShowData().mLiveInfo.screen_direction != 2) {
            zanEnabled = true;
        }
        this.zanController.setZanEnabled(zanEnabled);
    }

    private void initImPanel() {
        // The IM panel is obtained through message task 2913039 rather than constructed here. If
        // no task answers, or it returns null data, the room runs without an IM panel, and every
        // later IM call checks imPanelController for null.
        CustomResponsedMessage runTask = MessageManager.getInstance().runTask(2913039, IVelvoNiaPanelController.class, getRoomData().pageContext.getPageActivity());
        if (runTask != null && runTask.getData() != null) {
            this.imPanelController = (IVelvoNiaPanelController) runTask.getData();
            this.imPanelController.setFromMaster(false);
            this.imPanelController.getMsgListView().getView().setId(AppResIds.id.ala_liveroom_msg_list);
            this.msgListRoot = new FrameLayout(getRoomData().pageContext.getPageActivity());
            this.msgListRoot.setId(AppResIds.id.ala_liveroom_msg_list_root);
            // The list is the screen width minus ds112 wide and ds330 tall. For example, on a 1080
            // px wide screen where ds112 resolved to 100 px, the list would be 980 px wide.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(getRoomData().pageContext.getPageActivity()) - getRoomData().pageContext.getResources().getDimensionPixelSize(AppResIds.dimen.ds112), getRoomData().pageContext.getResources().getDimensionPixelSize(AppResIds.dimen.ds330));
            this.msgListRoot.addView(this.imPanelController.getMsgListView().getView(), layoutParams);
            // The root is ds330 + tbds27 tall, leaving tbds27 of room beyond the ds330 list inside
            // it.
            RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getRoomData().pageContext.getResources().getDimensionPixelSize(AppResIds.dimen.ds330) + getRoomData().pageContext.getResources().getDimensionPixelSize(AppResIds.dimen.tbds27));
            // The tbds130 bottom margin is the baseline that
            // onKeyboardVisibilityChanged adds the keyboard height to and later restores.
            rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootParams.bottomMargin = getRoomData().pageContext.getResources().getDimensionPixelSize(AppResIds.dimen.tbds130);
            this.footerView.addView(this.msgListRoot, rootParams);
            int[] screenSize = DeviceUtils.getScreenSize(getRoomData().pageContext.getPageActivity());
            RelativeLayout.LayoutParams sendViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A top margin equal to the full screen height parks the send view below the visible
            // area. onKeyboardVisibilityChanged later moves it to just above the keyboard.
            sendViewParams.topMargin = screenSize[1];
            this.imPanelController.getSendView().hide();
            getRoomData().liveContainer.addView(this.imPanelController.getSendView().getView(), sendViewParams);
            // Joins the IM group using the live info's group_id and last_msg_id, the host user id,
            // live_id and appId. removeImViews calls quitGroup to leave it.
            this.imPanelController.enterGroup(String.valueOf(getRoomData().liveModel.getLiveShowData().mLiveInfo.group_id), String.valueOf(getRoomData().liveModel.getLiveShowData().mLiveInfo.last_msg_id), String.valueOf(getRoomData().liveModel.getLiveShowData().mUserInfo.userId), String.valueOf(getRoomData().liveModel.getLiveShowData().mLiveInfo.live_id), getRoomData().liveModel.getLiveShowData().mUserInfo.appId);
        }
    }

    private void initHostPanel() {
        if (this.hostPanelController == null) {
            this.hostPanelController = new HostPanelController(getRoomData().pageContext, false, this);
        }
        this.hostPanelController.attach(this.headerView, getRoomData().liveModel.getLiveShowData());
    }

    /**
     * The controller is created once. The live ids, the header anchors and the current audience
     * list from the model are applied on every call.
     */
    private void initAudienceList() {
        if (this.audienceListController == null) {
            this.audienceListController = new AudienceListController(getRoomData().pageContext, this, false);
        }
        String groupId = String.valueOf(getRoomData().liveModel.getLiveShowData().mLiveInfo.group_id);
        String liveId = String.valueOf(getRoomData().liveModel.getLiveShowData().mLiveInfo.live_id);
        String userId = String.valueOf(getRoomData().liveModel.getLiveShowData().mUserInfo.userId);
        this.audienceListController.setLiveInfo(groupId, liveId, userId);
        this.audienceListController.show(this.headerView, AppResIds.id.ala_liveroom_hostheader, AppResIds.id.ala_liveroom_audience_count_layout);
        this.audienceListController.setAudienceList(getRoomData().liveModel.getAudiences());
    }

    private void initOperationPanel() {
        if (this.operationPanel == null) {
            this.operationPanel = new OperationPanel(getRoomData().pageContext);
        }
        // Attaches to both the container and the footer, using the room's live_type and the shared
        // click listener above.
        this.operationPanel.attach(getRoomData().liveContainer, this.footerView, getRoomData().liveModel.getLiveShowData().mLiveInfo.live_type, true, this.operationClickListener);
    }

    private void initAudienceCount() {
        if (this.audienceCountView == null) {
            this.audienceCountView = new AudienceCountView(getRoomData().pageContext.getPageActivity(), false);
        }
        // Falls back to a count of 1 when the model has no audience list yet;
        // onAudienceListUpdated later replaces it with the server's count.
        long audienceCount = 1;
        if (getRoomData().liveModel.getAudiences() != null) {
            audienceCount = getRoomData().liveModel.getAudiences().getCount();
        }
        this.audienceCountView.addToGroup(this.headerView, AppResIds.id.ala_liveroom_audience, audienceCount);
        this.audienceCountView.setVisible(0);
    }

    /**
     * Only live_type 1 rooms get a challenge controller. The early return keeps repeated calls
     * from onLiveShowDataUpdated from restarting a challenge that is already running, or from
     * starting one when challengeId is 0 or negative.
     */
    private void initChallenge(boolean isEnterRoom) {
        if (getRoomData().liveModel.getLiveShowData().mLiveInfo.live_type == 1) {
            if (this.challengeController == null) {
                this.challengeController = new ChallengeController(getRoomData().pageContext, getRoomData().pageContext.getUniqueId());
            }
            if (getRoomData().liveModel.getLiveShowData().mLiveInfo.challengeId <= 0 || this.challengeController.isChallengeRunning()) {
                return;
            }
            this.challengeController.submitAnswer(getRoomData().liveModel.getLiveShowData().mLiveInfo.live_id, getRoomData().liveModel.getLiveShowData().mUserInfo.userId);
            if (getRoomData().videoView != null) {
                // Turns on automatic frame saving in slot 1, which the challenge view later reads
                // with getSavedVideoFrameNative(1). onChallengeRestore, onLiveExit and onDestory
                // switch it off again.
                getRoomData().videoView.setAutoSaveVideoFrame(1, true);
            }
            initChallengeView(isEnterRoom);
            this.challengeController.startFromLiveShow(getRoomData().liveModel.getLiveShowData());
        }
    }

    /**
     * The view and its listener are built only once. Controller binding, attachment, the
     * enter-room flag and registration as a status and phase listener run each time initChallenge
     * gets past its guards.
     */
    private void initChallengeView(boolean isEnterRoom) {
        if (this.challengeView == null) {
            this.challengeView = new ChallengeView(getRoomData().pageContext, getRoomData().liveModel.getLiveRoomInfo(), false, false);
            this.challengeView.setChallengeViewListener(new ChallengeView.ChallengeViewListener() {
                @Override
                public void onVideoFrameReady() {
                    // Assumes videoView exists whenever the challenge view reports a frame; unlike
                    // onChallengeFinish, this path does not check it.
                    AlaLiveRoomController.this.challengeView.setVideoFrame(AlaLiveRoomController.this.getRoomData().videoView.getSavedVideoFrameNative(1));
                }

                @Override
                public void onChallengeResult(ChallengeQuestionData challengeQuestionData, ChallengeScoreData challengeScoreData, ChallengeScoreData rivalScoreData) {
                    if (AlaLiveRoomController.this.charmController != null) {
                        AlaLiveRoomController.this.charmController.setVisible(8);
                    }
                    if (AlaLiveRoomController.this.guestPanelController != null) {
                        AlaLiveRoomController.this.guestPanelController.setCanVisible(false);
                        AlaLiveRoomController.this.guestPanelController.setVisible(8);
                    }
                    if (AlaLiveRoomController.this.freeGiftPanel != null) {
                        AlaLiveRoomController.this.freeGiftPanel.setCanVisible(false);
                        AlaLiveRoomController.this.freeGiftPanel.setVisible(8);
                    }
                    if (AlaLiveRoomController.this.activeView != null) {
                        AlaLiveRoomController.this.activeView.setVisible(8);
                    }
                    if (AlaLiveRoomController.this.pkView != null) {
                        AlaLiveRoomController.this.pkView.setCanVisible(false);
                        AlaLiveRoomController.this.pkView.setVisible(8);
                    }
                    if (AlaLiveRoomController.this.getRoomData().videoView != null) {
                        AlaLiveRoomController.this.getRoomData().videoView.setBackgroundResource(AppResIds.drawable.ala_live_challenge_live_bg_gradient);
                    }
                    if (AlaLiveRoomController.this.challengeRankEnter == null) {
                        AlaLiveRoomController.this.challengeRankEnter = new AlaChallengeRankListEnter(AlaLiveRoomController.this.getRoomData().pageContext.getPageActivity());
                    }
                    // The rank-list entry is shown in the header only when question data arrived;
                    // a null question leaves it hidden.
                    if (challengeQuestionData != null) {
                        AlaLiveRoomController.this.challengeRankEnter.setVisibility(View.VISIBLE);
                        AlaLiveRoomController.this.challengeRankEnter.attachTo(AlaLiveRoomController.this.headerView);
                    }
                    if (AlaLiveRoomController.this.imPanelController != null && AlaLiveRoomController.this.imPanelController.getMsgListView() != null && AlaLiveRoomController.this.imPanelController.getMsgListView().getView() != null) {
                        AlaLiveRoomController.this.imPanelController.getMsgListView().setNeedTopAlphaShade(false);
                    }
                    // Both score objects are needed. The callback gets exactly two live infos, our
                    // side first and the rival second, after its previous list is reset.
                    if (AlaLiveRoomController.this.liveCallback != null && challengeScoreData != null && rivalScoreData != null) {
                        AlaLiveRoomController.this.liveCallback.resetLiveInfos();
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(challengeScoreData.liveInfo);
                        arrayList.add(rivalScoreData.liveInfo);
                        AlaLiveRoomController.this.liveCallback.setLiveInfos(arrayList);
                    }
                }

                @Override
                public void onChallengeRestore() {
                    if (AlaLiveRoomController.this.getRoomData().videoView != null) {
                        AlaLiveRoomController.this.getRoomData().videoView.setAutoSaveVideoFrame(1, false);
                    }
                    if (AlaLiveRoomController.this.charmController != null) {
                        AlaLiveRoomController.this.charmController.setVisible(0);
                    }
                    if (AlaLiveRoomController.this.guestPanelController != null) {
                        AlaLiveRoomController.this.guestPanelController.setCanVisible(true);
                    }
                    if (AlaLiveRoomController.this.freeGiftPanel != null) {
                        AlaLiveRoomController.this.freeGiftPanel.setCanVisible(true);
                        AlaLiveRoomController.this.freeGiftPanel.setLiveShowData(AlaLiveRoomController.this.getRoomData().liveModel.getLiveShowData());
                    }
                    if (AlaLiveRoomController.this.activeView != null) {
                        AlaLiveRoomController.this.activeView.setVisible(0);
                    }
                    if (AlaLiveRoomController.this.pkView != null) {
                        AlaLiveRoomController.this.pkView.setCanVisible(true);
                        AlaLiveRoomController.this.pkView.setVisible(0);
                    }
                    if (AlaLiveRoomController.this.liveCallback != null) {
                        AlaLiveRoomController.this.liveCallback.resetLiveInfos();
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(AlaLiveRoomController.this.getRoomData().liveModel.getLiveInfo());
                        AlaLiveRoomController.this.liveCallback.setLiveInfos(arrayList);
                    }
                    if (AlaLiveRoomController.this.imPanelController != null && AlaLiveRoomController.this.imPanelController.getMsgListView() != null && AlaLiveRoomController.this.imPanelController.getMsgListView().getView() != null) {
                        AlaLiveRoomController.this.imPanelController.getMsgListView().setNeedTopAlphaShade(true);
                    }
                    if (AlaLiveRoomController.this.getRoomData().videoView != null) {
                        AlaLiveRoomController.this.getRoomData().videoView.setBackgroundResource(AppResIds.drawable.transparent_bg);
                    }
                    if (AlaLiveRoomController.this.guestPanelController != null) {
                        AlaLiveRoomController.this.guestPanelController.refresh();
                    }
                }

                @Override
                public void onChallengeFinish() {
                    // Takes the last saved frame before onChallengeRestore turns frame saving off,
                    // then removes the rank-list entry from the header.
                    if (AlaLiveRoomController.this.getRoomData().videoView != null) {
                        AlaLiveRoomController.this.challengeView.setVideoFrame(AlaLiveRoomController.this.getRoomData().videoView.getSavedVideoFrameNative(1));
                    }
                    if (AlaLiveRoomController.this.challengeRankEnter != null) {
                        AlaLiveRoomController.this.challengeRankEnter.setVisibility(View.GONE);
                        AlaLiveRoomController.this.challengeRankEnter.detach();
                    }
                }

                @Override
                public void onChallengeIdle() {
                }
            });
        }
        this.challengeView.setController(this.challengeController);
        this.challengeView.attachTo(getRoomData().liveContainer);
        this.challengeView.setIsEnterRoom(isEnterRoom);
        this.challengeController.addChallengeStatusListener((ChallengeStatusListener) this.challengeView);
        this.challengeController.addPhaseListener((ChallengePhaseListener) this.challengeView);
    }

    /**
     * Pk applies only to live_type 1 rooms and only while the synced settings have isAlaLivePkOpen
     * set. The pk view is created once, and its end callback refreshes the guest panel.
     */
    private void initPkView(boolean isEnterRoom) {
        if (getRoomData().liveModel.getLiveShowData().mLiveInfo.live_type == 1 && AlaSyncSettings.getInstance().mSyncData.isAlaLivePkOpen) {
            if (this.pkView == null) {
                this.pkView = new PkView(getRoomData().pageContext, getRoomData().pageContext.getUniqueId(), getRoomData().liveModel.getLiveRoomInfo(), false, false);
                this.pkView.setPkViewListener(new PkView.PkViewListener() {
                    @Override
                    public void onPkEnd() {
                        if (AlaLiveRoomController.this.guestPanelController != null) {
                            AlaLiveRoomController.this.guestPanelController.refresh();
                        }
                    }
                });
            }
            this.pkView.attachTo(getRoomData().liveContainer);
            // The pk view joins the right column only for an active pk (pkId > 0) and only if it
            // has no parent yet, so repeated updates never add it twice.
            if (getRoomData().liveModel.getLiveShowData().mLiveInfo.pkId > 0 && this.pkView.getRootView() != null && this.pkView.getRootView().getParent() == null && this.rightColumn != null) {
                // When the column is empty the pk view goes in plainly. Otherwise it is inserted
                // at index 0, and the old first child gets the ds60 gap it now needs. For example,
                // a column holding the active view (no margin) and the free-gift panel (ds60)
                // becomes pk (no margin), active view (ds60), free-gift panel (ds60).
                if (this.rightColumn.getChildCount() <= 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    this.rightColumn.addView(this.pkView.getRootView(), layoutParams);
                } else {
                    View childAt = this.rightColumn.getChildAt(0);
                    LinearLayout.LayoutParams firstChildParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                    firstChildParams.topMargin = getRoomData().pageContext.getPageActivity().getResources().getDimensionPixelSize(AppResIds.dimen.ds60);
                    childAt.setLayoutParams(firstChildParams);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    this.rightColumn.addView(this.pkView.getRootView(), 0, layoutParams);
                }
            }
            // The first entry initialises pk data from the live show; later calls from
            // onLiveShowDataUpdated only update it.
            if (isEnterRoom) {
                this.pkView.initPkData(null, getRoomData().liveModel.getLiveShowData());
            } else {
                this.pkView.updatePkData(getRoomData().liveModel.getLiveShowData());
            }
        }
    }

    /**
     * Shows the share tip, with 3000 as its duration argument, on the share button, but not while
     * the guard guide is showing. onAfterHide calls this again when panel 3 closes.
     */
    public void showOperationGuide() {
        if (this.guideController != null && !this.guideController.isGuardShowing() && this.operationPanel != null) {
            this.guideController.showShareTip(this.operationPanel.getShareButton(), 3000);
        }
    }

    /**
     * Assumes giftPanelController was created earlier, because it is dereferenced without a null
     * check. It is reached from onActivityResult when no specific panel was requested.
     */
    public void refreshGiftPanel() {
        this.giftPanelController.showPanel(getRoomData().liveModel.getLiveShowData(), false);
    }

    /**
     * Does nothing until the live show data with both its user and live info is present.
     */
    public void initGuestPanel() {
        if (getRoomData().liveModel.getLiveShowData() != null && getRoomData().liveModel.getLiveShowData().mUserInfo != null && getRoomData().liveModel.getLiveShowData().mLiveInfo != null) {
            if (this.guestPanelController == null) {
                this.guestPanelController = new GuestPanelController(getRoomData().pageContext, false);
            }
            long userId = getRoomData().liveModel.getLiveShowData().mUserInfo.userId;
            this.guestPanelController.setUserId(userId);
            this.guestPanelController.attach(this.headerView);
        }
    }

    private void initCharmPanel() {
        if (this.charmController == null) {
            this.charmController = new CharmViewController(getRoomData().pageContext, false, this);
        }
        this.charmController.attach(this.headerView, getRoomData().liveModel.getLiveShowData());
    }

    /**
     * Parsing failures are swallowed and leave jSONObject null, which skips all handling below.
     * Only message types 12 and 13 are considered, then dispatched on content_type.
     */
    @Override
    public void liveSingleMessageReceived(ChatMessage chatMessage) {
        super.liveSingleMessageReceived(chatMessage);
        JSONObject jSONObject = null;
        try {
            if (chatMessage.getObjContent() instanceof JSONObject) {
                jSONObject = (JSONObject) chatMessage.getObjContent();
            } else {
                jSONObject = new JSONObject(chatMessage.getContent());
            }
        } catch (JSONException e) {
        }
        if ((chatMessage.getMsgType() == 12 || chatMessage.getMsgType() == 13) && jSONObject != null) {
            String optString = jSONObject.optString("content_type");
            if ("task".equals(optString)) {
                if (this.freeGiftPanel != null) {
                    this.freeGiftPanel.updateFreeGiftTaskDataByIM(jSONObject);
                }
            } else if ("enter_live".equals(optString)) {
                // Once more than 20 viewers are counted, joins only bump the number. Up to 20, the
                // viewer is added to the list and the count rises only if addAudience returns
                // true. For example, 21 becomes 22 directly, while at 20 it goes through
                // addAudience. Assumes audienceCountView already exists.
                if (this.audienceCountView.getCount() > 20) {
                    this.audienceCountView.setCount(this.audienceCountView.getCount() + 1);
                } else if (this.audienceListController != null) {
                    UserData userInfo = chatMessage.getUserInfo();
                    AlaLiveAudienceData alaLiveAudienceData = new AlaLiveAudienceData();
                    alaLiveAudienceData.mLocationInfo = new AlaLocationData();
                    alaLiveAudienceData.mRelationInfo = new AlaRelationData();
                    alaLiveAudienceData.mUserInfo = new AlaLiveUserInfoData();
                    // A user id that fails to parse becomes 0.
                    alaLiveAudienceData.mUserInfo.userId = ParseUtils.toLong(userInfo.getUserId(), 0L);
                    alaLiveAudienceData.mUserInfo.userName = userInfo.getUserName();
                    alaLiveAudienceData.mUserInfo.portrait = userInfo.getPortrait();
                    if (this.audienceListController.addAudience(alaLiveAudienceData)) {
                        this.audienceCountView.setCount(this.audienceCountView.getCount() + 1);
                    }
                }
            } else if ("update_liveinfo".equals(optString)) {
                if (getRoomData().liveModel.getLiveShowData() != null && getRoomData().liveModel.getLiveShowData().mLiveInfo != null) {
                    // Re-requests live info for the current live_id with the room's original
                    // fromType and enterTime; it is skipped when no live info is loaded.
                    getRoomData().liveModel.requestLiveInfo(getRoomData().liveModel.getLiveShowData().mLiveInfo.live_id, getRoomData().fromType, getRoomData().enterTime);
                }
            } else if ("credit_notify".equals(optString)) {
                // optInt yields 0 when credit_status is missing. The value is re-dispatched as
                // message 2921356 so creditStatusListener applies it like any other status change.
                int optInt = jSONObject.optInt("credit_status");
                CustomResponsedMessage customResponsedMessage = new CustomResponsedMessage(2921356, Integer.valueOf(optInt));
                MessageManager.getInstance().dispatchResponsedMessage(customResponsedMessage);
            }
        }
    }

    @Override
    protected void onLiveShowDataUpdated(AlaLiveShowData alaLiveShowData) {
        super.onLiveShowDataUpdated(alaLiveShowData);
        if (this.hostPanelController != null) {
            this.hostPanelController.updateLiveShowData(alaLiveShowData);
        }
        if (this.charmController != null) {
            this.charmController.updateLiveShowData(alaLiveShowData);
        }
        if (this.freeGiftPanel != null) {
            this.freeGiftPanel.setLiveShowData(alaLiveShowData);
        }
        if (this.challengeView != null) {
            this.challengeView.updateLiveInfo(alaLiveShowData);
        }
        initPkView(false);
        initChallenge(false);
    }

    @Override
    protected void onAudienceListUpdated(AlaLiveAudienceListData alaLiveAudienceListData) {
        // A null payload or a null list is ignored. Otherwise both the list and the displayed
        // count are replaced with the server's values.
        if (alaLiveAudienceListData != null && alaLiveAudienceListData.getList() != null) {
            if (this.audienceListController != null) {
                this.audienceListController.setAudienceList(alaLiveAudienceListData);
            }
            if (this.audienceCountView != null) {
                this.audienceCountView.setCount(alaLiveAudienceListData.getCount());
            }
        }
    }

    @Override
    protected void onLiveExit(boolean isFinish) {
        super.onLiveExit(isFinish);
        getRoomData().liveContainer.reset();
        if (getRoomData().videoView != null) {
            getRoomData().videoView.setAutoSaveVideoFrame(1, false);
        }
        if (getRoomData().videoView != null) {
            getRoomData().videoView.setBackgroundResource(AppResIds.drawable.transparent_bg);
        }
        if (this.challengeView != null) {
            this.challengeView.onQuitLive();
        }
        if (this.hostPanelController != null) {
            this.hostPanelController.onQuitLive();
        }
        removeImViews();
        if (this.guestPanelController != null) {
            this.guestPanelController.onQuitLive();
        }
        if (this.freeGiftPanel != null) {
            this.freeGiftPanel.onQuitLive();
        }
        if (this.operationPanel != null) {
            this.operationPanel.reset();
        }
        if (this.charmController != null) {
            this.charmController.reset();
        }
        if (this.pkView != null) {
            this.pkView.onQuitLive();
        }
        if (this.zanController != null) {
            this.zanController.release();
        }
        if (this.activeView != null) {
            this.activeView.release();
        }
        if (this.rightColumn != null) {
            this.rightColumn.removeAllViews();
            this.rightColumn = null;
        }
        if (this.challengeController != null) {
            this.challengeController.onQuitLive();
        }
        if (this.creditController != null) {
            this.creditController.onQuitCurrentLive();
        }
    }

    @Override
    protected void onDestory() {
        super.onDestory();
        removeImViews();
        if (getRoomData().videoView != null) {
            getRoomData().videoView.setAutoSaveVideoFrame(1, false);
        }
        if (this.hostPanelController != null) {
            this.hostPanelController.onDestroy();
        }
        if (this.guestPanelController != null) {
            this.guestPanelController.onDestroy();
        }
        if (this.freeGiftPanel != null) {
            this.freeGiftPanel.onDestroy();
        }
        if (this.pkView != null) {
            this.pkView.onDestroy();
        }
        if (this.challengeController != null) {
            this.challengeController.onDestroy();
        }
        if (this.challengeView != null) {
            this.challengeView.onDestroy();
        }
        if (this.creditController != null) {
            this.creditController.onDestroy();
        }
        if (this.creditPopController != null) {
            this.creditPopController.onDestroy();
        }
        MessageManager.getInstance().removeMessageRule(this.challengeMessageRule);
        MessageManager.getInstance().unRegisterListener(this.creditStatusListener);
        MessageManager.getInstance().unRegisterListener(this.creditPageListener);
    }

    /**
     * Detaches the message list from msgListRoot, msgListRoot from the footer and the send view
     * from the container, then empties the message list and leaves the IM group. It is called by
     * both onLiveExit and onDestory; the parent checks skip views that are already detached.
     */
    private void removeImViews() {
        if (this.imPanelController != null && this.imPanelController.getMsgListView().getView() != null && this.imPanelController.getMsgListView().getView().getParent() != null) {
            ((ViewGroup) this.imPanelController.getMsgListView().getView().getParent()).removeView(this.imPanelController.getMsgListView().getView());
        }
        if (this.msgListRoot != null && this.msgListRoot.getParent() != null) {
            ((ViewGroup) this.msgListRoot.getParent()).removeView(this.msgListRoot);
        }
        if (this.imPanelController != null && this.imPanelController.getSendView().getView() != null && this.imPanelController.getSendView().getView().getParent() != null) {
            ((ViewGroup) this.imPanelController.getSendView().getView().getParent()).removeView(this.imPanelController.getSendView().getView());
        }
        if (this.imPanelController != null) {
            this.imPanelController.getMsgListView().setMsgData(new LinkedList());
            this.imPanelController.quitGroup();
        }
    }

    @Override
    protected void updateUserInfo(AlaUserInfoData alaUserInfoData) {
        if (this.imPanelController != null) {
            this.imPanelController.getSendView().show();
            String nameShow = alaUserInfoData.getNameShow();
            this.imPanelController.getSendView().setEditText(" @" + nameShow + " ");
        }
        if (this.operationPanel != null) {
            this.operationPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateLoginUser(UserData userData) {
        if (this.imPanelController != null) {
            this.imPanelController.getSendView().show();
            String userName = userData.getUserName();
            this.imPanelController.getSendView().setEditText(" @" + userName + " ");
        }
        if (this.operationPanel != null) {
            this.operationPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUserInfoChanged(AlaUserInfoData alaUserInfoData) {
    }

    @Override
    protected void showToast(String text) {
        if (this.operationPanel != null) {
            this.operationPanel.showTip(text);
        }
    }

    @Override
    protected View getContentView() {
        if (this.imPanelController != null) {
            return this.imPanelController.getSendView().getView();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 24009) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null && "ala_live_room_show_gift_panel".equals(intent.getStringExtra("ala_live_room_show_panel_key"))) {
                    showGiftPanel(intent.getIntExtra("ala_live_room_gift_panel_category_id", -1), intent.getIntExtra("ala_live_room_gift_panel_gift_id", -1));
                } else {
                    refreshGiftPanel();
                }
            } else {
                handleRequestCanceled();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (this.creditHelper != null) {
            this.creditHelper.notifyGetCreditInfo();
        }
    }

    @Override
    protected void onKeyboardVisibilityChanged(boolean isVisibility) {
        int statusBarHeight;
        super.onKeyboardVisibilityChanged(isVisibility);
        if (isVisibility) {
            if (this.operationPanel != null) {
                this.operationPanel.setVisibility(View.GONE);
            }
            if (this.giftPanelController != null && this.giftPanelController.getSmallGiftAnimView() != null) {
                this.giftPanelController.getSmallGiftAnimView().setVisibility(View.GONE);
            }
            Rect rect = new Rect();
            getRoomData().rootView.getWindowVisibleDisplayFrame(rect);
            // Covered height is the screen height minus the bottom of the visible frame. For
            // example, 1920 - 1100 = 820 px. On devices with a smart bar, 48 dp is subtracted
            // because that bar is not keyboard.
            int coveredHeight = DeviceUtils.getScreenSize(getRoomData().pageContext.getPageActivity())[1] - rect.bottom;
            if (MenuKeyUtils.hasSmartBar()) {
                statusBarHeight = DeviceUtils.dip2px(getRoomData().pageContext.getPageActivity(), 48.0f);
            } else {
                statusBarHeight = 0;
            }
            int keyboardHeight = coveredHeight - statusBarHeight;
            if (this.msgListRoot != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.msgListRoot.getLayoutParams();
                // With the 820 px example and no smart bar, the list's bottom margin becomes
                // tbds130 + 820 px, so it sits just above the keyboard.
                layoutParams.bottomMargin = getRoomData().pageContext.getResources().getDimensionPixelSize(AppResIds.dimen.tbds130) + keyboardHeight;
                this.msgListRoot.setLayoutParams(layoutParams);
            }
            if (this.imPanelController != null) {
                // Places the send view ds90 above the visible bottom. When the immersive sticky
                // style is usable, the status bar height is subtracted too.
                int dimensionPixelSize = rect.bottom - getRoomData().pageContext.getPageActivity().getResources().getDimensionPixelSize(AppResIds.dimen.ds90);
                if (UtilHelper.canUseStyleImmersiveSticky()) {
                    dimensionPixelSize -= UtilHelper.getStatusBarHeight();
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.imPanelController.getSendView().getView().getLayoutParams();
                layoutParams.topMargin = dimensionPixelSize;
                this.imPanelController.getSendView().getView().setLayoutParams(layoutParams);
                ViewGroup viewGroup = (ViewGroup) this.imPanelController.getSendView().getView().getParent();
                // Moves the send view to the front only when it is not already the last, topmost
                // child, so it is drawn over other container views.
                if (viewGroup != null && viewGroup.indexOfChild(this.imPanelController.getSendView().getView()) != viewGroup.getChildCount() - 1) {
                    this.imPanelController.getSendView().getView().bringToFront();
                }
                this.imPanelController.getSendView().getView().setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (this.operationPanel != null) {
            this.operationPanel.setVisibility(View.VISIBLE);
        }
        if (this.msgListRoot != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.msgListRoot.getLayoutParams();
            // Resets the margin to exactly the tbds130 baseline set in initImPanel, dropping any
            // keyboard offset.
            layoutParams.bottomMargin = getRoomData().pageContext.getResources().getDimensionPixelSize(AppResIds.dimen.tbds130);
            this.msgListRoot.setLayoutParams(layoutParams);
        }
        if (this.imPanelController != null) {
            this.imPanelController.getSendView().hide();
        }
        if (this.operationPanel != null) {
            this.operationPanel.setVisibility(View.VISIBLE);
        }
        if (this.giftPanelController != null && this.giftPanelController.getSmallGiftAnimView() != null) {
            this.giftPanelController.getSmallGiftAnimView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean onBackKeyDown() {
        if (this.creditPopController != null && this.creditPopController.onBackKeyDown()) {
            return true;
        }
        return super.onBackKeyDown();
    }

    @Override
    protected void onOrientationChanged(int width, int height, int orientation) {
        // Compared against mOrientation before super runs, so the audience list and charm widgets
        // are notified only on a real orientation change.
        if (this.mOrientation != orientation) {
            if (this.audienceListController != null) {
                this.audienceListController.onStateChanged(orientation);
            }
            if (this.charmController != null) {
                this.charmController.onStateChanged(orientation);
            }
        }
        super.onOrientationChanged(width, height, orientation);
    }

    @Override
    public boolean onBeforeShow(int type) {
        // Only a show the superclass allowed is examined further. Panel 2 is refused while the
        // host panel is showing; this assumes hostPanelController exists.
        boolean onBeforeShow = super.onBeforeShow(type);
        if (onBeforeShow) {
            // For panel 7 the message list is set INVISIBLE, so it keeps its layout space.
            // onAfterHide restores it, the operation panel and the header view when panel 7
            // closes.
            if (7 == type) {
                if (this.operationPanel != null) {
                    this.operationPanel.setVisibility(View.GONE);
                }
                if (this.imPanelController != null) {
                    this.imPanelController.getMsgListView().getView().setVisibility(View.INVISIBLE);
                }
                return true;
            } else if (2 == type && this.hostPanelController.isShowingPanel()) {
                return false;
            }
        }
        return onBeforeShow;
    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    public void onAfterShow(int type) {
        super.onAfterShow(type);
    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    public void onBeforeHide(int type) {
        super.onBeforeHide(type);
    }

    @Override
    public void onAfterHide(int type) {
        super.onAfterHide(type);
        if (7 == type) {
            if (this.operationPanel != null) {
                this.operationPanel.setVisibility(View.VISIBLE);
            }
            if (this.imPanelController != null) {
                this.imPanelController.getMsgListView().getView().setVisibility(View.VISIBLE);
            }
            this.headerView.setVisibility(View.VISIBLE);
        } else if (3 == type) {
            showOperationGuide();
        }
    }
}
