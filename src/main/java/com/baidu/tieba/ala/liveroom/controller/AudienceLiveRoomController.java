/*
 * Audience-side live room overlay controller: it builds the views that sit on the live video,
 * wires them to one another and switches them between portrait and landscape layouts. The overlays
 * are the top, bottom and right operation bars, the message list, gesture auto-hide, the gift
 * task, the active view, danmaku, a chat input panel and a tabbed bottom panel. Lifecycle
 * callbacks drive it: init creates the bottom panel and guard, onViewReady creates or reuses each
 * sub-controller and attaches it, and onLiveRoomInit joins the IM group. onUpdateLiveInfo pushes
 * fresh show data to each overlay, onQuitRoom detaches them and onDestory releases them. Shared
 * state is the selected bottom tab (tabIndex), the derived bottomPanelHeight and the orientation
 * field mOrientation. Clicks from all three operation bars arrive through one listener as integer
 * codes, and touches pause and resume auto-hide.
 */
package com.baidu.tieba.ala.liveroom.controller;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.data.AlaLiveAudienceListData;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.gift.AlaBroadcastGiftInitConfig;
import com.baidu.ala.gift.IAlaBroadcastGiftToastController;
import com.baidu.ala.gift.IAlaGiftManager;
import com.baidu.ala.im.IVelvoNiaPanelController;
import com.baidu.ala.liveroom.audience.bottomPanel.AlaAudienceLiveRoomBottomPanelController;
import com.baidu.ala.liveroom.audience.bottomPanel.AlaLiveRoomPanelTabHost;
import com.baidu.ala.utils.AlaEnterEffectHelper;
import com.baidu.ala.utils.AlaLiveScreenHelper;
import com.baidu.tbadk.core.data.UserData;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.util.StatItem;
import com.baidu.tieba.ala.liveroom.activeView.ActiveViewController;
import com.baidu.tieba.ala.liveroom.dynamic_config_msg.SharePanel;
import com.baidu.tieba.ala.liveroom.dynamic_config_msg.share.ShareConfigController;
import com.baidu.tieba.ala.liveroom.profile.UserProfileController;
import com.baidu.tieba.ala.liveroom.guide.AlaLiveGuardController;
import com.baidu.tieba.ala.liveroom.chat.ChatInputPanel;
import com.baidu.tieba.ala.liveroom.operation.AlaLiveBottomOperationPresenter;
import com.baidu.tieba.ala.liveroom.operation.AlaLiveRightOperationPresenter;
import com.baidu.tieba.ala.liveroom.operation.AlaLiveTopOperationController;
import com.baidu.tieba.ala.liveroom.operation.OnOperationClickListener;
import com.baidu.tieba.ala.liveroom.prepare.LiveRoomGestureController;
import com.baidu.tieba.ala.liveroom.prepare.LiveRoomGiftTaskController;
import com.baidu.tieba.ala.liveroom.prepare.LiveRoomMessageController;
import com.baidu.tieba.ala.liveroom.stream.TranscodeChecker;
import com.baidu.tieba.ala.liveroom.views.AlaLiveView;
import com.baidu.tieba.im.message.chat.ChatMessage;
import com.baidu.tieba.play.PlayerController;
import com.baidu.tieba.pluginAla.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends AudienceBaseController, whose members supply the room context and the pieces used here
 * but declared elsewhere: topContainer, bottomContainer, panelPager, mOrientation, isStopped,
 * giftPanelController, guardController, timeController, pluginController, userProfileController
 * and broadcastGiftToastController.
 */
public class AudienceLiveRoomController extends AudienceBaseController {
    /**
     * Created once in setupBottomPanel and set to null in onDestory. Its desk view is added to the
     * live view aligned to the bottom, with bottomPanelHeight as its height.
     */
    protected AlaAudienceLiveRoomBottomPanelController bottomPanelController;
    private SharePanel sharePanel;
    /**
     * Live view layout height minus title bar layout height, clamped at 0. For example, 1920 - 132
     * = 1788. It is recomputed by updateBottomPanelHeight and also handed to the gesture
     * controller.
     */
    private int bottomPanelHeight;
    /**
     * The ChatInputPanel overlay. It is visible only in portrait while tab 0 is selected, and it
     * is moved to foreground or background as tabs change.
     */
    private ChatInputPanel enterTipController;
    /**
     * Index of the selected bottom panel page, 0 until a page is selected. Index 0 is the only one
     * that shows the gift show panel and the chat input panel.
     */
    private int tabIndex;
    /**
     * Created lazily in onViewReady and reused after that. Operation code 4 toggles its display
     * mode, and onDestory stops it.
     */
    private PlayerController playerController;
    /**
     * Taken from the bottom panel in onLiveRoomInit, so it stays null when there is no bottom
     * panel. onQuitRoom calls quitGroup on it.
     */
    private IVelvoNiaPanelController imPanelController;

    protected LiveRoomGestureController gestureController;
    protected LiveRoomMessageController messageController;
    protected AlaLiveTopOperationController operationPanelController;
    protected AlaLiveBottomOperationPresenter operationMenuController;
    protected AlaLiveRightOperationPresenter operationBarController;
    protected ActiveViewController activeViewController;
    protected LiveRoomGiftTaskController giftTaskController;
    protected DanmakuController danmakuController;

    /**
     * Each page change stores the index under ala_live_room_tab_id and sets the tab-dependent
     * views. For example, selecting index 2 hides the gift show panel and the input panel and
     * sends the panel to background, while selecting 0 shows both and brings the panel to
     * foreground.
     */
    private AlaLiveRoomPanelTabHost.OnPageSelectedListener tabSelectedListener = new AlaLiveRoomPanelTabHost.OnPageSelectedListener() {
        @Override
        public void onPageSelected(int index) {
            tabIndex = index;
            AlaSharedPrefHelper.getInstance().putInt("ala_live_room_tab_id", index);
            if (giftPanelController != null && giftPanelController.getGiftShowPanelView() != null) {
                giftPanelController.getGiftShowPanelView().setVisibility(index == 0 ? View.VISIBLE : View.GONE);
            }
            if (enterTipController != null) {
                if (index == 0) {
                    enterTipController.setVisibility(View.VISIBLE);
                    enterTipController.enterForeground();
                } else {
                    enterTipController.setVisibility(View.GONE);
                    enterTipController.enterBackground();
                }
            }
        }
    };

    private AlaLiveView.OnLiveViewScrollListener liveViewScrollListener = new AlaLiveView.OnLiveViewScrollListener() {
        @Override
        public void onScrollStart() {
        }

        @Override
        public void onScrollEnd(boolean isKeepScrolling) {
            // Auto-hide is always stopped first. It restarts only when scrolling continues and the
            // gesture controller still reports auto-hide as running, so a finished scroll leaves
            // no hide timer pending.
            gestureController.stopAutoHide();
            if (isKeepScrolling && gestureController.isAutoHideRunning()) {
                gestureController.startAutoHide();
            }
        }
    };

    /**
     * Pauses auto-hide while a finger is down and resumes it on release or cancel. It returns
     * false in every case, so it never reports the event as consumed.
     */
    AlaLiveView.OnDispatchTouchEventListener touchListener = new AlaLiveView.OnDispatchTouchEventListener() {
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Masking strips the pointer index bits that multi-touch events carry, so the switch
            // can compare against plain ACTION_DOWN, ACTION_UP and ACTION_CANCEL.
            int mAction = event.getAction() & MotionEvent.ACTION_MASK;
            switch (mAction) {
                case MotionEvent.ACTION_DOWN: {
                    gestureController.stopAutoHide();
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // While the bottom menu's edit text is showing, auto-hide is not restarted, so
                    // the overlays are not scheduled to hide during typing. A null menu counts as
                    // no edit text.
                    if (operationMenuController == null || !operationMenuController.isEditTextShowing()) {
                        if (gestureController.isAutoHideRunning()) {
                            gestureController.startAutoHide();
                        }
                    }
                    break;
                }
            }
            return false;
        }
    };

    /**
     * One listener is shared by the top panel, the bottom menu and the right bar (see
     * setupOperationPanel, setupOperationMenu and setupOperationBar). Codes not handled below are
     * ignored.
     */
    OnOperationClickListener operationListener = new OnOperationClickListener() {
        @Override
        public void onOperationClick(View view, int opType) {
            // Operation codes: 1 input, 2 relayout, 3 gift entry refresh, 4 display mode, 5 clear
            // screen on, 6 clear screen off, 7 level panel (over the landscape panel), 8 landscape toggle, 9
            // profile, 10 profile with live, 11 share.
            if (opType == 3) {
                // The gift panel opens only while the live is active, and it uses the current show
                // data from the data source.
                if (isLiveActive()) {
                    giftPanelController.showPanel(getRoomContext().liveDataSource.getLiveShowData(), false);
                }
            } else if (opType == 8) {
                TiebaStatic.log("c12552");
                // This toggle only forces rotation back to portrait. From portrait it does not
                // rotate; it asks the panel pager for its landscape panel instead.
                if (isLandscape()) {
                    setPortrait();
                } else {
                    if (panelPager != null) {
                        panelPager.showLandscapePanel();
                    }
                }
            } else if (opType == 7) {
                if (panelPager != null) {
                    panelPager.hideLandscapePanel();
                }
                // The top bar's level switch: the room opens the stream level panel in its place.
                if (getListener() != null) {
                    getListener().onRoomReady();
                }
            } else if (opType == 2) {
                // Relayout happens only while the live is active, but the click is logged in
                // either case.
                if (isLiveActive()) {
                    updateLayoutSize(-1, -1);
                }
                TiebaStatic.log("c13406");
            } else if (opType == 4) {
                playerController.toggleDisplayMode();
            } else if (opType == 6) {
                TiebaStatic.log(new StatItem("c12161").addParam("obj_type", "2"));
                // Clear-screen off: the message controller leaves clear mode before the normal
                // screen is restored, then auto-hide starts again.
                messageController.setClearScreenMode(false);
                showNormalScreen();
                getRoomContext().pageContext.showToast(R.string.ala_master_live_clear_screen_off);
                gestureController.startAutoHide();
            } else if (opType == 5) {
                TiebaStatic.log(new StatItem("c12161").addParam("obj_type", "1"));
                // Clear-screen on mirrors code 6: the message mode is set first, then the screen
                // is cleared and auto-hide is restarted.
                messageController.setClearScreenMode(true);
                showClearScreen();
                gestureController.startAutoHide();
                getRoomContext().pageContext.showToast(R.string.ala_master_live_clear_screen_on);
            } else if (opType == 1) {
                if (isLiveActive()) {
                    operationMenuController.showInputView();
                }
            } else if (opType == 9) {
                // The profile controller is created on first use and reused after that. Only this
                // code pauses auto-hide; code 10 leaves it running.
                if (userProfileController == null) {
                    userProfileController = new UserProfileController(getRoomContext().pageContext);
                }
                if (gestureController != null && gestureController.isAutoHideRunning()) {
                    gestureController.stopAutoHide();
                }
                // The host's profile is opened by user id, so the show data must carry a non-null
                // mUserInfo.
                userProfileController.showUserProfile(String.valueOf(getRoomContext().liveDataSource.getLiveShowData().mUserInfo.userId));
            } else if (opType == 10) {
                if (userProfileController == null) {
                    userProfileController = new UserProfileController(getRoomContext().pageContext);
                }
                // Same as code 9, but the live id is also passed. mLiveInfo must be non-null as
                // well.
                userProfileController.showUserProfileWithLive(String.valueOf(getRoomContext().liveDataSource.getLiveShowData().mUserInfo.userId), String.valueOf(getRoomContext().liveDataSource.getLiveShowData().mLiveInfo.live_id));
            } else if (opType == 11) {
                // Shares from the operation bar are logged with obj_source 2 and open the vertical
                // panel type. The hot-word path in setupEnterTip logs 1 and opens the other type.
                StatItem statParam = new StatItem("c12746");
                statParam.addIntParam("obj_source", 2);
                TiebaStatic.log(statParam);
                showSharePanel(true);
            }
        }
    };

    /**
     * super.init runs first, then the bottom panel is set up and attached. A new guard controller
     * is created on every init, with this controller as its host.
     */
    @Override
    public void init() {
        super.init();
        setupBottomPanel();
        guardController = new AlaLiveGuardController(getRoomContext().pageContext, this, true, true);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Swipe-to-clear is turned off on the live view; clearing the screen goes through
        // operation codes 5 and 6 instead.
        getRoomContext().liveView.setSwipeClearEnable(false);
    }

    /**
     * Step order matters. The operation bar must exist before the gesture, gift task and active
     * view setups, because each of those dereferences its right root view. The gift show panel is
     * brought to front only after all other overlays have been added.
     */
    @Override
    protected void onViewReady() {
        super.onViewReady();
        getRoomContext().liveView.setIsForceHandledTouch(true);
        // Controllers are created only when null, so a later onViewReady (for the next live, after
        // onQuitRoom) reuses them and only reattaches.
        if (playerController == null) {
            playerController = new PlayerController(getRoomContext().pageContext.getPageActivity());
        }
        getRoomContext().liveView.setOnDispatchTouchEventListener(touchListener);
        getRoomContext().liveView.setOnLiveViewScrollListener(liveViewScrollListener);
        if (shareConfigController == null) {
            // Share config is loaded once per controller lifetime; onDestory releases it and sets
            // it to null.
            shareConfigController = new ShareConfigController();
            shareConfigController.loadData();
        }
        setInfoVisible(true);
        initBroadcastGiftToast();
        setupOperationPanel();
        setupOperationMenu();
        setupOperationBar();
        setupMessageView();
        setupGestureController();
        setupActiveView();
        setupGiftTask();
        if (danmakuController == null) {
            danmakuController = new DanmakuController(getRoomContext().pageContext, this);
            danmakuController.setTargetView(getRoomContext().liveView);
        }

        setupTimeView();
        initPluginView();
        buildBottomPanel();
        setupEnterTip();
        // Bringing the gift show panel to front after every overlay is attached keeps it above
        // them. Its visibility follows tabIndex, just as in tabSelectedListener.
        if (giftPanelController != null && giftPanelController.getGiftShowPanelView() != null) {
            giftPanelController.getGiftShowPanelView().bringToFront();
            giftPanelController.getGiftShowPanelView().setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
        }
        // When the screen is already landscape, mOrientation is reset to 0
        // (ORIENTATION_UNDEFINED). That makes onOrientationChanged see a change from 0 to
        // ORIENTATION_LANDSCAPE (2) and run the full landscape layout.
        if (UtilHelper.getRealScreenOrientation(getRoomContext().pageContext.getPageActivity()) == Configuration.ORIENTATION_LANDSCAPE) {
            mOrientation = 0;
            onOrientationChanged(getRoomContext().liveView.getLayoutParams().width, getRoomContext().liveView.getLayoutParams().height, Configuration.ORIENTATION_LANDSCAPE);
        }
        // Passes null after a swipe and before the new live is entered; see enteredLiveShowData.
        bottomPanelController.updateLiveInfo(enteredLiveShowData());

        // Portrait enter-effect bottom ratio is the ds420 margin over the live view height. For
        // example, 420 / 1680 = 0.25. It is skipped when the view has no height yet, which would
        // otherwise give an infinite ratio; onLandscapeLayout uses ds240 and true.
        int giftEntryBottomMargin = getRoomContext().pageContext.getResources().getDimensionPixelSize(R.dimen.ds420);
        int mLiveViewHeight = getRoomContext().liveView.getHeight();
        if (mLiveViewHeight > 0) {
            IAlaGiftManager.initEnterEffectBottomRatioImpl(1.0f*giftEntryBottomMargin/mLiveViewHeight, false);
        }
    }

    /** The live is entered: the chat tab's IM panel joins the room's group, where the input panel's and the hot words' lines go. */
    @Override
    protected void onLiveRoomInit() {
        super.onLiveRoomInit();
        // The IM panel comes from the bottom panel built in onViewReady. Group id, last message
        // id, host user id and live id are passed as strings, and appId is passed unchanged.
        imPanelController = bottomPanelController == null ? null : bottomPanelController.getImPanelController();
        if (imPanelController != null) {
            AlaLiveShowData showData = getRoomContext().liveDataSource.getLiveShowData();
            imPanelController.enterGroup(String.valueOf(showData.mLiveInfo.group_id), String.valueOf(showData.mLiveInfo.last_msg_id), String.valueOf(showData.mUserInfo.userId), String.valueOf(showData.mLiveInfo.live_id), showData.mUserInfo.appId);
        }
    }

    /**
     * The plugin view is attached to the live view in hidden form; visibility is changed elsewhere
     * through pluginController.
     */
    private void initPluginView() {
        if (pluginController != null) {
            pluginController.attachPlugin(getRoomContext().liveView, false);
            pluginController.setPluginVisible(false);
        }
    }

    /**
     * The height is recomputed on every call. The controller is created once, and its desk view is
     * added only when it has no parent, so the calls from init and from buildBottomPanel never add
     * it twice. The height is applied even when the view was already attached.
     */
    private void setupBottomPanel() {
        updateBottomPanelHeight();
        if (bottomPanelController == null) {
            bottomPanelController = new AlaAudienceLiveRoomBottomPanelController(getRoomContext().pageContext.getPageActivity());
            bottomPanelController.setPageSelectedListener(tabSelectedListener);
        }
        if (bottomPanelController.getPanelDeskView() != null && bottomPanelController.getPanelDeskView().getParent() == null) {
            RelativeLayout.LayoutParams horizontalLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, bottomPanelHeight);
            horizontalLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            getRoomContext().liveView.addView(bottomPanelController.getPanelDeskView(), horizontalLayoutParams);
            bottomPanelController.onChangeSkinType(0);
        }
        setBottomPanelHeight(bottomPanelHeight);
    }

    /**
     * Running setupBottomPanel again re-adds the desk view when onQuitRoom(true) removed it,
     * before the tabs are built for the entered live.
     */
    private void buildBottomPanel() {
        setupBottomPanel();
        if (bottomPanelController != null) {
            bottomPanelController.build(enteredLiveShowData());
        }
    }

    /** The show data of the entered live; null after a swipe, until the swiped-to live is entered, so the tabs never ask for the live left. */
    private AlaLiveShowData enteredLiveShowData() {
        AlaLiveShowData showData = getRoomContext().liveDataSource.getLiveShowData();
        AlaLiveInfoData current = getRoomContext().liveDataSource.getCurrentLiveInfo();
        // A null current live info counts as entered. For example, current live_id 42 and show
        // data live_id 42 return the show data, while 43 against 42 returns null.
        // showData.mLiveInfo must be non-null.
        return current == null || current.live_id == showData.mLiveInfo.live_id ? showData : null;
    }

    /**
     * The listener is reset on every call, so only one hot-word handler is active. The panel is
     * visible only when mOrientation is portrait and tab 0 is selected; otherwise it starts
     * hidden.
     */
    private void setupEnterTip() {
        if (enterTipController == null) {
            enterTipController = new ChatInputPanel(getRoomContext().pageContext);
        }
        enterTipController.setHotWordListener(new ChatInputPanel.OnHotWordClickListener() {
            @Override
            public void onHotWordClick() {
                // Hot-word shares are logged with obj_source 1 and open the non-vertical panel
                // type (1).
                StatItem statParam = new StatItem("c12746");
                statParam.addIntParam("obj_source", 1);
                TiebaStatic.log(statParam);

                showSharePanel(false);
            }
        });
        enterTipController.attachToView(getRoomContext().liveView, getRoomContext().liveDataSource.getLiveShowData());
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT && tabIndex == 0) {
            enterTipController.setVisibility(View.VISIBLE);
        } else {
            enterTipController.setVisibility(View.GONE);
        }
    }

    /**
     * The toast controller is obtained once through a MessageManager task and then cached. If the
     * task returns no data it stays null, and no toast container is placed.
     */
    @Override
    protected void initBroadcastGiftToast() {
        if (broadcastGiftToastController == null) {
            AlaBroadcastGiftInitConfig initConfig = new AlaBroadcastGiftInitConfig();
            initConfig.isFromMaster = false;
            initConfig.context = getRoomContext().pageContext.getPageActivity();
            initConfig.fromType = getRoomContext().fromType;
            initConfig.toastQueue = getRoomContext().toastQueue;
            // The init config marks an audience (not master) source and passes the room's from
            // type and shared toast queue.
            CustomResponsedMessage<?> message = MessageManager.getInstance().runTask(2913071, IAlaBroadcastGiftToastController.class, initConfig);
            if (message != null && message.getData() != null) {
                broadcastGiftToastController = (IAlaBroadcastGiftToastController) message.getData();
            }
        }
        View toastContainer = broadcastGiftToastController == null ? null : broadcastGiftToastController.getBroadcastGiftToastContainer();
        if (toastContainer != null) {
            // The container is moved only when it is not already a child of giftContainer. It is
            // first detached from any old parent, because Android throws if a view that has a
            // parent is added again.
            if (getRoomContext().giftContainer.indexOfChild(toastContainer) < 0) {
                if (toastContainer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) toastContainer.getParent()).removeView(toastContainer);
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The container is placed at top center of the gift container, with a ds140 top
                // margin.
                lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                lp.topMargin = getRoomContext().pageContext.getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds140);
                getRoomContext().giftContainer.addView(toastContainer, lp);
            }
            // Brought to front on every call, so it stays above views added to giftContainer after
            // it, such as the time view.
            toastContainer.bringToFront();
        }
    }

    private void setupTimeView() {
        // The time view is bound to the gift container with the current show data, in non-text
        // mode.
        if (timeController != null) {
            timeController.bind(getRoomContext().giftContainer, getRoomContext().liveDataSource.getLiveShowData());
            timeController.setTimeTextMode(false);
        }
    }

    /**
     * The gesture controller handles auto-hide of the top, bottom and right views. It needs
     * operationBarController from setupOperationBar, and it gets bottomPanelHeight so its layout
     * matches the panel.
     */
    private void setupGestureController() {
        if (gestureController == null) {
            gestureController = new LiveRoomGestureController(getRoomContext().pageContext);
        }

        gestureController.attachViews(topContainer, bottomContainer, operationBarController.getRightRootView(), bottomPanelHeight);
        gestureController.startAutoHide();
    }

    private void setupGiftTask() {
        if (giftTaskController == null) {
            giftTaskController = new LiveRoomGiftTaskController(getRoomContext().pageContext, this);
        }
        // The gift task lives inside the right operation bar's root view and takes the current
        // show data.
        giftTaskController.attachLayout(operationBarController.getRightRootView());
        giftTaskController.updateLiveData(getRoomContext().liveDataSource.getLiveShowData());
        // The gift task starts hidden and not allowed to show. Only the landscape
        // layout enables it.
        giftTaskController.setCanVisible(false);
        giftTaskController.setVisible(8);
        // The watch task is also set up here. Its IM updates arrive through updateWatchTaskByIM in
        // liveSingleMessageReceived.
        initWatchTask();
    }

    private void setupMessageView() {
        if (messageController == null) {
            messageController = new LiveRoomMessageController(getRoomContext().pageContext, this);
        }
        // The message list is attached to the live view on every call. Landscape shows it and
        // portrait hides it.
        messageController.attachToView(getRoomContext().liveView);
    }

    private void setupOperationPanel() {
        if (operationPanelController == null) {
            operationPanelController = new AlaLiveTopOperationController(getRoomContext().pageContext, this);
        }
        // The top bar reports clicks through operationListener and takes its title and audience
        // count from the current show data.
        operationPanelController.showTopOperation(topContainer, operationListener);
        operationPanelController.updateTitle(getRoomContext().liveDataSource.getLiveShowData());
        operationPanelController.updateAudienceCount(getRoomContext().liveDataSource.getLiveShowData());
    }

    private void setupOperationMenu() {
        if (operationMenuController == null) {
            operationMenuController = new AlaLiveBottomOperationPresenter(getRoomContext().pageContext);
        }
        // The bottom menu is sized for the live's live_type, starts in portrait layout and reports
        // clicks through operationListener.
        operationMenuController.showBottomOperation(getRoomContext().liveView, bottomContainer,
                getRoomContext().liveDataSource.getLiveShowData().mLiveInfo.live_type, false, operationListener);
        operationMenuController.applyPortraitLayout();
        operationMenuController.updateHostId(getRoomContext().liveDataSource.getLiveShowData());
        operationMenuController.updateAudienceCount(getRoomContext().liveDataSource.getLiveShowData());
    }

    private void setupOperationBar() {
        if (operationBarController == null) {
            operationBarController = new AlaLiveRightOperationPresenter(getRoomContext().pageContext);
        }
        // The right bar is offset by the title bar's layout height and starts in portrait layout;
        // its admin state comes from the show data.
        operationBarController.showRightOperation(getRoomContext().liveView, getRoomContext().titleBarView.getLayoutParams().height, operationListener);
        operationBarController.applyPortraitLayout();
        operationBarController.updateAdminState(getRoomContext().liveDataSource.getLiveShowData());
    }

    private void setupActiveView() {
        if (activeViewController == null) {
            activeViewController = new ActiveViewController(getRoomContext().pageContext);
        }
        // The active view lives inside the right bar's root view and is created as an audience
        // view. It stays hidden until onLandscapeLayout shows it.
        activeViewController.initLiveData(getRoomContext().liveDataSource.getLiveShowData());
        activeViewController.setFromMaster(false);
        activeViewController.showActiveView(operationBarController.getRightRootView(), createActiveViewParams(), Gravity.CENTER);
        activeViewController.setVisible(View.GONE);
    }

    private ViewGroup.LayoutParams createActiveViewParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligned right, with margins of ds50 on the right and ds160 on top.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = getRoomContext().pageContext.getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds50);
        params.topMargin = getRoomContext().pageContext.getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds160);
        return params;
    }

    private void showSharePanel(boolean isVertical) {
        // The panel is created once and reused. On dismiss, its listener hides the share gesture
        // only when the real screen orientation is landscape, matching where showShareGesture is
        // called below.
        if (sharePanel == null) {
            sharePanel = new SharePanel(getRoomContext().pageContext.getPageActivity(), shareConfigController);
            sharePanel.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (UtilHelper.getRealScreenOrientation(getRoomContext().pageContext.getPageActivity()) == Configuration.ORIENTATION_LANDSCAPE) {
                        gestureController.hideShareGesture();
                    }
                }
            });
        }
        // Panel type 2 is set for vertical and 1 otherwise. The type is set even when the panel is
        // not shown.
        sharePanel.setPanelType(isVertical ? 2 : 1);
        // The panel shows only when the share config exists and reports valid; otherwise the click
        // does nothing visible.
        if (shareConfigController != null && shareConfigController.isValid()) {
            sharePanel.showAt(getRoomContext().liveView, isVertical);
            if (UtilHelper.getRealScreenOrientation(getRoomContext().pageContext.getPageActivity()) == Configuration.ORIENTATION_LANDSCAPE) {
                gestureController.showShareGesture();
            }
        }
    }

    @Override
    protected boolean handleBackPressed() {
        boolean isEventHandled = false;
        // When back is not locked and no guard view is open, open panels are hidden first. Super
        // is reached only when hidePanels hid nothing; when it hid something, this method returns
        // false without calling super. When back is locked or a guard view is open, super handles
        // the key directly.
        if (!getRoomContext().isBackLocked && !guardController.hasGuardView()) {
            if (!hidePanels(false, true)) {
                isEventHandled = super.handleBackPressed();
            }
        } else {
            isEventHandled = super.handleBackPressed();
        }
        return isEventHandled;
    }

    @Override
    protected void onUpdateLiveInfo(AlaLiveShowData alaLiveShowData) {
        // The top bar's audience count uses the passed data, while the bottom menu and right bar
        // read the data source. The three operation controllers are used without null checks, so
        // onViewReady must have run first.
        super.onUpdateLiveInfo(alaLiveShowData);
        if (bottomPanelController != null) {
            bottomPanelController.updateLiveInfo(alaLiveShowData);
        }

        operationPanelController.updateAudienceCount(alaLiveShowData);
        operationMenuController.updateHostId(getRoomContext().liveDataSource.getLiveShowData());
        operationMenuController.updateAudienceCount(getRoomContext().liveDataSource.getLiveShowData());
        operationBarController.updateAdminState(getRoomContext().liveDataSource.getLiveShowData());
        if (giftTaskController != null) {
            giftTaskController.updateLiveData(alaLiveShowData);
        }
        // The toast controller is updated only when the new data carries live info.
        if (broadcastGiftToastController != null && alaLiveShowData.mLiveInfo != null) {
            broadcastGiftToastController.onUpdateLiveInfo(alaLiveShowData.mLiveInfo);
        }
    }

    @Override
    protected void onAudienceListUpdated(AlaLiveAudienceListData alaAudienceListData) {

    }

    @Override
    protected void onQuitRoom(boolean forQuery) {
        // Listeners are cleared so touches and scrolls no longer reach this controller between
        // lives. Sub-controllers are detached but not set to null, so the next onViewReady reuses
        // them.
        super.onQuitRoom(forQuery);
        if (getRoomContext().liveView != null) {
            getRoomContext().liveView.setOnDispatchTouchEventListener(null);
            getRoomContext().liveView.setOnLiveViewScrollListener(null);
        }
        if (bottomPanelController != null && bottomPanelController.getPanelDeskView() != null) {
            // The desk view is removed from the live view only when forQuery is true;
            // buildBottomPanel re-adds it later. The bottom panel always quits the current live.
            if (forQuery && bottomPanelController.getPanelDeskView().getParent() != null) {
                getRoomContext().liveView.removeView(bottomPanelController.getPanelDeskView());
            }
            bottomPanelController.quitCurrentLive();
        }
        if (operationPanelController != null) {
            operationPanelController.hideTopOperation();
        }
        if (operationMenuController != null) {
            operationMenuController.removeBottomOperation();
        }
        if (operationBarController != null) {
            operationBarController.removeRightOperation();
        }
        if (messageController != null) {
            messageController.onQuiteCurrentLiveRoom();
        }
        if (gestureController != null) {
            // Gestures are enabled again here, after onUserInfoUpdated and both layout methods
            // disabled them.
            gestureController.setGestureEnabled(true);
        }
        if (giftTaskController != null) {
            giftTaskController.onQuiteCurrentLiveRoom();
        }
        if (pluginController != null) {
            pluginController.release();
        }
        if (imPanelController != null) {
            imPanelController.quitGroup();
        }
    }

    @Override
    protected void onDestory() {
        // Only the bottom panel, share config and active view controllers are set to null; the
        // others are destroyed or stopped but keep their references.
        super.onDestory();
        if (bottomPanelController != null) {
            bottomPanelController.onDestroy();
            bottomPanelController = null;
        }
        if (gestureController != null) {
            gestureController.stopAutoHide();
        }
        if (playerController != null) {
            playerController.stop();
        }
        if (messageController != null) {
            messageController.onDestroy();
        }
        if (giftTaskController != null) {
            giftTaskController.onDestroy();
        }
        if (enterTipController != null) {
            enterTipController.onDestroy();
        }
        if (shareConfigController != null) {
            shareConfigController.onDestroy();
            shareConfigController = null;
        }
        if (activeViewController != null){
            activeViewController.release();
            activeViewController = null;
        }
        if (danmakuController != null) {
            danmakuController.onDestroy();
        }
    }


    @Override
    protected void onUserInfoUpdated(AlaUserInfoData userInfo) {
        // Any user info update disables gestures; onQuitRoom turns them back on.
        gestureController.setGestureEnabled(false);
    }

    @Override
    protected void onUserDataUpdated(UserData userData) {
    }

    @Override
    protected void onAtUser(AlaUserInfoData data) {
        // Acts only when the requested orientation is landscape. It opens the bottom input and
        // puts the name between spaces; for example, name Tom gives " @Tom ".
        if (isLandscape()) {
            if (operationMenuController == null) {
                return;
            }
            operationMenuController.showInputView();
            String atText = data.getNameShow();
            atText = " @" + atText + " ";
            operationMenuController.setEditText(atText);
        }
    }

    @Override
    protected void onLevelChanged(String levelName) {
        // Both level labels are updated. Auto-hide, if running, is started again after the change.
        if (operationPanelController != null) {
            operationPanelController.setLevelText(levelName);
        }
        if (operationMenuController != null) {
            operationMenuController.setLevelSwitchText(levelName);
        }
        if (gestureController != null && gestureController.isAutoHideRunning()) {
            gestureController.startAutoHide();
        }
    }

    @Override
    protected View createExtraView() {
        return null;
    }


    @Override
    protected void onPageResumed() {
        // The gesture tip shows only when the live view exists, is visible and the page is not
        // stopped.
        if (getRoomContext().liveView != null && getRoomContext().liveView.isLiveViewVisible()) {
            if (!isStopped) {
                gestureController.showGestureTip();
            }
        }
    }

    @Override
    public void liveSingleMessageReceived(ChatMessage message) {
        // The payload is taken as a JSONObject, or parsed from the content string. A parse failure
        // leaves data null, which only blocks the type 12 and 13 branch.
        super.liveSingleMessageReceived(message);
        JSONObject data = null;
        try {
            if (message.getObjContent() instanceof JSONObject) {
                data = (JSONObject) message.getObjContent();
            } else {
                data = new JSONObject(message.getContent());
            }
        } catch (JSONException ignore) {
        }
        // Type 1 is a chat line shown in the message list. Empty content is dropped.
        if (message.getMsgType() == 1) {
            if (!TextUtils.isEmpty(message.getContent())) {
                messageController.showChatMessage(message.getContent());
                // The host's own lines also cross the video.
                if (danmakuController != null && message.getUserId() == getRoomContext().liveDataSource.getLiveShowData().mUserInfo.userId) {
                    danmakuController.addHostDanmaku(message.getContent());
                }
            }
        } else if ((message.getMsgType() == 12 ||
                message.getMsgType() == 13) && data != null) {
            String contentType = data.optString("content_type");
            if ("enter_live".equals(contentType)) {
                // The privilege enter danmaku is added only when the sender has user info and
                // AlaEnterEffectHelper gives a priority type above 0; the name is shown in bold.
                if (danmakuController != null && message.getUserInfo() != null && AlaEnterEffectHelper.getShowEffectPriorityType(message) > 0) {
                    danmakuController.addPrivilegeEnterDanmaku(message.getUserInfo().getName_show(), Typeface.BOLD);
                }
                // The rich enter effect shows only in landscape, with user_name and level_id from
                // the payload; a missing level_id gives 0.
                if (AlaEnterEffectHelper.isShowRichEnterEffect(message) && isLandscape()) {
                    String userName = data.optString("user_name");
                    int levelId = data.optInt("level_id");
                    getRoomContext().pageContext.getResources().getString(R.string.ala_live_room_rich_rank_first, userName);
                    messageController.showEnterEffect(userName, levelId);
                }
            } else if ("task".equals(contentType)) {
                // A task message updates both the free gift task, when present, and the watch
                // task.
                if (giftTaskController != null) {
                    giftTaskController.updateFreeGiftTaskDataByIM(data);
                }
                updateWatchTaskByIM(data);
            }
        }
    }

    @Override
    protected void onEnterBackground() {
        // Background: the bottom panel is told, and any running auto-hide is stopped so no hide
        // fires while away.
        super.onEnterBackground();
        if (bottomPanelController != null) {
            bottomPanelController.enterBackground();
        }
        if (gestureController != null && gestureController.isAutoHideRunning()) {
            gestureController.stopAutoHide();
        }
    }

    @Override
    protected void onEnterForeground() {
        // Foreground: auto-hide restarts only if it was running, and the bottom input is closed.
        super.onEnterForeground();
        if (bottomPanelController != null) {
            bottomPanelController.enterForeground();
        }
        if (enterTipController != null) {
            enterTipController.enterForeground();
        }
        if (gestureController != null && gestureController.isAutoHideRunning()) {
            gestureController.startAutoHide();
        }
        if (operationMenuController != null) {
            operationMenuController.hideInputView();
        }
    }

    @Override
    protected void onKeyboardVisibilityChanged(boolean isVisible) {
        // The keyboard state is forwarded to the bottom panel, menu, gesture controller and input
        // panel. The gift panel adjusts only in portrait.
        super.onKeyboardVisibilityChanged(isVisible);
        if (bottomPanelController != null) {
            bottomPanelController.onKeyboardVisibilityChanged(isVisible);
        }
        if (operationMenuController != null) {
            operationMenuController.onKeyboardVisibilityChanged(isVisible);
        }
        if (gestureController != null) {
            gestureController.onKeyboardVisibilityChanged(isVisible);
        }
        if (enterTipController != null){
            enterTipController.onKeyboardVisibilityChanged(isVisible);
        }

        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (giftPanelController != null) {
                giftPanelController.updateParamWhenShowPanelChanged(isVisible);
            }
        }
    }

    @Override
    protected void onOrientationChanged(int liveWidth, int liveHeight, int orientation) {
        // The layout is switched only when orientation differs from mOrientation (see
        // onViewReady's reset to 0). The portrait bottom panel relayout, keyboard hide and super
        // call run on every call.
        if (mOrientation != orientation) {
            if (operationPanelController != null) {
                // Host mode on the top bar follows transcode support. The stat is logged only when
                // transcode is supported.
                if (TranscodeChecker.isTranscodeSupported(getRoomContext().liveDataSource.getLiveShowData())){
                    TiebaStatic.log("c12417");
                    operationPanelController.setHostMode(true);
                }else{
                    operationPanelController.setHostMode(false);
                }
                operationPanelController.onOrientationChanged(liveWidth, liveHeight, orientation);
            }
            if (operationBarController != null) {
                operationBarController.onLayoutChanged(getRoomContext().titleBarView.getLayoutParams().height, liveWidth, liveHeight, orientation);
            }
            if (sharePanel != null) {
                // An open share panel is dismissed on rotation, since it was placed for the old
                // layout.
                sharePanel.dismiss();
            }
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                onLandscapeLayout(liveWidth, liveHeight, orientation);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                onPortraitLayout(liveWidth, liveHeight, orientation);
            }
        }
        // The bottom panel height is recomputed in portrait even without a change, because the
        // live view or title bar size may have changed.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            relayoutBottomPanel();
        }
        DeviceUtils.hideSoftKeyPad(getRoomContext().pageContext.getPageActivity(), getRoomContext().liveView);

        super.onOrientationChanged(liveWidth, liveHeight, orientation);
    }

    private void updateBottomPanelHeight() {
        if (getRoomContext().liveView != null && getRoomContext().liveView.getLayoutParams() != null &&
                getRoomContext().titleBarView != null && getRoomContext().titleBarView.getLayoutParams() != null) {
            // The height is the live view height minus the title bar height, when both layout
            // params exist. Otherwise it comes from AlaLiveScreenHelper. For example, 1600 - 140 =
            // 1460; a title bar taller than the view gives a negative number, which is clamped to
            // 0.
            bottomPanelHeight = getRoomContext().liveView.getLayoutParams().height - getRoomContext().titleBarView.getLayoutParams().height;
        } else {
            bottomPanelHeight = AlaLiveScreenHelper.getHorizontalBottomPanelHeight(getRoomContext().pageContext.getPageActivity());
        }
        if (bottomPanelHeight < 0) {
            bottomPanelHeight = 0;
        }
    }

    private void relayoutBottomPanel() {
        if (bottomPanelController != null) {
            // The height is recomputed, then pushed to the base, the gesture controller and the
            // desk view's layout params, so all three match.
            updateBottomPanelHeight();
            setBottomPanelHeight(bottomPanelHeight);

            if (gestureController != null && operationBarController != null) {
                gestureController.attachViews(topContainer, bottomContainer, operationBarController.getRightRootView(), bottomPanelHeight);
            }

            // Assumes the desk view exists with layout params, which setupBottomPanel gives it
            // when it adds the view.
            ViewGroup.LayoutParams params = bottomPanelController.getPanelDeskView().getLayoutParams();
            params.height = bottomPanelHeight;
            bottomPanelController.getPanelDeskView().setLayoutParams(params);
        }
    }

    /**
     * Portrait: the bottom panel is shown and tab-dependent views follow tabIndex. Messages,
     * danmaku, the active view and the gift task are hidden. The gift panel switches to small mode
     * and gestures are disabled and reset.
     */
    private void onPortraitLayout(int liveWidth, int liveHeight, int orientation) {
        if (operationPanelController != null) {
            operationPanelController.setVisibility(View.VISIBLE);
        }
        if (operationMenuController != null) {
            operationMenuController.onOrientationChanged(liveWidth, liveHeight, orientation);
        }
        if(enterTipController != null){
            enterTipController.setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
        }
        if (giftPanelController != null && giftPanelController.getGiftShowPanelView() != null) {
            giftPanelController.getGiftShowPanelView().setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
        }
        if (bottomPanelController != null) {
            bottomPanelController.getPanelDeskView().setVisibility(View.VISIBLE);
        }
        if (activeViewController != null){
            activeViewController.setVisible(View.GONE);
        }
        if (danmakuController != null) {
            danmakuController.hide();
        }
        if (giftTaskController != null) {
            giftTaskController.setCanVisible(false);
            giftTaskController.setVisible(8);
            giftTaskController.onOrientationChanged(liveWidth, liveHeight, orientation);
        }
        if (messageController != null) {
            messageController.hideMessages();
        }
       // The normal screen is always restored in portrait, whatever the clear-screen state.
       showNormalScreen();
        if (gestureController != null) {
            gestureController.setGestureEnabled(false);
            gestureController.resetGestureState();
        }
        if (giftPanelController != null) {
            giftPanelController.setSmallGiftMode(true);
        }
        if (panelPager != null) {
            // The pager scrolls in portrait only when the room's panel is not locked.
            panelPager.setIsScrollable(getRoomContext().isPanelLocked ? false : true);
        }
    }

    /**
     * Landscape: the bottom panel and chat input panel are hidden, and the gift show panel is
     * shown whatever the tab. The clear-screen state follows the bottom menu. Messages, the active
     * view and danmaku are shown, and the gift task is allowed to show.
     */
    private void onLandscapeLayout(int liveWidth, int liveHeight, int orientation) {
        if (operationMenuController != null) {
            operationMenuController.onOrientationChanged(liveWidth, liveHeight, orientation);
        }
        if (bottomPanelController != null) {
            bottomPanelController.getPanelDeskView().setVisibility(View.GONE);
        }

        if(enterTipController != null){
            enterTipController.setVisibility(View.GONE);
        }

        if (giftPanelController != null && giftPanelController.getGiftShowPanelView() != null) {
            giftPanelController.getGiftShowPanelView().setVisibility(View.VISIBLE);
        }
        if (gestureController != null) {
            gestureController.setGestureEnabled(false);
            gestureController.resetGestureState();
        }
        if (operationMenuController != null && operationMenuController.isClearScreenOn()) {
            showClearScreen();
        } else {
            showNormalScreen();
        }
        if (messageController != null) {
            messageController.showMessages();
        }
        if (activeViewController != null){
            activeViewController.setVisible(View.VISIBLE);
        }
        if (danmakuController != null) {
            danmakuController.show();
        }
        if (giftTaskController != null) {
            giftTaskController.setCanVisible(true);
            giftTaskController.onOrientationChanged(liveWidth, liveHeight, orientation);
        }
        if (giftPanelController != null) {
            giftPanelController.setSmallGiftMode(false);
        }
        if (panelPager != null) {
            // The pager never scrolls in landscape.
            panelPager.setIsScrollable(false);
        }
        // Landscape enter-effect bottom ratio: ds240 over the live view height. For example, 240 /
        // 1080 ≈ 0.22. It is skipped when the height is 0.
        int giftEntryBottomMargin = getRoomContext().pageContext.getResources().getDimensionPixelSize(R.dimen.ds240);
        int mLiveViewHeight = getRoomContext().liveView.getHeight();
        if (mLiveViewHeight > 0) {
            IAlaGiftManager.initEnterEffectBottomRatioImpl(1.0f*giftEntryBottomMargin/mLiveViewHeight, true);
        }
    }

    private void setPortrait() {
        // Only requests portrait; the layout switch follows later through onOrientationChanged.
        getRoomContext().pageContext.getPageActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private boolean isLandscape() {
        // Compares the requested orientation, not the current one. Any request other than
        // SCREEN_ORIENTATION_LANDSCAPE, including sensor landscape, gives false.
        return getRoomContext().pageContext.getPageActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean onBeforeShow(int tabId) {
        // Super decides first; when it refuses, its false is returned unchanged.
        boolean suc = super.onBeforeShow(tabId);
        if (suc) {
            // Tab 7 in landscape hides messages and the bottom menu and pauses auto-hide; it is
            // accepted in either orientation. Tab 1 pauses auto-hide and is accepted, and tab 2 is
            // always refused.
            if (7 == tabId) {
                if (isLandscape()) {
                    messageController.setMessageVisibility(View.GONE);
                    operationMenuController.setVisibility(View.GONE);
                    gestureController.stopAutoHide();
                }
                return true;
            } else if (1 == tabId) {
                gestureController.stopAutoHide();
                return true;
            } else if (2 == tabId) {
                return false;
            }

            if (bottomPanelController != null) {
                // Super has already accepted the tab, so the bottom panel's onBeforeShow decides
                // whether it shows.
                return bottomPanelController.onBeforeShow(tabId);
            }
        }
        return suc;
    }

    @Override
    public void onAfterHide(int tabId) {
        // Mirrors onBeforeShow: tab 7 in landscape shows messages and the bottom menu again, and
        // tab 1 resumes auto-hide if it was running. The bottom panel and the input panel are told
        // about every tab.
        super.onAfterHide(tabId);
        if (7 == tabId) {
            if (isLandscape()) {
                messageController.setMessageVisibility(View.VISIBLE);
                operationMenuController.setVisibility(View.VISIBLE);
            }
        } else if (1 == tabId) {
            if (gestureController.isAutoHideRunning()) {
                gestureController.startAutoHide();
            }
        }
        if (bottomPanelController != null) {
            bottomPanelController.onAfterHide(tabId);
        }
        if (enterTipController != null){
            enterTipController.onAfterHide(tabId);
        }
    }
}
