/*
 * Builds and runs the viewer-side overlay of one live room. The overlay includes the host header,
 * charm, audience list and count, bottom toolbar, gift panel and dialog, chat list and send box, a
 * top-right side panel, PK and challenge mode. init registers one HTTP rule and two message
 * listeners that onDestory removes again. onLiveRoomInit creates each sub-controller lazily, or
 * reuses it, and attaches its view to the shared containers. onUpdateLiveInfo,
 * liveSingleMessageReceived and onAudienceListUpdate then push fresh data into those controllers.
 * Keyboard and gift-dialog changes reflow the same views through updateKeyboardLayout. onQuitRoom
 * detaches the per-room views but keeps the controllers for the next room, and onDestory releases
 * them.
 */
package com.baidu.tieba.ala.liveroom.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.rule.HttpMessageRule;
import com.baidu.adp.framework.task.HttpMessageTask;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.cardpk.IAlaLiveRoomPkController;
import com.baidu.ala.challenge.AlaLiveChallengeViewHelper;
import com.baidu.ala.challenge.IAlaChallengeLiveViewCallBack;
import com.baidu.ala.challenge.IAlaChallengeLiveViewController;
import com.baidu.ala.challenge.IAlaChallengeRankListEnter;
import com.baidu.ala.challenge.IAlaLiveChallengeController;
import com.baidu.ala.challenge.IAlaLiveChallengeModelController;
import com.baidu.ala.challenge.data.ChallenfeInfoData;
import com.baidu.ala.challenge.data.ChallengeMetaInfo;
import com.baidu.ala.challenge.data.ChallengeWrapData;
import com.baidu.ala.credit.AlaCreditController;
import com.baidu.ala.credit.AlaCreditHelper;
import com.baidu.ala.credit.AlaCreditPopViewController;
import com.baidu.ala.data.AlaLiveAudienceData;
import com.baidu.ala.data.AlaLiveAudienceListData;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.data.AlaLocationData;
import com.baidu.ala.data.AlaRelationData;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.gift.IAlaGiftManager;
import com.baidu.ala.gift.IAlaOutGiftController;
import com.baidu.ala.im.IVelvoNiaPanelController;
import com.baidu.ala.liveroom.layoutmode.AlaLayoutMode;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.data.UserData;
import com.baidu.tbadk.core.sharedPref.SharedPrefHelper;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.ala.liveroom.activeView.ActiveViewController;
import com.baidu.tieba.ala.liveroom.audience.AudienceCountView;
import com.baidu.tieba.ala.liveroom.audience.AudienceListController;
import com.baidu.tieba.ala.liveroom.charm.CharmViewController;
import com.baidu.tieba.ala.liveroom.event.LiveEventController;
import com.baidu.tieba.ala.liveroom.giftpanel.GiftPanelDialog;
import com.baidu.tieba.ala.liveroom.giftpanel.GiftPanelView;
import com.baidu.tieba.ala.liveroom.guide.AlaLiveGuardController;
import com.baidu.tieba.ala.liveroom.hostHeader.AlaHostHeaderPresenter;
import com.baidu.tieba.ala.liveroom.operation.AlaLiveBottomOperationPresenter;
import com.baidu.tieba.ala.liveroom.operation.OnOperationClickListener;
import com.baidu.tieba.ala.liveroom.prepare.LiveRoomGiftTaskController;
import com.baidu.tieba.ala.liveroom.prepare.MemberController;
import com.baidu.tieba.ala.liveroom.ranklist.AlaRankListEntryController;
import com.baidu.tieba.ala.liveroom.redpacket.RedPacketEnterController;
import com.baidu.tieba.ala.liveroom.views.AlaLiveView;
import com.baidu.tieba.ala.liveroom.zan.ZanViewController;
import com.baidu.tieba.im.message.chat.ChatMessage;
import com.baidu.tieba.pluginAla.R;
import com.compatible.menukey.MenuKeyUtils;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as timeView, zanController, guardController, hostContainer, bottomContainer,
 * closeButton, mHandler, giftPanelController, smallGiftController, challengeRankController,
 * liveToastController and mOrientation are not declared here and come from the superclass chain.
 * Their own lifecycle is handled there.
 */
public class LiveRoomController extends AudienceBaseController {
    /**
     * Resolved once, when the class loads, through TbadkCoreApplication.getInst(), so the
     * application instance must already exist before this class is first touched.
     */
    private static final int sidePanelMargin = TbadkCoreApplication.getInst().getResources().getDimensionPixelSize(2131296443);
    /**
     * Vertical column pinned top-right in liveView that holds the PK view, the active view, the
     * gift-task entry and the red-packet entry. addSidePanel creates it lazily, and onQuitRoom
     * clears and nulls it, so each room gets a fresh one.
     */
    private LinearLayout sidePanel;
    private ActiveViewController activeView;
    /**
     * Gift-task controller attached to the side panel. Besides the room data, it is also fed by
     * "task" chat messages in liveSingleMessageReceived.
     */
    private LiveRoomGiftTaskController freeGiftController;
    private RedPacketEnterController redPacketController;
    private MemberController memberController;
    /**
     * Set up in initLiveInfoController from the host id, live type and portrait, then attached to
     * hostContainer.
     */
    private AlaRankListEntryController liveInfoController;
    private AlaHostHeaderPresenter hostHeaderController;
    private LiveEventController liveEventController;
    private AudienceListController audienceListController;
    private AudienceCountView audienceCountView;
    private AlaLiveBottomOperationPresenter operationController;
    /**
     * Obtained by a MessageManager task, so it stays null when no provider answers. Every use
     * checks for null first.
     */
    private IAlaLiveRoomPkController pkController;
    /**
     * Chat panel obtained through a MessageManager task. It owns both the message list view and
     * the send view that this class positions.
     */
    private IVelvoNiaPanelController imPanelController;
    /**
     * Wrapper inside bottomContainer that holds the chat list. Its bottomMargin is the value the
     * keyboard and gift-dialog logic moves up and down.
     */
    private FrameLayout msgListContainer;
    /**
     * Challenge factory obtained once by task, and only for rooms whose live_type is 1. The model,
     * view and rank-entry controllers below are all created from it.
     */
    private IAlaLiveChallengeController challengeController;
    /**
     * Created once in initChallengeLiveView. It drives the challenge layout switch through the
     * callbacks registered there.
     */
    private IAlaChallengeLiveViewController challengeLiveViewController;
    /**
     * Inline gift strip. It forwards gift selection and sending to giftPanelDialog, and the
     * dialog's dismiss listener marks the strip as no longer showing.
     */
    private GiftPanelView giftPanelView;
    private GiftPanelDialog giftPanelDialog;
    /**
     * Polls and holds challenge state. The HTTP rule reads its current status and challenge id to
     * tag outgoing requests.
     */
    private IAlaLiveChallengeModelController challengeModelController;
    /**
     * Rank-list entry shown in hostContainer only while a challenge is on screen. It is created on
     * the first challenge show and removed before the challenge hides.
     */
    private IAlaChallengeRankListEnter challengeRankListEnter;
    /**
     * Optional controller fetched by task. It needs host, live and login info through
     * updateOutGiftUserInfo before opType 14 can send its gift.
     */
    private IAlaOutGiftController outGiftController;
    private AlaCreditController creditController;
    private AlaCreditHelper creditHelper;
    /**
     * Created only after a successful credit status arrives. While its popup is up, it gets the
     * first chance to consume the back key.
     */
    private AlaCreditPopViewController creditPopController;
    private CharmViewController charmController;

    /**
     * Runs before any room is entered. The three message objects used here are instance field
     * initializers, so they already exist when this method runs, even though they are declared at
     * the bottom of the class.
     */
    @Override
    public void init() {
        super.init();
        // Page mode 0 is handed to the base class before any view exists.
        setPageMode(0);
        // Guard/guide controller that onLiveRoomInit and showGuideTip consult later. It is built
        // here, once per controller, rather than per room.
        this.guardController = new AlaLiveGuardController(getRoomContext().pageContext, this, false, false);
        // The priority is set before addMessageRule so the rule is registered with it. The rule
        // only ever adds a parameter.
        this.challengeIdRule.setPriority(-1);
        this.creditController = new AlaCreditController(getRoomContext().pageContext);
        this.creditHelper = new AlaCreditHelper();
        // Must be paired with removeMessageRule in onDestory, otherwise the rule would keep
        // reading this controller's challenge state after it is gone.
        MessageManager.getInstance().addMessageRule(this.challengeIdRule);
        // Highest possible priority, so this controller updates creditStatus before other
        // listeners on the same command run.
        this.creditStatusListener.setPriority(Integer.MAX_VALUE);
        // Both listeners are removed again in onDestory, which keeps registration and removal
        // symmetric.
        MessageManager.getInstance().registerListener(this.creditStatusListener);
        MessageManager.getInstance().registerListener(this.creditPageListener);
    }

    @Override
    public void onViewInit() {
        // The close button exists from view creation on, before any room data is bound.
        // removeCloseButton detaches it again.
        addCloseButton();
    }

    @Override
    protected void onLiveRoomInit() {
        // Becomes true only when the room is in a challenge (challengeId > 0) and the guard flag
        // is already set. In that case the guide is shown in its "new" form.
        boolean isGuardNew = false;
        // The superclass initializes first, so its state is in place before any sub-view below is
        // attached.
        super.onLiveRoomInit();
        // Configures liveView for the viewer: touch is not force-handled, swipe-to-clear is on,
        // any dispatch listener is dropped, and scrolling is routed to liveViewScrollListener.
        getRoomContext().liveView.setIsForceHandledTouch(false);
        getRoomContext().liveView.setSwipeClearEnable(true);
        getRoomContext().liveView.setOnDispatchTouchEventListener(null);
        getRoomContext().liveView.setOnLiveViewScrollListener(this.liveViewScrollListener);
        // The host header is built before the charm, audience list and count.
        // initAudienceCountView only styles and attaches the count when hostHeaderController
        // exists, and the audience list is laid out against the host header's view id.
        initHostHeader();
        initCharmView();
        initAudienceList();
        initAudienceCountView();
        // The operation bar must come before initGiftPanel, which calls
        // operationController.getGuestMessageLayout() without a null check.
        initOperationView();
        initGiftDialog();
        initGiftPanel();
        initTopInfo();
        updateTimeView();
        initImPanel();
        initLiveInfoController();
        initMemberController();
        initMessageController();
        initLiveViewHelper();
        // The challenge is started before the side panel exists. Its views go to the root view and
        // hostContainer, not to the side panel.
        initChallenge(true);
        // The side panel must be attached before initPk, showActiveView, initTaskController and
        // initRankController, because all of them place views inside it.
        addSidePanel();
        // On a fresh room the side panel is still empty at this point, so a PK view is appended
        // first and ends up above the entries added next.
        initPk(true);
        showActiveView();
        initTaskController();
        initRankController();
        initGiftCountdown(false);
        updateOutGiftUserInfo();
        // Each link of the data chain is null-checked before challengeId is read. The preference
        // write records that the guard guide was shown in its new form.
        if (getRoomContext().liveRoomData != null && getRoomContext().liveRoomData.getLiveShowData() != null && getRoomContext().liveRoomData.getLiveShowData().mLiveInfo != null && getRoomContext().liveRoomData.getLiveShowData().mLiveInfo.challengeId > 0 && this.guardController != null && this.guardController.isGuardFlagSet()) {
            SharedPrefHelper.getInstance().putBoolean("LIVE_ROOM_SHAREDPRE_KEY_GUARD_NEW", true);
            isGuardNew = true;
        }
        // Rooms entered with skipGuide set never show the guard guide on entry.
        if (!getRoomContext().skipGuide) {
            showGuardOnEnter(true, isGuardNew);
        }
        // Hands the chat panel the credit status currently stored in the room context.
        // creditStatusListener keeps both in step later.
        if (this.imPanelController != null) {
            this.imPanelController.setCreditStatus(getRoomContext().creditStatus);
        }
        // The share tip appears only when no guard guide is showing, so a guide shown just above
        // suppresses it.
        showGuideTip();
    }

    @Override
    public void onFirstFrame(int width) {
        // Only the challenge view uses the first-frame width. If no challenge was ever started,
        // the call is dropped.
        if (this.challengeLiveViewController != null) {
            this.challengeLiveViewController.onFirstFrame(width);
        }
    }

    private void addSidePanel() {
        // The panel is created once and reused across calls until onQuitRoom nulls it.
        if (this.sidePanel == null) {
            this.sidePanel = new LinearLayout(getRoomContext().pageContext.getPageActivity());
            this.sidePanel.setOrientation(LinearLayout.VERTICAL);
        }
        // The parent check keeps repeated calls from adding the same panel to liveView twice,
        // which would throw.
        if (this.sidePanel.getParent() == null) {
            RelativeLayout.LayoutParams lpSidePanel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpSidePanel.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lpSidePanel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The top margin comes from getSidePanelTopMargin, so buildChallengeViewParams can
            // subtract exactly the same amount. The right margin follows the real screen
            // orientation.
            lpSidePanel.topMargin = getSidePanelTopMargin();
            lpSidePanel.rightMargin = AlaLayoutMode.getMarginByOrientation(UtilHelper.getRealScreenOrientation(getRoomContext().pageContext.getPageActivity()));
            getRoomContext().liveView.addView(this.sidePanel, lpSidePanel);
        }
    }

    private int getSidePanelTopMargin() {
        // Twice one dimension resource. Both the panel's top margin and the challenge offset read
        // it from here, which keeps the two values consistent.
        return 2 * getRoomContext().pageContext.getResources().getDimensionPixelSize(2131296289);
    }

    private void updateTimeView() {
        // timeView comes from the base class and may be absent. Text mode false is the normal
        // layout; the challenge callbacks switch it to true and back.
        if (this.timeView != null) {
            this.timeView.bindLiveData(getRoomContext().rootView, getRoomContext().liveRoomData.getLiveShowData());
            this.timeView.setTimeTextMode(false);
        }
    }

    private void showActiveView() {
        // Created once, and the credit helper is bound only at creation. Every later call just
        // re-feeds the room data.
        if (this.activeView == null) {
            this.activeView = new ActiveViewController(getRoomContext().pageContext);
            this.activeView.setCreditHelper(this.creditHelper);
        }
        // Reads the current room data on each call, so re-entering another room refreshes the view
        // without recreating it.
        this.activeView.initLiveData(getRoomContext().liveRoomData.getLiveShowData());
        this.activeView.setFromMaster(false);
        this.activeView.setCreditStatus(getRoomContext().creditStatus);
        // Places the view inside the side panel with the normal layout params. The challenge
        // callbacks later swap these for buildChallengeViewParams and back.
        this.activeView.showActiveView(this.sidePanel, buildActiveViewParams(), 3);
        this.activeView.setVisible(0);
    }

    private ViewGroup.LayoutParams buildActiveViewParams() {
        // Right-aligned, wrap-content params with a bottom margin. This is the non-challenge
        // layout of the active view.
        LinearLayout.LayoutParams lpActive = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpActive.gravity = Gravity.RIGHT;
        lpActive.bottomMargin = getRoomContext().pageContext.getPageActivity().getResources().getDimensionPixelSize(2131296353);
        return lpActive;
    }

    private ViewGroup.LayoutParams buildChallengeViewParams() {
        // Worked example: with a challenge-player top margin of 150, a player height of 500, a
        // side-panel top margin of 100 and an extra gap of 20, the top margin is 150+500-100+20 =
        // 570. The view then starts 20 px below the player's lower edge.
        int rangListTopMargin = getSidePanelTopMargin();
        // places the side panel content below the challenge player, relative to the panel's own top margin
        int margin = AlaLiveChallengeViewHelper.getChallengePlayerTopMargin(getRoomContext().pageContext.getPageActivity()) + AlaLiveChallengeViewHelper.getChallengePlayerHeight(getRoomContext().pageContext.getPageActivity()) - rangListTopMargin + getRoomContext().pageContext.getPageActivity().getResources().getDimensionPixelSize(2131296345);
        LinearLayout.LayoutParams lpActive = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the top margin differs from buildActiveViewParams. Swapping between the two moves
        // the view under the challenge player and back.
        lpActive.gravity = Gravity.RIGHT;
        lpActive.topMargin = margin;
        return lpActive;
    }

    private void initTaskController() {
        // Created once. Because onQuitRoom empties the side panel, each room entry must attach the
        // view to the new panel again.
        if (this.freeGiftController == null) {
            this.freeGiftController = new LiveRoomGiftTaskController(getRoomContext().pageContext, this);
        }
        this.freeGiftController.attachLayout(this.sidePanel);
        this.freeGiftController.updateLiveData(getRoomContext().liveRoomData.getLiveShowData());
        // The watch-task setup comes from the base class. "task" chat messages feed it through
        // updateWatchTaskByIM.
        initWatchTask();
    }

    private void updateOutGiftUserInfo() {
        // Fetched by task only while still null. The instanceof check drops a response of the
        // wrong type instead of failing the cast.
        if (this.outGiftController == null) {
            CustomResponsedMessage customResponsedMessage = MessageManager.getInstance().runTask(2913086, IAlaOutGiftController.class, getRoomContext().pageContext);
            if (customResponsedMessage != null && (customResponsedMessage.getData() instanceof IAlaOutGiftController)) {
                this.outGiftController = (IAlaOutGiftController) customResponsedMessage.getData();
            }
        }
        if (this.outGiftController != null) {
            AlaLiveShowData showData = getRoomContext().liveRoomData.getLiveShowData();
            // Updated only when live info, host info and login info are all present. Otherwise the
            // controller keeps whatever it held before.
            if (showData != null && showData.mLiveInfo != null && showData.mUserInfo != null && showData.mLoginUserInfo != null) {
                // Host id and live id are passed as strings. The login user's gift-price strategy
                // and block flag go along with them.
                this.outGiftController.updateUserInfo(String.valueOf(showData.mUserInfo.userId), showData.mUserInfo.userName, String.valueOf(showData.mLiveInfo.live_id), showData.sceneFrom, showData.mLiveInfo.appId, showData.mLoginUserInfo.isNewGiftPriceStrategy, showData.mLoginUserInfo.isBlock);
            }
        }
    }

    private void initRankController() {
        // Red-packet entry, created once and re-attached to each room's new side panel.
        if (this.redPacketController == null) {
            this.redPacketController = new RedPacketEnterController(getRoomContext().pageContext, this);
        }
        this.redPacketController.attachLayout(this.sidePanel);
        this.redPacketController.updateLiveData(getRoomContext().liveRoomData.getLiveShowData());
    }

    /**
     * Zan (like) is enabled only in a live-type room (isLandscapeMode) and when screen_direction
     * is not 2. In every other case it is disabled.
     */
    private void initLiveViewHelper() {
        // Stays false unless the condition below holds, so any other room disables likes.
        boolean notChallengingVertical = false;
        if (this.zanController == null) {
            // zanController is inherited and created here only when the base class has not already
            // made one.
            this.zanController = new ZanViewController(getRoomContext().pageContext, this);
        }
        this.zanController.showLikeView(getRoomContext().liveView, false);
        // Reads mLiveInfo without a null check, so the room's show data and live info must already
        // be loaded when onLiveRoomInit runs.
        if (isLandscapeMode() && getRoomContext().liveRoomData.getLiveShowData().mLiveInfo.screen_direction != 2) {
            notChallengingVertical = true;
        }
        this.zanController.setZanEnabled(notChallengingVertical);
    }

    private void initImPanel() {
        if (this.imPanelController == null) {
            // The chat panel comes from whichever provider answers this task with the page
            // activity. If nobody answers, the chat list and send box are simply not shown.
            CustomResponsedMessage imPanelCtrlResponsedMessage = MessageManager.getInstance().runTask(2913039, IVelvoNiaPanelController.class, getRoomContext().pageContext.getPageActivity());
            if (imPanelCtrlResponsedMessage != null && imPanelCtrlResponsedMessage.getData() != null) {
                this.imPanelController = (IVelvoNiaPanelController) imPanelCtrlResponsedMessage.getData();
            }
        }
        if (this.imPanelController != null) {
            this.imPanelController.setFromMaster(false);
            // Gives the chat list a fixed id so other views can find it by id.
            this.imPanelController.getMsgListView().getView().setId(R.id.ala_liveroom_msg_list);
            // The wrapper is created once and keeps its own id across rooms.
            if (this.msgListContainer == null) {
                this.msgListContainer = new FrameLayout(getRoomContext().pageContext.getPageActivity());
                this.msgListContainer.setId(R.id.ala_liveroom_msg_list_root);
            }
            // Height is the chat-list height plus a second dimension. It is anchored to the bottom
            // above a margin that updateKeyboardLayout resets to the same resource.
            RelativeLayout.LayoutParams lpRoot = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getRoomContext().pageContext.getResources().getDimensionPixelSize(2131296389) + getRoomContext().pageContext.getResources().getDimensionPixelSize(2131296698));
            lpRoot.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lpRoot.bottomMargin = getRoomContext().pageContext.getResources().getDimensionPixelSize(2131296605);
            this.bottomContainer.addView(this.msgListContainer, lpRoot);
            // Only attached while parentless. removeImPanel detaches it on quit, so the next room
            // attaches it again.
            if (this.imPanelController.getMsgListView().getView().getParent() == null) {
                // Full screen width minus a left margin. onOrientationChange updates this width
                // when the screen turns.
                FrameLayout.LayoutParams lpMsg = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(getRoomContext().pageContext.getPageActivity()), getRoomContext().pageContext.getResources().getDimensionPixelSize(2131296389));
                lpMsg.leftMargin = getRoomContext().pageContext.getResources().getDimensionPixelSize(2131296693);
                this.msgListContainer.addView(this.imPanelController.getMsgListView().getView(), lpMsg);
                // Delayed by 400 ms so liveView has a measured height. The height > 0 check skips
                // the ratio if layout still has not happened, which avoids dividing by zero.
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (LiveRoomController.this.msgListContainer != null && LiveRoomController.this.imPanelController != null && LiveRoomController.this.imPanelController.getMsgListView() != null && LiveRoomController.this.imPanelController.getMsgListView().getView() != null) {
                            RelativeLayout.LayoutParams rootLps = (RelativeLayout.LayoutParams) LiveRoomController.this.msgListContainer.getLayoutParams();
                            FrameLayout.LayoutParams listLps = (FrameLayout.LayoutParams) LiveRoomController.this.imPanelController.getMsgListView().getView().getLayoutParams();
                            int heightRealTime = LiveRoomController.this.getRoomContext().liveView.getHeight();
                            if (heightRealTime > 0) {
                                int offsetHeight = LiveRoomController.this.getRoomContext().pageContext.getResources().getDimensionPixelSize(2131296412);
                                // Share of the live view covered by chat. Example: a 300 px list,
                                // a 40 px offset and a 60 px margin in a 2000 px view give
                                // (300+40+60)/2000 = 0.2. The 1.0f forces float division.
                                IAlaGiftManager.initEnterEffectBottomRatioImpl(((listLps.height + offsetHeight) + rootLps.bottomMargin) * 1.0f / heightRealTime, false);
                            }
                        }
                    }
                }, 400L);
            }
            // location[1] is the screen height. Using it as the top margin parks the hidden send
            // box just below the visible area until updateKeyboardLayout moves it up.
            int[] location = DeviceUtils.getScreenDimensions(getRoomContext().pageContext.getPageActivity());
            RelativeLayout.LayoutParams lpSend = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getRoomContext().pageContext.getResources().getDimensionPixelSize(2131296278));
            lpSend.topMargin = location[1];
            this.imPanelController.getSendView().hide();
            getRoomContext().liveView.addView(this.imPanelController.getSendView().getView(), lpSend);
            // Joins the room's chat group. The ids are passed as strings, and last_msg_id sets
            // where the message history resumes.
            this.imPanelController.enterGroup(String.valueOf(getRoomContext().liveRoomData.getLiveShowData().mLiveInfo.group_id), String.valueOf(getRoomContext().liveRoomData.getLiveShowData().mLiveInfo.last_msg_id), String.valueOf(getRoomContext().liveRoomData.getLiveShowData().mUserInfo.userId), String.valueOf(getRoomContext().liveRoomData.getLiveShowData().mLiveInfo.live_id), getRoomContext().liveRoomData.getLiveShowData().mUserInfo.appId);
        }
    }

    private void removeImPanel() {
        // The list is taken out of its wrapper first, so the parent check in initImPanel re-adds
        // it in the next room.
        if (this.imPanelController != null && this.imPanelController.getMsgListView().getView() != null && this.imPanelController.getMsgListView().getView().getParent() != null) {
            ((ViewGroup) this.imPanelController.getMsgListView().getView().getParent()).removeView(this.imPanelController.getMsgListView().getView());
        }
        if (this.msgListContainer != null && this.msgListContainer.getParent() != null) {
            ((ViewGroup) this.msgListContainer.getParent()).removeView(this.msgListContainer);
        }
        // The instanceof check also covers a send view with no parent.
        if (this.imPanelController != null && this.imPanelController.getSendView().getView() != null && (this.imPanelController.getSendView().getView().getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.imPanelController.getSendView().getView().getParent()).removeView(this.imPanelController.getSendView().getView());
        }
        if (this.imPanelController != null) {
            // The message list is emptied before leaving the group, so the old room's messages do
            // not show in the next room.
            this.imPanelController.getMsgListView().setMsgData(new LinkedList());
            this.imPanelController.quitGroup();
        }
    }

    private void initHostHeader() {
        if (this.hostHeaderController == null) {
            this.hostHeaderController = new AlaHostHeaderPresenter(getRoomContext().pageContext, false, this);
        }
        // Re-binds the header to hostContainer with the current show data on every room entry.
        this.hostHeaderController.showHeader(this.hostContainer, getRoomContext().liveRoomData.getLiveShowData());
    }

    /** The host's charm, under the host header; a tap opens the charm card. */
    private void initCharmView() {
        if (this.charmController == null) {
            this.charmController = new CharmViewController(getRoomContext().pageContext, false, this);
        }
        // Attached to hostContainer. onUpdateLiveInfo refreshes it, and the challenge callbacks
        // hide and show it.
        this.charmController.attach(this.hostContainer, getRoomContext().liveRoomData.getLiveShowData());
    }

    private void initAudienceList() {
        if (this.audienceListController == null) {
            this.audienceListController = new AudienceListController(getRoomContext().pageContext, this, false);
        }
        // The group, live and host user ids are converted to strings before being handed over.
        String groupId = String.valueOf(getRoomContext().liveRoomData.getLiveShowData().mLiveInfo.group_id);
        String liveId = String.valueOf(getRoomContext().liveRoomData.getLiveShowData().mLiveInfo.live_id);
        String hostUserId = String.valueOf(getRoomContext().liveRoomData.getLiveShowData().mUserInfo.userId);
        this.audienceListController.setLiveInfo(groupId, liveId, hostUserId);
        // Laid out against the host header's id with a dimension offset, so initHostHeader must
        // already have placed that header.
        this.audienceListController.attachLayout(this.hostContainer, R.id.ala_liveroom_hostheader, getRoomContext().pageContext.getResources().getDimensionPixelSize(2131296490));
        // Seeds the list with the audiences known at entry. onAudienceListUpdate and "enter_live"
        // messages update it later.
        this.audienceListController.updateAudiences(getRoomContext().liveRoomData.getAudiences());
    }

    private void initOperationView() {
        if (this.operationController == null) {
            this.operationController = new AlaLiveBottomOperationPresenter(getRoomContext().pageContext);
        }
        // The live type lets the bar pick its buttons. Clicks go to toolbarClickListener, which
        // dispatches on opType.
        this.operationController.showBottomOperation(getRoomContext().liveView, this.bottomContainer, getRoomContext().liveRoomData.getLiveShowData().mLiveInfo.live_type, true, this.toolbarClickListener);
    }

    private void initAudienceCountView() {
        if (this.audienceCountView == null) {
            this.audienceCountView = new AudienceCountView(getRoomContext().pageContext.getPageActivity(), false);
        }
        // Only reads the count. The displayed number is set later by setCount in
        // onAudienceListUpdate and liveSingleMessageReceived.
        if (getRoomContext().liveRoomData.getAudiences() != null) {
            getRoomContext().liveRoomData.getAudiences().getCount();
        }
        // The count is styled and attached only when the host header exists. attachClickView hands
        // the count's text view to the header.
        if (this.hostHeaderController != null) {
            this.audienceCountView.setVisible(0);
            this.audienceCountView.getTextView().setEllipsize(TextUtils.TruncateAt.END);
            this.audienceCountView.getTextView().setGravity(Gravity.CENTER);
            this.audienceCountView.getTextView().setIncludeFontPadding(false);
            this.audienceCountView.getTextView().setMaxLines(1);
            // Single line, ellipsized at the end and capped at a maximum width, so a large number
            // cannot push the header wider.
            this.audienceCountView.getTextView().setMaxWidth(getRoomContext().pageContext.getResources().getDimensionPixelOffset(2131296362));
            this.audienceCountView.getTextView().setPadding(0, 0, getRoomContext().pageContext.getResources().getDimensionPixelOffset(2131296311), 0);
            this.audienceCountView.getTextView().setTextColor(getRoomContext().pageContext.getResources().getColor(2131559011));
            this.audienceCountView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getRoomContext().pageContext.getResources().getDimensionPixelOffset(2131296334));
            this.audienceCountView.updateCountText();
            this.hostHeaderController.attachClickView(this.audienceCountView.getTextView());
        }
    }

    private void initChallenge(boolean initData) {
        // Challenges apply only to live_type 1. Other rooms leave every challenge field null.
        if (getRoomContext().liveRoomData.getLiveShowData().mLiveInfo.live_type == 1) {
            if (this.challengeController == null) {
                CustomResponsedMessage customResponsedMessage = MessageManager.getInstance().runTask(2913081, IAlaLiveChallengeController.class, getRoomContext().pageContext);
                if (customResponsedMessage != null && customResponsedMessage.getData() != null) {
                    this.challengeController = (IAlaLiveChallengeController) customResponsedMessage.getData();
                }
            }
            if (this.challengeController != null) {
                if (this.challengeModelController == null) {
                    // The model controller is created once and kept across rooms. onQuitRoom only
                    // tells it the room ended.
                    this.challengeModelController = this.challengeController.newModelController(getRoomContext().pageContext);
                }
                // Starts only for a positive challengeId while the model is not already polling.
                // Repeated calls from onUpdateLiveInfo therefore do not restart a running
                // challenge.
                if (getRoomContext().liveRoomData.getLiveShowData().mLiveInfo.challengeId > 0 && !this.challengeModelController.isPollingChallengeInfo()) {
                    // The model needs the live and user ids before the view is wired to it and
                    // before the first live info is pushed.
                    this.challengeModelController.setLiveIdAndUserId(getRoomContext().liveRoomData.getLiveShowData().mLiveInfo.live_id, getRoomContext().liveRoomData.getLiveShowData().mUserInfo.userId);
                    initChallengeLiveView(initData);
                    this.challengeModelController.onUpdateLiveInfo(getRoomContext().liveRoomData.getLiveShowData());
                }
            }
        }
    }

    private void initChallengeLiveView(boolean initData) {
        if (this.challengeLiveViewController == null) {
            // The view controller and its callback are created only once. Later calls only re-bind
            // data.
            this.challengeLiveViewController = this.challengeController.newLiveViewController(getRoomContext().pageContext);
            this.challengeLiveViewController.setFromType(getRoomContext().fromType);
            this.challengeLiveViewController.setAlaChallengeLiveChangedCallBack(new IAlaChallengeLiveViewCallBack() {
                @Override
                public void afterChallengeLiveShowAnim() {
                }

                @Override
                public void beforeChallengeLiveShowAnim(ChallengeMetaInfo challengeMetaInfo, ChallengeWrapData challengeWrapData, ChallengeWrapData nextChallengeWrapData) {
                    if (LiveRoomController.this.freeGiftController != null) {
                        LiveRoomController.this.freeGiftController.setCanVisible(false);
                        LiveRoomController.this.freeGiftController.setVisible(8);
                    }
                    if (LiveRoomController.this.redPacketController != null) {
                        LiveRoomController.this.redPacketController.setCanVisible(false);
                        LiveRoomController.this.redPacketController.setVisible(8);
                    }
                    if (LiveRoomController.this.zanController != null) {
                        LiveRoomController.this.zanController.setZanEnabled(false);
                    }
                    if (LiveRoomController.this.activeView != null) {
                        LiveRoomController.this.activeView.setIsInChallenge(true);
                        // Moves the active view below the challenge player, using the same offset
                        // that onOrientationChange applies after a rotation.
                        LiveRoomController.this.activeView.updateLayoutParams(LiveRoomController.this.buildChallengeViewParams());
                    }
                    if (LiveRoomController.this.timeView != null) {
                        LiveRoomController.this.timeView.setTimeTextMode(true);
                    }
                    if (LiveRoomController.this.charmController != null) {
                        LiveRoomController.this.charmController.setVisible(8);
                    }
                    if (LiveRoomController.this.pkController != null) {
                        LiveRoomController.this.pkController.setCanVisible(false);
                        LiveRoomController.this.pkController.setVisible(8);
                    }
                    if (LiveRoomController.this.getRoomContext().backgroundView != null) {
                        LiveRoomController.this.getRoomContext().backgroundView.setBackgroundResource(R.drawable.ala_live_challenge_live_bg_gradient);
                    }
                    // The rank entry is created on the first challenge show and reused afterwards.
                    // It is added to hostContainer only when meta info came with this show.
                    if (LiveRoomController.this.challengeRankListEnter == null) {
                        LiveRoomController.this.challengeRankListEnter = LiveRoomController.this.challengeController.newRankListEnterView(LiveRoomController.this.getRoomContext().pageContext);
                    }
                    if (challengeMetaInfo != null) {
                        LiveRoomController.this.challengeRankListEnter.setVisibility(View.VISIBLE);
                        LiveRoomController.this.challengeRankListEnter.addViewToContainer(LiveRoomController.this.hostContainer);
                    }
                    // The rank controller gets both sides' live info, current and next. It does so
                    // only when both wrap objects are present; otherwise it keeps its old list.
                    if (LiveRoomController.this.challengeRankController != null && challengeWrapData != null && nextChallengeWrapData != null) {
                        LiveRoomController.this.challengeRankController.clearLiveInfos();
                        ArrayList<AlaLiveInfoData> liveInfoDatas = new ArrayList<>();
                        liveInfoDatas.add(challengeWrapData.liveInfo);
                        liveInfoDatas.add(nextChallengeWrapData.liveInfo);
                        LiveRoomController.this.challengeRankController.setLiveInfos(liveInfoDatas);
                    }
                }

                @Override
                public void prepareChallengeLiveHided() {
                    // Detaches the rank entry before the hide animation finishes, so hostContainer
                    // no longer holds it afterwards.
                    if (LiveRoomController.this.challengeRankListEnter != null) {
                        LiveRoomController.this.challengeRankListEnter.setVisibility(View.GONE);
                        LiveRoomController.this.challengeRankListEnter.removeFromParent();
                    }
                }

                @Override
                public void afterChallengeLiveHided() {
                    if (LiveRoomController.this.freeGiftController != null) {
                        LiveRoomController.this.freeGiftController.setCanVisible(true);
                        LiveRoomController.this.freeGiftController.updateLiveData(LiveRoomController.this.getRoomContext().liveRoomData.getLiveShowData());
                    }
                    if (LiveRoomController.this.redPacketController != null) {
                        LiveRoomController.this.redPacketController.setCanVisible(true);
                        LiveRoomController.this.redPacketController.updateLiveData(LiveRoomController.this.getRoomContext().liveRoomData.getLiveShowData());
                    }
                    if (LiveRoomController.this.zanController != null) {
                        LiveRoomController.this.zanController.setZanEnabled(true);
                    }
                    if (LiveRoomController.this.activeView != null) {
                        LiveRoomController.this.activeView.setIsInChallenge(false);
                        LiveRoomController.this.activeView.updateLayoutParams(LiveRoomController.this.buildActiveViewParams());
                    }
                    if (LiveRoomController.this.timeView != null) {
                        LiveRoomController.this.timeView.setTimeTextMode(false);
                    }
                    if (LiveRoomController.this.charmController != null) {
                        LiveRoomController.this.charmController.setVisible(0);
                    }
                    if (LiveRoomController.this.pkController != null) {
                        LiveRoomController.this.pkController.setCanVisible(true);
                        LiveRoomController.this.pkController.setVisible(0);
                    }
                    // After a challenge, the rank list holds only the room's current live info.
                    if (LiveRoomController.this.challengeRankController != null) {
                        LiveRoomController.this.challengeRankController.clearLiveInfos();
                        ArrayList<AlaLiveInfoData> liveInfoDatas = new ArrayList<>();
                        liveInfoDatas.add(LiveRoomController.this.getRoomContext().liveRoomData.getCurrentLiveInfo());
                        LiveRoomController.this.challengeRankController.setLiveInfos(liveInfoDatas);
                    }
                    if (LiveRoomController.this.getRoomContext().backgroundView != null) {
                        // Restores the same default background that onQuitRoom sets.
                        LiveRoomController.this.getRoomContext().backgroundView.setBackgroundResource(2130842219);
                    }
                    if (LiveRoomController.this.memberController != null) {
                        // Member info is refreshed once the challenge is gone.
                        LiveRoomController.this.memberController.refresh();
                    }
                }

                @Override
                public void prepareChallengeLiveShowed() {
                    // Lets liveView prepare its challenge layout before the challenge view
                    // appears.
                    if (LiveRoomController.this.getRoomContext().liveView != null) {
                        LiveRoomController.this.getRoomContext().liveView.prepareChallengeLayout();
                    }
                }
            });
        }
        // This wiring runs on every call. The view is bound to the model, targeted at the root
        // view, and fed the detail data. It is then registered with the model for state changes
        // and all-in status.
        this.challengeLiveViewController.setChallengeController(this.challengeModelController);
        this.challengeLiveViewController.setTargetView(getRoomContext().rootView);
        this.challengeLiveViewController.initData(initData, getRoomContext().liveRoomData.getLiveDetailData(), false, false);
        this.challengeModelController.registerChallengeStateCallback(this.challengeLiveViewController);
        this.challengeModelController.setAllInStatusCallback(this.challengeLiveViewController);
    }

    private void initPk(boolean initData) {
        // PK needs live_type 1 and the synced switch isAlaLivePkOpen to be on. Otherwise nothing
        // PK-related is created or updated.
        if (getRoomContext().liveRoomData.getLiveShowData().mLiveInfo.live_type == 1 && AlaSyncSettings.getInstance().mSyncData.isAlaLivePkOpen) {
            if (this.pkController == null) {
                CustomResponsedMessage customResponsedMessage = MessageManager.getInstance().runTask(2913080, IAlaLiveRoomPkController.class, getRoomContext().pageContext);
                if (customResponsedMessage != null && customResponsedMessage.getData() != null) {
                    this.pkController = (IAlaLiveRoomPkController) customResponsedMessage.getData();
                }
            }
            if (this.pkController != null) {
                // The detail data is re-fed on every call, whether the room is being entered or
                // updated.
                this.pkController.initData(getRoomContext().liveRoomData.getLiveDetailData(), false, false);
                // The view is attached only while a PK is running (pkId > 0), the view has no
                // parent yet and a side panel exists.
                if (getRoomContext().liveRoomData.getLiveShowData().mLiveInfo.pkId > 0 && this.pkController.getRootView() != null && this.pkController.getRootView().getParent() == null && this.sidePanel != null) {
                    // An empty panel gets the view appended. Otherwise it is inserted at index 0,
                    // so the PK view always sits above the other side-panel entries.
                    if (this.sidePanel.getChildCount() <= 0) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.bottomMargin = getRoomContext().pageContext.getPageActivity().getResources().getDimensionPixelSize(2131296429);
                        this.sidePanel.addView(this.pkController.getRootView(), lp);
                    } else {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.bottomMargin = getRoomContext().pageContext.getPageActivity().getResources().getDimensionPixelSize(2131296429);
                        this.sidePanel.addView(this.pkController.getRootView(), 0, lp);
                    }
                }
                // onLiveRoomInit passes true to signal room entry. onUpdateLiveInfo passes false,
                // which only updates the live info.
                if (initData) {
                    this.pkController.onEnterCurrentLiveRoom(null, getRoomContext().liveRoomData.getLiveShowData());
                } else {
                    this.pkController.onUpdateLiveInfo(getRoomContext().liveRoomData.getLiveShowData());
                }
            }
        }
    }

    private void initGiftPanel() {
        if (this.giftPanelView == null) {
            this.giftPanelView = new GiftPanelView(getRoomContext().pageContext, getRoomContext().liveView);
        }
        // The listener is replaced on each call, so only the latest room's callbacks are active.
        this.giftPanelView.setOnGiftPanelListener(new GiftPanelView.OnGiftPanelListener() {
            @Override
            public void onGiftSelected(String giftId) {
                if (LiveRoomController.this.giftPanelDialog != null) {
                    LiveRoomController.this.giftPanelDialog.selectGift(giftId);
                }
            }

            @Override
            public void onGiftSend(String giftId, View v) {
                // Sending requires a logged-in user. checkLogin handles the not-logged-in case,
                // and no gift message is posted then.
                if (LoginHelper.checkLogin(LiveRoomController.this.getRoomContext().pageContext.getPageActivity())) {
                    // The selected gift id is posted as a CustomMessage for whichever listener
                    // handles that command. The dialog is then told the send happened.
                    MessageManager.getInstance().sendMessage(new CustomMessage(2913043, giftId));
                    if (LiveRoomController.this.giftPanelDialog != null) {
                        LiveRoomController.this.giftPanelDialog.onGiftSent();
                    }
                }
            }
        });
        // Needs operationController to be set, which is why initOperationView runs first in
        // onLiveRoomInit.
        this.giftPanelView.bindEntryLayout(this.operationController.getGuestMessageLayout());
    }

    private void initGiftDialog() {
        if (this.giftPanelDialog == null) {
            this.giftPanelDialog = new GiftPanelDialog(getRoomContext().pageContext);
        }
        // On dismiss the strip is marked hidden and the layout is restored through
        // updateKeyboardLayout with fromForegound false. That path does not call the base keyboard
        // handler or hide the send box.
        this.giftPanelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (LiveRoomController.this.giftPanelView != null) {
                    LiveRoomController.this.giftPanelView.setPanelShowing(false);
                }
                LiveRoomController.this.updateKeyboardLayout(false, false, 0);
            }
        });
    }

    private void showGiftDialog() {
        // Runs 200 ms after show(). If the dialog was dismissed in that time it does nothing;
        // otherwise it lifts the layout as if a keyboard of PANEL_HEIGHT had opened.
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LiveRoomController.this.giftPanelDialog == null || !LiveRoomController.this.giftPanelDialog.isShowing()) {
                    return;
                }
                if (LiveRoomController.this.giftPanelView != null) {
                    LiveRoomController.this.giftPanelView.setPanelShowing(true);
                }
                LiveRoomController.this.updateKeyboardLayout(false, true, GiftPanelDialog.PANEL_HEIGHT);
            }
        }, 200L);
        if (this.giftPanelView != null) {
            // The gift entry is hidden first and the dialog shown after, so the entry is gone
            // before the dialog appears.
            this.giftPanelView.hideGiftEntry();
        }
        this.giftPanelDialog.show();
    }

    public void showGuideTip() {
        // Skipped while a guard guide is on screen or before the operation bar exists. The tip is
        // anchored to the share button, passing 3000.
        if (this.guardController != null && !this.guardController.isGuardShowing() && this.operationController != null) {
            this.guardController.showShareTip(this.operationController.getShareBtnLayout(), 3000);
        }
    }

    public void refreshGiftPanelData() {
        // giftPanelController is inherited. It is re-shown with the current show data;
        // onActivityResult uses this when no specific panel was requested.
        this.giftPanelController.showPanel(getRoomContext().liveRoomData.getLiveShowData(), false);
    }

    private void initMemberController() {
        // Member info is attached only when show data, host info and live info are all present.
        if (getRoomContext().liveRoomData.getLiveShowData() != null && getRoomContext().liveRoomData.getLiveShowData().mUserInfo != null && getRoomContext().liveRoomData.getLiveShowData().mLiveInfo != null) {
            if (this.memberController == null) {
                this.memberController = new MemberController(getRoomContext().pageContext, false);
            }
            AlaLiveShowData showData = getRoomContext().liveRoomData.getLiveShowData();
            // Host id and name, live id and group id set the room the member view belongs to.
            this.memberController.setRoomInfo(showData.mUserInfo.userId, showData.mUserInfo.userName, showData.mLiveInfo.live_id, showData.mLiveInfo.group_id);
            this.memberController.attachLayout(this.hostContainer);
        }
    }

    private void initLiveInfoController() {
        // Set up only when host and live info exist. The live type, host id and portrait go to the
        // controller.
        if (getRoomContext().liveRoomData.getLiveShowData() != null && getRoomContext().liveRoomData.getLiveShowData().mUserInfo != null && getRoomContext().liveRoomData.getLiveShowData().mLiveInfo != null) {
            if (this.liveInfoController == null) {
                this.liveInfoController = new AlaRankListEntryController(getRoomContext().pageContext);
            }
            long hostUserId = getRoomContext().liveRoomData.getLiveShowData().mUserInfo.userId;
            int liveType = getRoomContext().liveRoomData.getLiveShowData().mLiveInfo.live_type;
            String portrait = getRoomContext().liveRoomData.getLiveShowData().mUserInfo.portrait;
            this.liveInfoController.setLiveParams(liveType, hostUserId, false, portrait);
            this.liveInfoController.attachLayout(this.hostContainer);
        }
    }

    private void initMessageController() {
        if (this.liveEventController == null) {
            this.liveEventController = new LiveEventController(getRoomContext().pageContext, false, this);
        }
        // Attached to hostContainer. onLiveSessionChanged and onUpdateLiveInfo keep it current.
        this.liveEventController.attachLayout(this.hostContainer, getRoomContext().liveRoomData.getLiveShowData());
    }

    @Override
    public void liveSingleMessageReceived(ChatMessage msg) {
        // Base handling runs first. This override then reacts only to messages of type 12 or 13.
        super.liveSingleMessageReceived(msg);
        JSONObject msgExtInfo = null;
        // An already-parsed JSONObject is used directly. Otherwise the raw content is parsed, and
        // a parse failure leaves msgExtInfo null, which skips every branch below.
        try {
            if (msg.getObjContent() instanceof JSONObject) {
                msgExtInfo = (JSONObject) msg.getObjContent();
            } else {
                msgExtInfo = new JSONObject(msg.getContent());
            }
        } catch (JSONException e) {
        }
        if ((msg.getMsgType() == 12 || msg.getMsgType() == 13) && msgExtInfo != null) {
            String contentType = msgExtInfo.optString("content_type");
            // "task" messages update both the gift task and the inherited watch task.
            if ("task".equals(contentType)) {
                if (this.freeGiftController != null) {
                    this.freeGiftController.updateFreeGiftTaskDataByIM(msgExtInfo);
                }
                updateWatchTaskByIM(msgExtInfo);
            } else if ("enter_live".equals(contentType)) {
                // Assumes onLiveRoomInit has created audienceCountView. Above 20 viewers only the
                // number goes up: 21 becomes 22 with no avatar added.
                if (this.audienceCountView.getCount() > 20) {
                    this.audienceCountView.setCount(this.audienceCountView.getCount() + 1);
                } else if (this.audienceListController != null) {
                    // At 20 or fewer, the entrant is added to the avatar list. The user id is
                    // parsed with a default of 0, and empty location and relation objects are
                    // filled in.
                    UserData userData = msg.getUserInfo();
                    AlaLiveAudienceData tmpData = new AlaLiveAudienceData();
                    tmpData.mLocationInfo = new AlaLocationData();
                    tmpData.mRelationInfo = new AlaRelationData();
                    tmpData.mUserInfo = new AlaLiveUserInfoData();
                    tmpData.mUserInfo.userId = com.baidu.adp.lib.convert.TypeConvertUtil.toLong(userData.getUserId(), 0L);
                    tmpData.mUserInfo.userName = userData.getUserName();
                    tmpData.mUserInfo.portrait = userData.getPortrait();
                    // The count rises only when addAudience reports true. Example: 5 becomes 6
                    // when the entry is added and stays 5 when it is not.
                    if (this.audienceListController.addAudience(tmpData)) {
                        this.audienceCountView.setCount(this.audienceCountView.getCount() + 1);
                    }
                }
            } else if ("update_liveinfo".equals(contentType)) {
                if (getRoomContext().liveRoomData.getLiveShowData() != null && getRoomContext().liveRoomData.getLiveShowData().mLiveInfo != null) {
                    // Asks the room data to refresh the live info by live id, with the entry
                    // source and entry time. Nothing is requested if live info is missing.
                    getRoomContext().liveRoomData.refreshLiveInfo(getRoomContext().liveRoomData.getLiveShowData().mLiveInfo.live_id, getRoomContext().fromType, getRoomContext().enterTime);
                }
            } else if ("credit_notify".equals(contentType)) {
                // A missing credit_status reads as 0. The value is re-broadcast as an Integer on
                // the command that creditStatusListener in this class listens to.
                int creditStatus = msgExtInfo.optInt("credit_status");
                CustomResponsedMessage creditStatusMessage = new CustomResponsedMessage(2921356, Integer.valueOf(creditStatus));
                MessageManager.getInstance().dispatchResponsedMessage(creditStatusMessage);
            }
        }
    }

    @Override
    protected void onLiveSessionChanged(long newSessionId) {
        // Only positive session ids reach the event controller. Zero or negative ids are ignored.
        if (newSessionId > 0 && this.liveEventController != null) {
            this.liveEventController.updateSessionId(newSessionId);
        }
    }

    @Override
    protected void onUpdateLiveInfo(AlaLiveShowData liveShowData) {
        // The base class updates first. Each sub-controller then gets the new show data; the ones
        // never created are skipped.
        super.onUpdateLiveInfo(liveShowData);
        if (this.hostHeaderController != null) {
            this.hostHeaderController.updateLiveShowData(liveShowData);
        }
        if (this.charmController != null) {
            this.charmController.setLiveShowData(liveShowData);
        }
        if (this.liveEventController != null) {
            this.liveEventController.updateLiveShowData(liveShowData);
        }
        if (this.freeGiftController != null) {
            this.freeGiftController.updateLiveData(liveShowData);
        }
        if (this.redPacketController != null) {
            this.redPacketController.updateLiveData(liveShowData);
        }
        if (this.challengeLiveViewController != null) {
            this.challengeLiveViewController.updateLiveInfo(liveShowData);
        }
        // PK and challenge are re-checked on each update, so a PK or challenge that starts
        // mid-stream is picked up. initChallenge skips a challenge that is already polling.
        initPk(false);
        initChallenge(false);
    }

    @Override
    protected void onAudienceListUpdate(AlaLiveAudienceListData audiences) {
        // Null data or a null list is ignored. Otherwise the server count replaces any local
        // increments made by "enter_live" messages.
        if (audiences != null && audiences.getList() != null) {
            if (this.audienceListController != null) {
                this.audienceListController.updateAudiences(audiences);
            }
            if (this.audienceCountView != null) {
                this.audienceCountView.setCount(audiences.getCount());
            }
        }
    }

    @Override
    protected void onQuitRoom(boolean forceKill) {
        // Per-room teardown. The controllers stay allocated so the lazy init methods reuse them
        // for the next room.
        super.onQuitRoom(forceKill);
        getRoomContext().liveView.resetLiveView();
        if (getRoomContext().backgroundView != null) {
            // Same default background that afterChallengeLiveHided restores.
            getRoomContext().backgroundView.setBackgroundResource(2130842219);
        }
        if (this.challengeLiveViewController != null) {
            this.challengeLiveViewController.onQuiteCurrentLiveRoom();
        }
        if (this.hostHeaderController != null) {
            this.hostHeaderController.onQuiteCurrentLiveRoom();
        }
        if (this.charmController != null) {
            this.charmController.reset();
        }
        // Leaves the chat group and detaches the chat views. initImPanel re-adds them on the next
        // entry.
        removeImPanel();
        if (this.liveInfoController != null) {
            this.liveInfoController.onQuiteCurrentLiveRoom();
        }
        if (this.memberController != null) {
            this.memberController.onQuiteCurrentLiveRoom();
        }
        if (this.freeGiftController != null) {
            this.freeGiftController.onQuiteCurrentLiveRoom();
        }
        if (this.redPacketController != null) {
            this.redPacketController.onQuiteCurrentLiveRoom();
        }
        if (this.operationController != null) {
            this.operationController.removeBottomOperation();
        }
        if (this.liveEventController != null) {
            this.liveEventController.onQuitLiveRoom();
        }
        if (this.pkController != null) {
            this.pkController.onQuiteCurrentLiveRoom();
        }
        if (this.zanController != null) {
            this.zanController.release();
        }
        if (this.activeView != null) {
            this.activeView.release();
        }
        // The panel's children are removed and the reference dropped, so addSidePanel builds a new
        // panel for the next room.
        if (this.sidePanel != null) {
            this.sidePanel.removeAllViews();
            this.sidePanel = null;
        }
        if (this.challengeModelController != null) {
            this.challengeModelController.onQuiteCurrentLiveRoom();
        }
        if (this.creditController != null) {
            this.creditController.onQuitCurrentLive();
        }
        if (this.giftPanelView != null) {
            this.giftPanelView.reset();
        }
        if (this.giftPanelDialog != null) {
            this.giftPanelDialog.reset();
        }
    }

    @Override
    protected void onDestory() {
        // Final release. removeImPanel runs again in case the room was never quit, and the rule
        // and listeners from init are removed last.
        super.onDestory();
        removeImPanel();
        if (this.hostHeaderController != null) {
            this.hostHeaderController.onDestroy();
        }
        if (this.liveInfoController != null) {
            this.liveInfoController.onDestroy();
        }
        if (this.memberController != null) {
            this.memberController.onDestroy();
        }
        if (this.freeGiftController != null) {
            this.freeGiftController.onDestroy();
        }
        if (this.redPacketController != null) {
            this.redPacketController.onDestroy();
        }
        if (this.pkController != null) {
            this.pkController.onDestroy();
        }
        if (this.challengeModelController != null) {
            this.challengeModelController.onDestroy();
        }
        if (this.challengeLiveViewController != null) {
            this.challengeLiveViewController.onDestroy();
        }
        if (this.creditController != null) {
            this.creditController.onDestroy();
        }
        if (this.creditPopController != null) {
            this.creditPopController.onDestroy();
        }
        if (this.giftPanelView != null) {
            this.giftPanelView.onDestroy();
        }
        if (this.outGiftController != null) {
            this.outGiftController.onDestory();
        }
        // Matches the registrations in init, so no message still reaches this controller after it
        // is destroyed.
        MessageManager.getInstance().removeMessageRule(this.challengeIdRule);
        MessageManager.getInstance().unRegisterListener(this.creditStatusListener);
        MessageManager.getInstance().unRegisterListener(this.creditPageListener);
    }

    @Override
    protected void insertAtAlaUser(AlaUserInfoData userInfo) {
        // Opens the send box pre-filled with " @name " and hides the toolbar so it does not sit
        // under the box. This variant uses the display name.
        if (this.imPanelController != null) {
            this.imPanelController.getSendView().show();
            String nameShow = userInfo.getNameShow();
            this.imPanelController.getSendView().setEditText(" @" + nameShow + " ");
        }
        if (this.operationController != null) {
            this.operationController.setVisibility(View.GONE);
        }
    }

    @Override
    protected void insertAtUser(UserData userInfo) {
        // Same as insertAtAlaUser, except the name comes from UserData.getUserName().
        if (this.imPanelController != null) {
            this.imPanelController.getSendView().show();
            String nameShow = userInfo.getUserName();
            this.imPanelController.getSendView().setEditText(" @" + nameShow + " ");
        }
        if (this.operationController != null) {
            this.operationController.setVisibility(View.GONE);
        }
    }

    /**
     * Selecting a user has no extra effect in this controller.
     */
    @Override
    protected void onUserInfoSelected(AlaUserInfoData userInfo) {
    }

    @Override
    protected void setOperationText(String text) {
        if (this.operationController != null) {
            // Forwards the text to the operation bar's level-switch label, if the bar exists.
            this.operationController.setLevelSwitchText(text);
        }
    }

    @Override
    protected View getImPanelView() {
        // Returns the send box view, or null when no chat panel was provided.
        if (this.imPanelController != null) {
            return this.imPanelController.getSendView().getView();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled here; other codes get only the base handling.
        if (requestCode == 24009) {
            if (resultCode == Activity.RESULT_OK) {
                // An OK result that asks for the gift panel opens it at the given category and
                // gift, each defaulting to -1. Any other OK result just refreshes the panel.
                if (data != null && "ala_live_room_show_gift_panel".equals(data.getStringExtra("ala_live_room_show_panel_key"))) {
                    int categoryId = data.getIntExtra("ala_live_room_gift_panel_category_id", -1);
                    int giftId = data.getIntExtra("ala_live_room_gift_panel_gift_id", -1);
                    showGiftPanel(categoryId, giftId);
                    return;
                }
                refreshGiftPanelData();
                return;
            }
            // A non-OK result for this request counts as the gift panel being cancelled.
            onGiftPanelCanceled();
        }
    }

    @Override
    protected void onKeyboardVisibilityChanged(boolean visible) {
        // The keyboard path passes fromForegound true and a height of -1. That -1 is replaced by
        // the measured height when the keyboard is visible and unused when it is hidden.
        updateKeyboardLayout(true, visible, -1);
    }

    /**
     * Shared by the soft keyboard and the gift dialog. Only the keyboard path (fromForegound true)
     * calls the base handler, measures the keyboard and moves the send box.
     */
    private void updateKeyboardLayout(boolean fromForegound, boolean visible, int keyboardHeight) {
        if (this.challengeLiveViewController != null) {
            this.challengeLiveViewController.onKeyboardVisibilityChanged(visible);
        }
        if (this.imPanelController != null && this.imPanelController.getMsgListView() != null) {
            this.imPanelController.getMsgListView().setKeyboardVisibilityChanged(visible);
        }
        // The challenge view and chat list learn of the change before any layout moves.
        if (visible) {
            Rect frameSize = new Rect();
            if (fromForegound) {
                super.onKeyboardVisibilityChanged(visible);
                getRoomContext().rootView.getWindowVisibleDisplayFrame(frameSize);
                // Reserves 48 dp when a smart bar is present, otherwise 0.
                int navBarHeight = MenuKeyUtils.hasSmartBar() ? DeviceUtils.dip2px(getRoomContext().pageContext.getPageActivity(), 48.0f) : 0;
                // Example: a screen 2000 px tall with the visible frame ending at 1200 and no
                // smart bar gives a keyboard height of 800.
                keyboardHeight = (DeviceUtils.getScreenDimensions(getRoomContext().pageContext.getPageActivity())[1] - frameSize.bottom) - navBarHeight;
            }
            if (this.operationController != null) {
                this.operationController.setVisibility(View.GONE);
            }
            if (this.hostContainer != null) {
                this.hostContainer.setVisibility(View.GONE);
            }
            if (this.closeButton != null) {
                // INVISIBLE rather than GONE, so the close button keeps its space while hidden.
                this.closeButton.setVisibility(View.INVISIBLE);
            }
            if (this.sidePanel != null) {
                this.sidePanel.setVisibility(View.GONE);
            }
            if (this.giftPanelView != null) {
                this.giftPanelView.hideGiftEntry();
            }
            if (this.msgListContainer != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.msgListContainer.getLayoutParams();
                // The keyboard path adds the normal bottom margin to the keyboard height. The gift
                // dialog uses only its height, so 800 becomes margin + 800 on one path and 800 on
                // the other.
                lp.bottomMargin = (fromForegound ? getRoomContext().pageContext.getResources().getDimensionPixelSize(2131296605) : 0) + keyboardHeight;
                this.msgListContainer.setLayoutParams(lp);
            }
            if (this.smallGiftController != null && this.smallGiftController.getSmallGiftAnimView() != null) {
                // Small-gift animations are lifted by the same height and their user-info offset
                // matches it.
                this.smallGiftController.getSmallGiftAnimView().setTranslationY(-keyboardHeight);
                this.smallGiftController.updateUserInfoBottomOffset(keyboardHeight);
            }
            if (this.imPanelController != null && fromForegound) {
                // The send box top is placed just above the keyboard. Example: frame bottom 1200,
                // status bar 60 and send-box height 100 give 1040.
                int top = (frameSize.bottom - UtilHelper.getStatusBarHeight()) - getRoomContext().pageContext.getPageActivity().getResources().getDimensionPixelSize(2131296278);
                RelativeLayout.LayoutParams sendViewParams = (RelativeLayout.LayoutParams) this.imPanelController.getSendView().getView().getLayoutParams();
                sendViewParams.topMargin = top;
                this.imPanelController.getSendView().getView().setLayoutParams(sendViewParams);
                ViewGroup parent = (ViewGroup) this.imPanelController.getSendView().getView().getParent();
                // Brought to front only when it is not already the last child, so it draws above
                // the other liveView children.
                if (parent != null && parent.indexOfChild(this.imPanelController.getSendView().getView()) != parent.getChildCount() - 1) {
                    this.imPanelController.getSendView().getView().bringToFront();
                }
                this.imPanelController.getSendView().getView().setVisibility(View.VISIBLE);
            }
        } else {
            // When hiding, the base handler is called only on the keyboard path, and the normal
            // bottom margin comes back on both paths.
            if (fromForegound) {
                super.onKeyboardVisibilityChanged(visible);
            }
            if (this.operationController != null) {
                this.operationController.setVisibility(View.VISIBLE);
            }
            if (this.hostContainer != null) {
                this.hostContainer.setVisibility(View.VISIBLE);
            }
            if (this.msgListContainer != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.msgListContainer.getLayoutParams();
                lp.bottomMargin = getRoomContext().pageContext.getResources().getDimensionPixelSize(2131296605);
                this.msgListContainer.setLayoutParams(lp);
            }
            if (this.smallGiftController != null && this.smallGiftController.getSmallGiftAnimView() != null) {
                this.smallGiftController.getSmallGiftAnimView().setTranslationY(0.0f);
                this.smallGiftController.updateUserInfoBottomOffset(0);
            }
            // The send box is hidden only when the keyboard closes. Closing the gift dialog leaves
            // it as it was.
            if (this.imPanelController != null && fromForegound) {
                this.imPanelController.getSendView().hide();
            }
            if (this.operationController != null) {
                this.operationController.setVisibility(View.VISIBLE);
            }
            if (this.sidePanel != null) {
                this.sidePanel.setVisibility(View.VISIBLE);
            }
            if (this.closeButton != null) {
                this.closeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to the page the credit info is fetched again, so a credit result obtained
        // elsewhere reaches this room.
        if (this.creditHelper != null) {
            this.creditHelper.notifyGetCreditInfo();
        }
    }

    @Override
    protected boolean onBackKeyDown() {
        // An open credit popup consumes the back key first. Otherwise the base class decides.
        return (this.creditPopController == null || !this.creditPopController.onBackKeyDown()) ? super.onBackKeyDown() : true;
    }

    @Override
    protected void onOrientationChange(int widthPx, int heightPx, int newOrientation) {
        // The super call runs last, after this comparison. The audience list and event views are
        // told only when the orientation value actually differs.
        if (this.mOrientation != newOrientation) {
            if (this.audienceListController != null) {
                this.audienceListController.onOrientationChanged(newOrientation);
            }
            if (this.liveEventController != null) {
                this.liveEventController.onOrientationChanged(newOrientation);
            }
        }
        if (this.challengeLiveViewController != null) {
            this.challengeLiveViewController.notifyScreenSizeChanged();
            // While a challenge is active, the rank list and the active view are laid out again,
            // because the challenge offset depends on screen size.
            if (this.challengeLiveViewController.isActive()) {
                if (this.challengeRankController != null) {
                    this.challengeRankController.refreshLayout(true);
                }
                if (this.activeView != null) {
                    this.activeView.updateLayoutParams(buildChallengeViewParams());
                }
            }
        }
        if (this.imPanelController != null) {
            // The chat list width follows the new screen width. The soft keypad is closed because
            // the window changes.
            FrameLayout.LayoutParams lpMsg = (FrameLayout.LayoutParams) this.imPanelController.getMsgListView().getView().getLayoutParams();
            lpMsg.width = DeviceUtils.getScreenWidth(getRoomContext().pageContext.getPageActivity());
            this.imPanelController.getMsgListView().getView().setLayoutParams(lpMsg);
            DeviceUtils.hideSoftKeyPad(getRoomContext().pageContext.getPageActivity(), getRoomContext().liveView);
        }
        super.onOrientationChange(widthPx, heightPx, newOrientation);
    }

    @Override
    public boolean onBeforeShow(int type) {
        // The base class decides first. If it refuses, nothing here runs.
        boolean ret = super.onBeforeShow(type);
        if (ret) {
            // Type 7 hides the toolbar and makes the chat list INVISIBLE, keeping its space.
            // onAfterHide restores both.
            if (7 == type) {
                if (this.operationController != null) {
                    this.operationController.setVisibility(View.GONE);
                }
                if (this.imPanelController != null) {
                    this.imPanelController.getMsgListView().getView().setVisibility(View.INVISIBLE);
                }
                return true;
            } else if (2 == type) {
                // Type 2 is refused when the host is already followed. Otherwise the like view is
                // hidden before it shows.
                if (this.hostHeaderController.isFollowed()) {
                    return false;
                }
                if (ret && this.zanController != null) {
                    this.zanController.updateVisibility(false);
                }
            }
        }
        return ret;
    }

    @Override
    public void onAfterHide(int type) {
        super.onAfterHide(type);
        // Undoes the type-7 hide and also shows hostContainer again. Type 3 re-offers the share
        // tip once it hides.
        if (7 == type) {
            if (this.operationController != null) {
                this.operationController.setVisibility(View.VISIBLE);
            }
            if (this.imPanelController != null) {
                this.imPanelController.getMsgListView().getView().setVisibility(View.VISIBLE);
            }
            this.hostContainer.setVisibility(View.VISIBLE);
        } else if (3 == type) {
            showGuideTip();
        }
    }

    @Override
    protected void removeCloseButton() {
        super.removeCloseButton();
        // Detaches the button only when it is still a child of a ViewGroup, so a second call does
        // nothing.
        if (this.closeButton != null && this.closeButton.getParent() != null && (this.closeButton.getParent() instanceof ViewGroup) && ((ViewGroup) this.closeButton.getParent()).indexOfChild(this.closeButton) >= 0) {
            ((ViewGroup) this.closeButton.getParent()).removeView(this.closeButton);
        }
    }

    // adds the running challenge's id to outgoing requests of this command
    private HttpMessageRule challengeIdRule = new HttpMessageRule(1021015) {
        @Override
        public HttpMessage process(HttpMessage httpMessage, HttpMessageTask httpMessageTask) {
            // The parameter is added only while the model's status is CHALLENGE_STAGE_CHALLENGING.
            // Any other status, or a null message, returns the message unchanged.
            if (httpMessage != null && LiveRoomController.this.challengeModelController != null && ChallenfeInfoData.ChallengeStatus.CHALLENGE_STAGE_CHALLENGING == LiveRoomController.this.challengeModelController.getCurrentStatus()) {
                httpMessage.addParam("ala_challenge_id", LiveRoomController.this.challengeModelController.getCurChallengeId());
            }
            return httpMessage;
        }
    };
    private CustomMessageListener creditStatusListener = new CustomMessageListener(2921356) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null && customResponsedMessage.getData() != null) {
                // The payload must be an Integer, and the cast relies on that. The value is stored
                // in the room context so later views read it.
                int creditStatus = ((Integer) customResponsedMessage.getData()).intValue();
                LiveRoomController.this.getRoomContext().creditStatus = creditStatus;
                if (LiveRoomController.this.imPanelController != null) {
                    LiveRoomController.this.imPanelController.setCreditStatus(creditStatus);
                }
                // The active view is updated and redrawn at once with the new status.
                if (LiveRoomController.this.activeView != null) {
                    LiveRoomController.this.activeView.setCreditStatus(creditStatus);
                    LiveRoomController.this.activeView.refreshActiveView();
                }
                // A popup is shown only for a status AlaCreditHelper reports as success. The popup
                // controller is created on first use.
                if (AlaCreditHelper.isCreditSucc(creditStatus)) {
                    if (LiveRoomController.this.creditPopController == null) {
                        LiveRoomController.this.creditPopController = new AlaCreditPopViewController(LiveRoomController.this.getRoomContext().pageContext);
                    }
                    LiveRoomController.this.creditPopController.showPopWindow();
                }
            }
        }
    };
    private CustomMessageListener creditPageListener = new CustomMessageListener(2921357) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            // The credit page address is the synced setting with a fixed query appended. The
            // helper is prepared with the host's user id before the page is entered.
            if (LiveRoomController.this.creditHelper != null) {
                String creditUrl = AlaSyncSettings.getInstance().mSyncData.zhiBoCash + "&fr=solely_bdbar_and_zhibo2";
                LiveRoomController.this.creditHelper.prepareForCredit(String.valueOf(LiveRoomController.this.getRoomContext().liveRoomData.getLiveShowData().mUserInfo.userId));
                LiveRoomController.this.creditHelper.enterCreditPage(creditUrl);
            }
        }
    };
    private AlaLiveView.OnLiveViewScrollListener liveViewScrollListener = new AlaLiveView.OnLiveViewScrollListener() {
        @Override
        public void onScrollStart() {
            if (LiveRoomController.this.zanController != null) {
                LiveRoomController.this.zanController.updateVisibility(false);
            }
            DeviceUtils.hideSoftKeyPad(LiveRoomController.this.getRoomContext().pageContext.getPageActivity(), LiveRoomController.this.getRoomContext().liveView);
        }

        @Override
        public void onScrollStateChanged(boolean isEnd) {
            // At scroll end the like view reappears and the toast controller resets and restarts
            // its message loop. During a scroll the like view stays hidden and the toast animation
            // is reset with false.
            if (isEnd) {
                if (LiveRoomController.this.zanController != null) {
                    LiveRoomController.this.zanController.updateVisibility(true);
                }
                if (LiveRoomController.this.liveToastController != null) {
                    LiveRoomController.this.liveToastController.resetAnimationState(true);
                    LiveRoomController.this.liveToastController.loopMsgList();
                    return;
                }
                return;
            }
            if (LiveRoomController.this.zanController != null) {
                LiveRoomController.this.zanController.updateVisibility(false);
            }
            if (LiveRoomController.this.liveToastController != null) {
                LiveRoomController.this.liveToastController.resetAnimationState(false);
            }
        }
    };
    OnOperationClickListener toolbarClickListener = new OnOperationClickListener() {
        @Override
        public void onOperationClick(View v, int opType) {
            // opType 2 opens the gift panel with no preset category or gift (-1, -1), and only
            // while the room is active. The click is logged either way.
            if (opType == 2) {
                if (LiveRoomController.this.isLiveRoomActive()) {
                    LiveRoomController.this.showGiftPanel(-1, -1);
                }
                TiebaStatic.log("c13406");
            } else if (opType == 1) {
                if (LiveRoomController.this.isLiveRoomActive() && LiveRoomController.this.imPanelController != null) {
                    LiveRoomController.this.imPanelController.getSendView().show();
                }
            } else if (opType == 3) {
                // opType 3 re-shows the inherited gift panel with the current show data.
                if (LiveRoomController.this.isLiveRoomActive()) {
                    LiveRoomController.this.giftPanelController.showPanel(LiveRoomController.this.getRoomContext().liveRoomData.getLiveShowData(), false);
                }
            } else if (opType == 8) {
                TiebaStatic.log("c12552");
                if (LiveRoomController.this.challengeRankController != null) {
                    LiveRoomController.this.challengeRankController.onRankEntryClick();
                }
            } else if (opType == 13) {
                LiveRoomController.this.showGiftDialog();
                TiebaStatic.log("c13382");
            } else if (opType == 14) {
                if (LiveRoomController.this.outGiftController != null) {
                    LiveRoomController.this.outGiftController.sendOutGift(AlaSyncSettings.getInstance().mSyncData.outGiftItem);
                }
                TiebaStatic.log("c13425");
            }
        }
    };
}
