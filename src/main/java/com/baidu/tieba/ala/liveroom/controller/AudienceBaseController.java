/*
 * Runs the part of a live room shared by both room handlers, driven in this order by its owner:
 * setRoomData, then init, which builds the close-dialog helper and registers five bus listeners.
 * onViewInit and onLiveRoomInit both call buildLayers and initGiftPanelController; these only
 * create or re-attach what is missing, so repeated calls are harmless. Per-room state (isStopped,
 * the family status, the touch listener, the watch task, posts on mHandler) starts in
 * onLiveRoomInit and is cleared in onQuitRoom, so one controller can serve several rooms in turn.
 * onDestory runs onQuitRoom, undoes init's registrations and detaches the handler's own layers and
 * close button.
 */
package com.baidu.tieba.ala.liveroom.controller;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.convert.NumberParser;
import com.baidu.ala.atomdata.AlaGiftListActivityConfig;
import com.baidu.ala.broadcast.AlaBroadcastView;
import com.baidu.ala.data.AlaLiveAudienceListData;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaShowGiftPanelWrapData;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.gift.AlaFansFamilyJoinedCustomMessage;
import com.baidu.ala.gift.AlaGiftInitConfig;
import com.baidu.ala.gift.IAlaBroadcastGiftToastController;
import com.baidu.ala.gift.IAlaGiftManager;
import com.baidu.ala.gift.IAlaGiftPanelController;
import com.baidu.ala.liveroom.layoutmode.AlaLayoutMode;
import com.baidu.ala.taskview.IAlaFreeGiftTaskController;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.data.UserData;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;
import com.baidu.tieba.ala.liveroom.attentionPop.FollowRemindController;
import com.baidu.tieba.ala.liveroom.broadcast.AlaLiveBroadcastController;
import com.baidu.tieba.ala.liveroom.closedialog.CloseDialogHelper;
import com.baidu.tieba.ala.liveroom.data.AlaLiveRoomData;
import com.baidu.tieba.ala.liveroom.dynamic_config_msg.share.ShareConfigController;
import com.baidu.tieba.ala.liveroom.guide.AlaLiveGuardController;
import com.baidu.tieba.ala.liveroom.operation.PersonOperator;
import com.baidu.tieba.ala.liveroom.profile.UserProfileController;
import com.baidu.tieba.ala.liveroom.zan.ZanViewController;
import com.baidu.tieba.im.message.chat.ChatMessage;
import com.baidu.tieba.pluginAla.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the two room handlers (AudienceLiveRoomController for rooms that turn with the device,
 * LiveRoomController otherwise). AlaLiveRoomController drives it through the room's life: setRoomData,
 * init, onViewInit (the layers of the room are built on its overlay, then onViewCreated and
 * onViewReady), onLiveRoomInit once the live is entered, updates of the live info and audience,
 * onQuitRoom when the room is left or swiped away, and onDestory. The base keeps what both handlers
 * share: the layers (background, top, bottom and gift layers and the title bar area), the likes on a
 * tap, the follow reminder and the push switch after a follow, the first-entry guide, the gift panel,
 * the IM messages of the room (2913037), mentions (2913012), the gift selector (2913055) and the close
 * dialog on leaving.
 */
public abstract class AudienceBaseController implements LiveRoomCallback {
    /** A layer the room's optional widgets fill; none of them is made in this build. */
    public interface TimeView {
        void bindLiveData(ViewGroup parent, AlaLiveShowData showData);

        void setTimeTextMode(boolean timeTextMode);
    }

    public interface TimeController {
        void bind(ViewGroup parent, AlaLiveShowData showData);

        void setTimeTextMode(boolean timeTextMode);
    }

    public interface PanelPager {
        void showLandscapePanel();

        void hideLandscapePanel();

        void setIsScrollable(boolean scrollable);
    }

    public interface PluginController {
        void attachPlugin(ViewGroup parent, boolean isHost);

        void setPluginVisible(boolean visible);

        void release();
    }

    public interface ChallengeRankController {
        void clearLiveInfos();

        void setLiveInfos(java.util.List<AlaLiveInfoData> liveInfos);

        void refreshLayout(boolean challenging);

        void onRankEntryClick();
    }

    public interface SmallGiftController {
        View getSmallGiftAnimView();

        void updateUserInfoBottomOffset(int offset);
    }

    public interface LiveToastController {
        void resetAnimationState(boolean canShow);

        void loopMsgList();
    }

    /**
     * Set by setRoomData and read almost everywhere without a null check, so setRoomData must come
     * before init and every later call.
     */
    private AlaLiveRoomData roomData;
    private AlaLiveRoomCallback listener;
    /**
     * onQuitRoom removes every callback and message on this handler, so anything posted through it
     * lasts only for the current room.
     */
    protected Handler mHandler = new Handler();
    /**
     * Updated by onOrientationChanged; showGuardOnEnter treats any value other than landscape as
     * portrait.
     */
    protected int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    protected ImageView closeButton;
    protected ZanViewController zanController;
    protected AlaLiveGuardController guardController;
    protected IAlaGiftPanelController giftPanelController;
    protected IAlaBroadcastGiftToastController broadcastGiftToastController;
    protected ShareConfigController shareConfigController;
    protected UserProfileController userProfileController;
    protected RelativeLayout hostContainer;
    protected RelativeLayout topContainer;
    protected RelativeLayout bottomContainer;
    protected TimeView timeView;
    protected TimeController timeController;
    protected PanelPager panelPager;
    protected PluginController pluginController;
    /**
     * Set only when the gift panel found in initGiftPanelController also implements
     * SmallGiftController; cleared with the panel in onDestory.
     */
    protected ChallengeRankController challengeRankController;
    protected SmallGiftController smallGiftController;
    /**
     * Filled by updateBroadcast with the broadcast banner view the first time it runs.
     */
    protected LiveToastController liveToastController;
    /**
     * Starts true, turns false in onLiveRoomInit and true again in onQuitRoom; isLiveRoomActive
     * reads it.
     */
    protected boolean isStopped = true;
    private int pageMode;
    /**
     * While true, onBeforeShow refuses type 2, the follow reminder.
     */
    private boolean isKeyboardVisible;
    /**
     * The last session id seen in onUpdateLiveInfo; it starts null, so the first non-null session
     * fires onLiveSessionChanged. onQuitRoom leaves it as it is.
     */
    private String sessionId;
    private FollowRemindController followRemind;
    private AttentionSwitchController followSwitch;
    private CloseDialogHelper closeDialogHelper;
    private GestureDetector gestureDetector;
    private IAlaFreeGiftTaskController watchTaskController;
    private AlaLiveBroadcastController broadcastController;
    private AlaBroadcastView broadcastView;
    private PersonOperator personOperator;
    /**
     * Once set, isFamilyMember answers from joinedFamily instead of the room's value; onQuitRoom
     * clears it so the next room starts from its own data.
     */
    private boolean familyStatusReceived;
    private boolean joinedFamily;

    /**
     * Payloads that are not a ChatMessage are dropped; the rest go to liveSingleMessageReceived.
     */
    private final CustomMessageListener chatMessageListener = new CustomMessageListener(2913037) {
        @Override
        public void onMessage(CustomResponsedMessage<?> message) {
            if (message.getData() instanceof ChatMessage) {
                liveSingleMessageReceived((ChatMessage) message.getData());
            }
        }
    };

    private final CustomMessageListener atUserListener = new CustomMessageListener(2913012) {
        @Override
        public void onMessage(CustomResponsedMessage<?> message) {
            // For a live-room user the three hooks run in this order; for a plain UserData only
            // insertAtUser and onUserDataUpdated run. The base versions of all five hooks are
            // empty.
            if (message.getData() instanceof AlaUserInfoData) {
                AlaUserInfoData user = (AlaUserInfoData) message.getData();
                onUserInfoSelected(user);
                insertAtAlaUser(user);
                onAtUser(user);
            } else if (message.getData() instanceof UserData) {
                insertAtUser((UserData) message.getData());
                onUserDataUpdated((UserData) message.getData());
            }
        }
    };

    private final CustomMessageListener giftSelectorListener = new CustomMessageListener(2913055) {
        @Override
        public void onMessage(CustomResponsedMessage<?> message) {
            if (message.getData() instanceof AlaShowGiftPanelWrapData) {
                AlaShowGiftPanelWrapData data = (AlaShowGiftPanelWrapData) message.getData();
                showGiftPanel(data.customCategoryId, data.customGiftId);
            }
        }
    };

    /** The user joined or quit the anchor's fans family (2913076). */
    private final CustomMessageListener familyJoinedListener = new CustomMessageListener(2913076) {
        @Override
        public void onMessage(CustomResponsedMessage<?> message) {
            if (message instanceof AlaFansFamilyJoinedCustomMessage) {
                familyStatusReceived = true;
                joinedFamily = ((AlaFansFamilyJoinedCustomMessage) message).isJoined;
            }
        }
    };

    /** The person card's manage button (2913025): what may be done to that user in this live. */
    private final CustomMessageListener personOperationListener = new CustomMessageListener(2913025) {
        @Override
        public void onMessage(CustomResponsedMessage<?> message) {
            // Expects the live to be entered: the show data with its live and user info must be
            // present when the card's manage button is pressed.
            AlaLiveShowData showData = roomData.liveDataSource.getLiveShowData();
            // Made on the first use and reused for later presses; onDestory releases it.
            if (personOperator == null) {
                personOperator = new PersonOperator(roomData.pageContext);
            }
            personOperator.showOperationPanel(String.valueOf(showData.mLiveInfo.group_id), String.valueOf(showData.mLiveInfo.live_id),
                    String.valueOf(showData.mUserInfo.userId), false, message.getData());
        }
    };

    public void setRoomData(AlaLiveRoomData roomData) {
        this.roomData = roomData;
    }

    protected AlaLiveRoomData getRoomContext() {
        return roomData;
    }

    public void setListener(AlaLiveRoomCallback listener) {
        this.listener = listener;
    }

    protected AlaLiveRoomCallback getListener() {
        return listener;
    }

    public void init() {
        // Until this runs the helper is null, so onUpdateLiveInfo skips it and onExitPlayback
        // always allows closing.
        closeDialogHelper = new CloseDialogHelper(roomData.pageContext);
        MessageManager.getInstance().registerListener(chatMessageListener);
        MessageManager.getInstance().registerListener(atUserListener);
        MessageManager.getInstance().registerListener(giftSelectorListener);
        MessageManager.getInstance().registerListener(familyJoinedListener);
        // Each listener registered here is unregistered in onDestory.
        MessageManager.getInstance().registerListener(personOperationListener);
    }

    /** Builds the room's layers, then lets the handler set up its views. */
    public void onViewInit() {
        // Layers come first so the subclass hooks below can add views into hostContainer,
        // bottomContainer and the gift container.
        buildLayers();
        onViewCreated();
        onViewReady();
        // Added last, to the page's root view rather than the overlay, so it sits above the
        // layers.
        addCloseButton();
    }

    public void onViewCreated() {
    }

    protected void onViewReady() {
        // A subclass that overrides onViewReady must call this to get the gift panel.
        initGiftPanelController();
    }

    /**
     * The layers over the player, on the room's overlay: the background, the title bar area (the
     * player's height at the top of a portrait screen), the host and top layer, the bottom layer and
     * the gift layer. Each is made once and put back when it was taken off; the host and bottom layers
     * are the handler's own, the others the room's.
     */
    private void buildLayers() {
        android.app.Activity activity = roomData.pageContext.getPageActivity();
        // The three room-owned views are made together, keyed on backgroundView alone, so they
        // exist or are missing as a set.
        if (roomData.backgroundView == null) {
            roomData.backgroundView = new View(activity);
            roomData.titleBarView = new View(activity);
            roomData.giftContainer = new FrameLayout(activity);
        }
        if (hostContainer == null) {
            hostContainer = new RelativeLayout(activity);
            // topContainer is the same view as hostContainer, so setInfoVisible hides the host
            // area.
            topContainer = hostContainer;
            bottomContainer = new RelativeLayout(activity);
        }
        ViewGroup liveView = roomData.liveView;
        // Index 0 puts the background beneath everything else already in the overlay.
        if (roomData.backgroundView.getParent() == null) {
            liveView.addView(roomData.backgroundView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (roomData.titleBarView.getParent() == null) {
            // The area is as tall as a 16:9 picture of the screen width; for a 1080 pixel wide
            // screen, 1080 * 9 / 16 = 607 pixels after integer division.
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            liveView.addView(roomData.titleBarView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16));
        }
        // Each layer is added only when it has no parent, and the add order decides the stacking:
        // a layer put back after being removed lands above those still attached.
        if (hostContainer.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            liveView.addView(hostContainer, params);
        }
        if (bottomContainer.getParent() == null) {
            liveView.addView(bottomContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (roomData.giftContainer.getParent() == null) {
            liveView.addView(roomData.giftContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The gift panel comes from the gift area's task (2913028); without it the room has no gift panel. */
    private void initGiftPanelController() {
        // Without a data source the panel is set up with a null scene.
        AlaLiveShowData showData = roomData.liveDataSource == null ? null : roomData.liveDataSource.getLiveShowData();
        // A run of 2913028 that returns nothing leaves the field null, so the next call asks the
        // task again.
        if (giftPanelController == null) {
            AlaGiftInitConfig config = new AlaGiftInitConfig();
            config.isFromMaster = false;
            config.context = roomData.pageContext.getPageActivity();
            config.sceneFrom = showData == null ? null : showData.sceneFrom;
            config.fromType = roomData.fromType;
            CustomResponsedMessage<IAlaGiftPanelController> response = MessageManager.getInstance().runTask(2913028, IAlaGiftPanelController.class, config);
            if (response != null && response.getData() != null) {
                giftPanelController = response.getData();
            }
            if (giftPanelController instanceof SmallGiftController) {
                smallGiftController = (SmallGiftController) giftPanelController;
            }
        }
        // The panel view is added only while it has no parent, so the several callers of this
        // method add it once.
        if (giftPanelController != null && giftPanelController.getGiftShowPanelView() != null && giftPanelController.getGiftShowPanelView().getParent() == null) {
            roomData.giftContainer.addView(giftPanelController.getGiftShowPanelView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The live was entered: the layers are there, likes follow taps, the follow reminder and the push switch wait for a follow. */
    protected void onLiveRoomInit() {
        // Puts back any layer taken off since onViewInit, before the room's state starts.
        buildLayers();
        isStopped = false;
        initGiftPanelController();
        AlaLiveShowData showData = roomData.liveDataSource.getLiveShowData();
        // The detector is built once and kept across rooms; the touch listener below is set on
        // each entry because onQuitRoom removes it.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(roomData.pageContext.getPageActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A counted like (at most one a second) goes to the server; each tap shows a heart.
                    if (zanController != null && zanController.onTouchLike(e) >= 0) {
                        roomData.liveDataSource.onZanTapped(1);
                    }
                    return true;
                }
            });
        }
        // The page's own handling (the live view's swipe) still gets each event.
        roomData.containerView.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the container's own handling still
            // runs after the tap check.
            return false;
        });
        if (followRemind == null) {
            followRemind = new FollowRemindController(roomData.pageContext, this);
        }
        // The reminder is scheduled on each entry and reset in onQuitRoom.
        followRemind.scheduleShow(roomData.containerView, showData);
        if (followSwitch == null) {
            followSwitch = new AttentionSwitchController(roomData.pageContext);
        }
        // Without the anchor's user info the switch keeps the uid it was given before.
        if (showData != null && showData.mUserInfo != null) {
            followSwitch.setTargetUid(String.valueOf(showData.mUserInfo.userId));
        }
        // Attached on each entry and detached in onQuitRoom.
        followSwitch.attach(roomData.liveView);
        if (zanController != null) {
            zanController.updateZanStatus(showData);
        }
        // The first call creates the broadcast banner and shows the queue the room was opened
        // with.
        updateBroadcast(showData);
    }

    public void onFirstFrame(int width) {
    }

    protected void onUpdateLiveInfo(AlaLiveShowData showData) {
        if (zanController != null) {
            zanController.updateZanStatus(showData);
        }
        if (closeDialogHelper != null) {
            closeDialogHelper.updateLiveData(showData);
        }
        // The watch task is updated only once initWatchTask has found one.
        updateWatchTask(showData);
        updateBroadcast(showData);
        String newSession = showData == null || showData.mLiveInfo == null ? null : showData.mLiveInfo.getSessionID();
        // A null session leaves sessionId unchanged. With "123" stored, "456" fires
        // onLiveSessionChanged(456), a non-numeric id such as "abc" fires it with 0, and "456"
        // again fires nothing.
        if (newSession != null && !newSession.equals(sessionId)) {
            sessionId = newSession;
            try {
                onLiveSessionChanged(Long.parseLong(newSession));
            } catch (NumberFormatException e) {
                onLiveSessionChanged(0);
            }
        }
    }

    protected void onLiveSessionChanged(long newSessionId) {
    }

    protected void onAudienceListUpdate(AlaLiveAudienceListData audiences) {
        // The base only forwards to the subclass hook.
        onAudienceListUpdated(audiences);
    }

    protected void onAudienceListUpdated(AlaLiveAudienceListData audiences) {
    }

    /** The room is left (or swiped away): what belonged to it stops. */
    protected void onQuitRoom(boolean forceKill) {
        isStopped = true;
        // The next room falls back to the family state it is given until 2913076 is heard again.
        familyStatusReceived = false;
        mHandler.removeCallbacksAndMessages(null);
        if (followRemind != null) {
            followRemind.reset();
        }
        if (followSwitch != null) {
            followSwitch.detach();
        }
        if (roomData != null && roomData.containerView != null) {
            // Without the touch listener, taps on the container no longer count likes.
            roomData.containerView.setOnTouchListener(null);
        }
        if (watchTaskController != null) {
            // Nulled so that initWatchTask asks 2913045 again in the next room. The gift panel,
            // broadcast banner and layers stay until onDestory.
            watchTaskController.onDestroy();
            watchTaskController = null;
        }
    }

    protected void addCloseButton() {
        // The button is made once; a tap only dispatches 2913082, and closing is left to the
        // listener of that message.
        if (this.closeButton == null) {
            this.closeButton = new ImageView(getRoomContext().pageContext.getPageActivity());
            this.closeButton.setScaleType(ImageView.ScaleType.CENTER);
            this.closeButton.setImageResource(R.drawable.btn_shadow_close);
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913082));
                }
            });
        }
        // Detached from any earlier parent so it can be added again on each call.
        if (this.closeButton.getParent() != null) {
            ((ViewGroup) this.closeButton.getParent()).removeView(this.closeButton);
        }
        int rightMargin = getRoomContext().pageContext.getResources().getDimensionPixelOffset(2131296334);
        int topMargin = getRoomContext().pageContext.getResources().getDimensionPixelOffset(2131296299);
        // With the immersive sticky style the page draws under the status bar, so the button is
        // moved down by its height.
        if (UtilHelper.canUseStyleImmersiveSticky()) {
            topMargin += UtilHelper.getStatusBarHeight();
        }
        // Width and height come from the same dimension, so the button is square, pinned to the
        // top right corner.
        FrameLayout.LayoutParams lpClose = new FrameLayout.LayoutParams(getRoomContext().pageContext.getResources().getDimensionPixelOffset(2131296456), getRoomContext().pageContext.getResources().getDimensionPixelOffset(2131296456));
        lpClose.gravity = Gravity.TOP | Gravity.RIGHT;
        lpClose.rightMargin = rightMargin;
        lpClose.topMargin = topMargin;
        this.closeButton.setVisibility(View.VISIBLE);
        getRoomContext().rootView.addView(this.closeButton, lpClose);
    }

    protected void removeCloseButton() {
    }

    /** Whether the room may close now; false while the close dialog asks the user first. */
    protected boolean onExitPlayback() {
        // Returns true when the helper is missing (before init), roomData is null, or the helper
        // says no dialog is needed for this entry source.
        if (closeDialogHelper != null && roomData != null && closeDialogHelper.shouldShowCloseDialog(roomData.fromType)) {
            // Returning false here tells the caller not to close; the dialog's buttons then
            // decide.
            closeDialogHelper.showCloseDialog();
            return false;
        }
        return true;
    }

    protected void setOperationText(String text) {
        // The base only passes the text on to onLevelChanged.
        onLevelChanged(text);
    }

    protected void onLevelChanged(String levelName) {
    }

    protected void onEnterBackground() {
    }

    protected void onEnterForeground() {
        // The base forwards to onPageResumed.
        onPageResumed();
    }

    protected void onPageResumed() {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gift list screen (opened by showGiftPanel) is closed.
        if (requestCode == 25034) {
            onAfterHide(7);
        }
    }

    protected void onKeyboardVisibilityChanged(boolean isVisible) {
        isKeyboardVisible = isVisible;
    }

    protected boolean onBackKeyDown() {
        // True means the back key was used by the room, here only when a covering panel was
        // hidden.
        return handleBackPressed();
    }

    /** A guide over the room takes the back key. */
    protected boolean handleBackPressed() {
        return hidePanels(true, false);
    }

    protected void onOrientationChange(int width, int height, int orientation) {
        onOrientationChanged(width, height, orientation);
    }

    protected void onOrientationChanged(int width, int height, int orientation) {
        // Stored for showGuardOnEnter.
        mOrientation = orientation;
        if (broadcastGiftToastController != null && broadcastGiftToastController.getBroadcastGiftToastContainer() != null) {
            // INVISIBLE rather than GONE keeps the toast container's space while it is hidden in
            // landscape.
            broadcastGiftToastController.getBroadcastGiftToastContainer().setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.INVISIBLE : View.VISIBLE);
        }
    }

    protected void onRestart() {
    }

    protected void onDestory() {
        // Per-room state is stopped first, as if the room were left.
        onQuitRoom(true);
        MessageManager.getInstance().unRegisterListener(chatMessageListener);
        MessageManager.getInstance().unRegisterListener(atUserListener);
        MessageManager.getInstance().unRegisterListener(giftSelectorListener);
        MessageManager.getInstance().unRegisterListener(familyJoinedListener);
        MessageManager.getInstance().unRegisterListener(personOperationListener);
        if (broadcastController != null) {
            broadcastController.destroy();
            broadcastView.onDestroy();
            // The banner view is taken out of the room-owned gift container, which stays attached.
            roomData.giftContainer.removeView(broadcastView.getView());
        }
        if (personOperator != null) {
            personOperator.onDestroy();
        }
        if (followRemind != null) {
            followRemind.onDestroy();
        }
        if (followSwitch != null) {
            followSwitch.onDestroy();
        }
        if (guardController != null) {
            guardController.onDestroy();
        }
        // Nulling both fields lets a later initGiftPanelController ask 2913028 again.
        if (giftPanelController != null) {
            giftPanelController.onDestroy();
            giftPanelController = null;
            smallGiftController = null;
        }
        if (broadcastGiftToastController != null) {
            broadcastGiftToastController.onDestroy();
            broadcastGiftToastController = null;
        }
        if (closeDialogHelper != null) {
            closeDialogHelper.onDestroy();
        }
        // Only views this handler adds are detached; the background, title bar area and gift
        // container belong to the room data and stay.
        for (View layer : new View[]{hostContainer, bottomContainer, closeButton}) {
            if (layer != null && layer.getParent() != null) {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
        }
    }

    /** IM messages of the room: a like (type 125) shows a heart; a gift (type 24) goes to the gift manager, which shows it. */
    public void liveSingleMessageReceived(ChatMessage message) {
        // A like arriving before zanController exists is ignored; it does not fall through to the
        // gift branch.
        if (message.getMsgType() == 125 && zanController != null) {
            zanController.onChatMessage(message);
        } else if (message.getMsgType() == 24) {
            JSONObject extra;
            try {
                // The gift's fields come from the message's object content when it is a
                // JSONObject, otherwise from parsing its text; text that is not JSON drops the
                // gift.
                extra = message.getObjContent() instanceof JSONObject ? (JSONObject) message.getObjContent() : new JSONObject(message.getContent());
            } catch (JSONException e) {
                return;
            }
            // Without the live's data the ids stay 0 and the app id null; the gift is shown all the same.
            AlaLiveShowData showData = roomData.liveDataSource == null ? null : roomData.liveDataSource.getLiveShowData();
            AlaLiveInfoData live = showData == null ? null : showData.mLiveInfo;
            UserData user = message.getUserInfo();
            // gift_count is read as text and converted with 1 as the fallback value; the live,
            // group and anchor ids go on as strings.
            IAlaGiftManager.addGiftImpl(extra.optString("gift_id"), NumberParser.toInt(extra.optString("gift_count"), 1), extra.optString("gift_name"),
                    extra.optString("gift_url"), user.getUserId(), user.getPortrait(), user.getName_show(), String.valueOf(live == null ? 0 : live.live_id),
                    String.valueOf(live == null ? 0 : live.group_id), false, String.valueOf(live == null || showData.mUserInfo == null ? 0 : showData.mUserInfo.userId),
                    live == null ? null : live.appId, extra.optString("attach"));
        }
    }

    /**
     * This and the hooks below are empty in the base and are filled by subclasses; the mention
     * listener calls insertAtAlaUser, insertAtUser, onUserInfoSelected, onUserDataUpdated and
     * onAtUser.
     */
    protected void insertAtAlaUser(AlaUserInfoData userInfo) {
    }

    protected void insertAtUser(UserData userInfo) {
    }

    protected void onUserInfoSelected(AlaUserInfoData userInfo) {
    }

    protected void onUserInfoUpdated(AlaUserInfoData userInfo) {
    }

    protected void onUserDataUpdated(UserData userData) {
    }

    protected void onAtUser(AlaUserInfoData userInfo) {
    }

    /**
     * Null means the handler has no IM panel of its own.
     */
    protected View getImPanelView() {
        return null;
    }

    protected View createExtraView() {
        return null;
    }

    protected void initBroadcastGiftToast() {
    }

    /** 0: a watched room. */
    protected void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    /** The host's area at the top of the room shows. */
    protected void initTopInfo() {
        hostContainer.setVisibility(View.VISIBLE);
        // Raises the host layer above the bottom and gift layers within the overlay.
        hostContainer.bringToFront();
    }

    /** The gift panel of the room is asked for again (its show panel counts down the gifts shown). */
    protected void initGiftCountdown(boolean isHost) {
        // The same lazy setup as onViewReady, so once the panel is in place this adds nothing.
        initGiftPanelController();
    }

    /** The first-entry guide over the room, unless the user has seen it. */
    protected void showGuardOnEnter(boolean showGuard, boolean isGuardNew) {
        // Nothing shows without the request or without a guide controller; the second argument is
        // true in every orientation but landscape.
        if (showGuard && guardController != null) {
            guardController.show(roomData.containerView, mOrientation != Configuration.ORIENTATION_LANDSCAPE, isGuardNew);
        }
    }

    /** A live-type room (live_type 1), whose likes are on unless the room turns with the device. */
    protected boolean isLandscapeMode() {
        AlaLiveShowData showData = roomData.liveDataSource.getLiveShowData();
        // False when the show data or its live info is missing.
        return showData != null && showData.mLiveInfo != null && showData.mLiveInfo.live_type == 1;
    }

    protected boolean isLiveRoomActive() {
        // True only after onLiveRoomInit and before onQuitRoom, for a room that is not a playback.
        return !isStopped && roomData != null && !roomData.isPlayback;
    }

    protected boolean isLiveActive() {
        return isLiveRoomActive();
    }

    /** Opens the gift list screen on a category and gift (-1: the first); closing it ends with request code 25034. */
    protected void showGiftPanel(int categoryId, int giftId) {
        AlaLiveShowData showData = roomData.liveDataSource.getLiveShowData();
        // Returning before onBeforeShow(7) keeps the show and hide calls of the gift panel paired.
        if (showData == null || showData.mUserInfo == null || showData.mLiveInfo == null) {
            return;
        }
        onBeforeShow(7);
        // Without the viewer's own info the screen gets isBlock 0, the old price strategy and
        // level -1.
        int isBlock = showData.mLoginUserInfo == null ? 0 : showData.mLoginUserInfo.isBlock;
        boolean newPrice = showData.mLoginUserInfo != null && showData.mLoginUserInfo.isNewGiftPriceStrategy;
        int levelId = showData.mLoginUserInfo == null ? -1 : showData.mLoginUserInfo.levelId;
        AlaGiftListActivityConfig config = new AlaGiftListActivityConfig(roomData.pageContext.getPageActivity(), String.valueOf(showData.mUserInfo.userId),
                showData.mUserInfo.userName, String.valueOf(showData.mLiveInfo.live_id), isBlock, showData.sceneFrom, showData.mLiveInfo.appId,
                showData.canSendGraffitiGift(), categoryId, giftId, newPrice, isFamilyMember(showData.isFamilyMember()), levelId, showData.canSendPasterGift());
        // Closing the screen comes back as request code 25034 in onActivityResult, or as
        // onGiftPanelCanceled.
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, config));
    }

    protected void onGiftPanelCanceled() {
        onAfterHide(7);
    }

    protected void updateLayoutSize(int width, int height) {
        ViewGroup.LayoutParams params = roomData.liveView.getLayoutParams();
        // Nothing changes while the overlay has no layout params yet.
        if (params != null) {
            params.width = width;
            params.height = height;
            roomData.liveView.setLayoutParams(params);
        }
    }

    /** Clear screen: only the player and the bottom layer stay. */
    protected void showClearScreen() {
        // The host area (the top layer) and the gift layer go; the background and the bottom layer
        // stay.
        setInfoVisible(false);
        roomData.giftContainer.setVisibility(View.GONE);
    }

    protected void showNormalScreen() {
        setInfoVisible(true);
        roomData.giftContainer.setVisibility(View.VISIBLE);
    }

    protected void setInfoVisible(boolean visible) {
        if (topContainer != null) {
            topContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The bottom layer ends above a panel of this height at the bottom of the room. */
    protected void setBottomPanelHeight(int height) {
        // Before buildLayers the container is null and nothing happens; the RelativeLayout params
        // it is given there are margin params, so a height of 300 sets a 300 pixel bottom margin.
        if (bottomContainer != null && bottomContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
            params.bottomMargin = height;
            bottomContainer.setLayoutParams(params);
        }
    }

    /** Hides what covers the room (the follow reminder, a guide); true when something was hidden. */
    protected boolean hidePanels(boolean withGuide, boolean withAnimation) {
        // In the base the follow reminder is the only thing checked, and both flags are ignored.
        if (followRemind != null && followRemind.isShowing()) {
            followRemind.dismissRemind();
            return true;
        }
        return false;
    }

    /**
     * Type 2 (the follow reminder) waits while the keyboard or a guide is up; type 3 (the guide) stops
     * the swipe between rooms; others may always show.
     */
    @Override
    public boolean onBeforeShow(int type) {
        if (2 == type) {
            // The reminder waits while the keyboard is up or the guide is showing; the caller gets
            // false and holds it back.
            return !isKeyboardVisible && (guardController == null || !guardController.isGuardShowing());
        } else if (3 == type && listener != null) {
            // Type 3 and type 7 still return true; only the side effect differs.
            listener.setIsScrollable(false);
        } else if (7 == type && giftPanelController != null) {
            giftPanelController.updateParamWhenShowPanelChanged(true);
        }
        return true;
    }

    @Override
    public void onAfterShow(int type) {
    }

    @Override
    public void onBeforeHide(int type) {
    }

    @Override
    public void onAfterHide(int type) {
        if (3 == type && listener != null) {
            // Swiping comes back unless the room needs recording; with no room data it is allowed.
            listener.setIsScrollable(roomData == null || !roomData.needRecord);
        } else if (7 == type && giftPanelController != null) {
            giftPanelController.updateParamWhenShowPanelChanged(false);
        }
    }

    /** Fans family membership: a join or quit heard in this room (2913076) overrides what the room was told. */
    protected boolean isFamilyMember(boolean entered) {
        // With entered true and a quit heard here, the result is false; with nothing heard,
        // entered is returned as it is.
        return familyStatusReceived ? joinedFamily : entered;
    }

    /** The watch-time task (2913045) counts down the task of the room's live and commits it; the guide holds back its level dialog. */
    protected void initWatchTask() {
        // A run of 2913045 that returns nothing leaves the field null, so a later call retries.
        if (watchTaskController == null) {
            CustomResponsedMessage<IAlaFreeGiftTaskController> response = MessageManager.getInstance().runTask(2913045, IAlaFreeGiftTaskController.class);
            watchTaskController = response == null ? null : response.getData();
            // The task is fed the current show data at once rather than waiting for the next live
            // info.
            updateWatchTask(roomData.liveDataSource.getLiveShowData());
        }
    }

    private void updateWatchTask(AlaLiveShowData showData) {
        if (watchTaskController != null && showData != null && showData.mAlaTaskInfo != null) {
            // The level dialog is allowed only while no guide is showing, checked again on each
            // update.
            watchTaskController.setCanShowLevelDialog(guardController == null || !guardController.isGuardShowing());
            watchTaskController.updateTaskInfo(showData.mAlaTaskInfo);
        }
    }

    /** A "task" push of the room's IM. */
    protected void updateWatchTaskByIM(JSONObject data) {
        if (watchTaskController != null) {
            watchTaskController.setCanShowLevelDialog(guardController == null || !guardController.isGuardShowing());
            watchTaskController.updateIMTaskInfo(data);
        }
    }

    /** The banner of global broadcasts: the queue the room was opened with, then those each live info announces (1021147). */
    private void updateBroadcast(AlaLiveShowData showData) {
        // Only the first call builds the banner; onQuitRoom leaves it in place, so later rooms
        // reuse it.
        boolean opened = broadcastController == null;
        if (opened) {
            broadcastView = new AlaBroadcastView(roomData.pageContext.getPageActivity());
            liveToastController = broadcastView;
            broadcastController = new AlaLiveBroadcastController(broadcastView, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            // The banner hangs at the top of the gift layer, pushed down by the ds200 dimension.
            params.topMargin = roomData.pageContext.getResources().getDimensionPixelSize(R.dimen.ds200);
            roomData.giftContainer.addView(broadcastView.getView(), params);
        }
        // Each update hands over the live info, or null when there is no show data.
        broadcastController.onLiveInfo(showData == null ? null : showData.mLiveInfo);
        if (opened) {
            // The opening queue from the page's intent is shown once, after the banner has its
            // first live info.
            broadcastController.showGlobalBroadcasts(roomData.pageContext.getPageActivity().getIntent()
                    .getParcelableArrayListExtra(AlaLiveRoomActivityConfig.LIVE_COMMON_BROADCAST_QUEUE));
        }
    }
}
