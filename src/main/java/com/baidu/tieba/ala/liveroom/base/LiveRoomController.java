/*
 * Serves as the common base of a live-room screen. It wires the room's header and footer, its
 * sub-controllers and its message-bus listeners around a LiveRoomData given through setRoomData,
 * and leaves view-specific rendering to subclasses through abstract hooks. Bus messages and IM
 * chat messages are routed into gift, zan, tip, share, follow and admin-state updates, while
 * onBeforeShow and onAfterHide gate panels by an integer type. setRoomData must run before init,
 * which builds the gesture detector and controllers and registers eight listeners; onRoomReady
 * then starts per-room features. onLiveExit resets per-room state, and onDestory tears controllers
 * down and unregisters the same listeners.
 */
package com.baidu.tieba.ala.liveroom.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.baidu.adp.base.PageContextHelper;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.convert.NumberParser;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.AlaMemorySetting;
import com.baidu.ala.atomdata.AlaGiftListActivityConfig;
import com.baidu.ala.data.AlaLiveAudienceListData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaShowGiftPanelWrapData;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.gift.AlaBroadcastGiftInitConfig;
import com.baidu.ala.gift.AlaFansFamilyJoinedCustomMessage;
import com.baidu.ala.gift.AlaGiftInitConfig;
import com.baidu.ala.gift.IAlaBroadcastGiftToastController;
import com.baidu.ala.gift.IAlaGiftManager;
import com.baidu.ala.gift.IAlaGiftPanelController;
import com.baidu.ala.personManager.PersonOperationModel;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.ala.taskview.IAlaFreeGiftTaskController;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.data.UserData;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.util.UrlRouter;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;
import com.baidu.tieba.ala.liveroom.attentionPop.FollowRemindController;
import com.baidu.tieba.ala.liveroom.controller.AttentionSwitchController;
import com.baidu.tieba.ala.liveroom.data.LiveRoomData;
import com.baidu.tieba.ala.liveroom.dynamic_config_msg.c.HotWordLoader;
import com.baidu.tieba.ala.liveroom.operation.PersonOperator;
import com.baidu.tieba.ala.liveroom.guide.LiveGuardManager;
import com.baidu.tieba.ala.liveroom.models.AlaLiveShareMsgCallModel;
import com.baidu.tieba.ala.liveroom.share.ShareController;
import com.baidu.tieba.ala.liveroom.tippop.TipPopController;
import com.baidu.tieba.ala.liveroom.waterMark.WaterMarkController;
import com.baidu.tieba.ala.liveroom.zan.ZanController;
import com.baidu.tieba.im.message.chat.ChatMessage;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LiveRoomCallback, so sub-controllers built with this instance (share, zan, tip pop,
 * follow reminder) can ask before showing and report after hiding. Nearly every method
 * dereferences getRoomData(), so setRoomData has to be called before any of them.
 */
public abstract class LiveRoomController implements LiveRoomCallback {
    /**
     * Built in init and fed every root-view touch by touchListener; GestureListener turns double
     * taps and confirmed single taps into zan taps.
     */
    protected GestureDetector gestureDetector;
    protected RelativeLayout headerView;
    protected RelativeLayout footerView;
    /**
     * Receives onCloseLive when a close_live chat message arrives; while it is null, close
     * messages have no effect.
     */
    protected AlaLiveRoomListener liveCallback;
    /**
     * Not assigned in this class. showGuide and handleGuideOrSquareTip dereference it directly and
     * so require it to be set; every other use treats null as "no guard showing".
     */
    protected LiveGuardManager guideController;
    /**
     * Obtained lazily by initFreeGiftTask through a bus task and set to null in onLiveExit and
     * onDestory, so the next onRoomReady fetches a fresh one.
     */
    protected IAlaFreeGiftTaskController freeGiftTaskController;
    /**
     * Stays null until initBroadcastGiftToast gets it from a bus task; onDestory destroys it and
     * sets it back to null.
     */
    protected IAlaBroadcastGiftToastController broadcastGiftToastController;
    /**
     * Fetched once by initGiftPanel. onLiveExit and onDestory destroy it and set it to null, so
     * the next initGiftPanel obtains a new one.
     */
    protected IAlaGiftPanelController giftPanelController;
    protected ZanController zanController;
    protected WaterMarkController waterMarkController;
    protected TipPopController tipPopController;
    protected ShareController shareController;
    protected PersonOperator personOperator;
    protected HotWordLoader dynamicConfigController;
    private FollowRemindController attentionPop;
    private AttentionSwitchController followController;
    private LiveRoomData roomData;
    /**
     * Last anchor info taken from the bus. It is kept after showPendingUserInfo uses it and also
     * supplies the follow target in refreshFollowState.
     */
    private AlaUserInfoData anchorUserInfo;
    /**
     * Anchor named by the last family-join message; openGiftListActivity compares it with the
     * room's anchor user id, so a message about another anchor changes nothing.
     */
    private String anchorId;
    /**
     * -1 means no audio-private state has been seen in this room yet. handleAudioOnPrivate relies
     * on it to stay silent on a first value of 0, and onLiveExit restores it.
     */
    private int lastAudioOnPrivate = -1;
    /**
     * Last orientation passed to onOrientationChanged. It starts at 0, which matches neither
     * Configuration.ORIENTATION_PORTRAIT (1) nor ORIENTATION_LANDSCAPE (2), so the first real
     * orientation always counts as a change.
     */
    protected int mOrientation = 0;
    /**
     * Set by onKeyboardVisibilityChanged; while it is true, onBeforeShow(2) refuses to show.
     */
    private boolean isKeyboardVisible = false;
    /**
     * True when anchor info has arrived but has not yet gone through updateUserInfo;
     * showPendingUserInfo clears it.
     */
    private boolean hasPendingUserInfo = false;
    /**
     * Taken at each ACTION_DOWN: true when the content view was visible as the touch began, so
     * later handling in the same gesture can tell what the user saw.
     */
    protected boolean isHeaderShownOnTouch = false;
    /**
     * Bound to the looper of the thread that creates the controller. close_live callbacks are
     * posted here, and onLiveExit drops any that are still pending.
     */
    protected Handler mHandler = new Handler();
    /**
     * Copied from the live show data in onRoomReady; before that, paster gifts stay disabled in
     * the gift list config.
     */
    private boolean isCanSendPasterGift = false;
    /**
     * Both family fields are written by familyJoinedListener, cleared by onLiveExit, and are read
     * when building the gift list config.
     */
    private boolean mIsJoinedFamily = false;
    private boolean isFamilyStatusReceived = false;

    /**
     * Opens the gift list with the category and gift ids carried in the wrapper; any other
     * payload, including null, fails the instanceof test and is ignored.
     */
    private CustomMessageListener giftPanelListener = new CustomMessageListener(2913055) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage.getData() instanceof AlaShowGiftPanelWrapData) {
                AlaShowGiftPanelWrapData data = (AlaShowGiftPanelWrapData) customResponsedMessage.getData();
                if (data != null) {
                    openGiftListActivity(data.liveShowData, data.customCategoryId, data.customGiftId);
                }
            }
        }
    };

    private CustomMessageListener liveShowListener = new CustomMessageListener(2913052) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null && customResponsedMessage.getData() != null) {
                // Ignored until a share controller exists; otherwise the new show data replaces
                // what the share panel uses.
                if (customResponsedMessage.getData() instanceof AlaLiveShowData && shareController != null) {
                    AlaLiveShowData showData = (AlaLiveShowData) customResponsedMessage.getData();
                    shareController.updateShareData(showData, false);
                }
            }
        }
    };

    private CustomMessageListener forbidSendMsgListener = new CustomMessageListener(2913070) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            // Any String payload opens the dialog, and an empty string falls back to the default
            // forbid text from resources.
            if (customResponsedMessage != null && customResponsedMessage.getData() instanceof String) {
                String content = (String) customResponsedMessage.getData();
                if (TextUtils.isEmpty(content))
                    content = getRoomData().pageContext.getPageActivity().getResources().getString(R.string.ala_forbid_send_msg_txt);
                showForbidSendDialog(content);
            }
        }
    };

    /**
     * Only records state; nothing is redrawn, and the values take effect the next time the gift
     * list opens.
     */
    private CustomMessageListener familyJoinedListener = new CustomMessageListener(2913076) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            // This checks the message object itself, not getData(). From then on,
            // isFamilyStatusReceived makes the joined flag override the live model's membership
            // for the same anchor.
            if (customResponsedMessage instanceof AlaFansFamilyJoinedCustomMessage) {
                AlaFansFamilyJoinedCustomMessage message = (AlaFansFamilyJoinedCustomMessage) customResponsedMessage;
                isFamilyStatusReceived = true;
                mIsJoinedFamily = message.isJoined;
                anchorId = message.anchor_id;
            }
        }
    };

    /**
     * Starts the login flow only if the user is still logged out, then refreshes share data from
     * the current model in either case.
     */
    private CustomMessageListener loginListener = new CustomMessageListener(2913062) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (!TbadkCoreApplication.isLogin()) {
                LoginHelper.startLogin(getRoomData().pageContext.getPageActivity());
            }
            if (shareController != null) {
                shareController.updateShareData(getRoomData().liveModel.getLiveShowData(), false);
            }
        }
    };

    /**
     * Anchor info (AlaUserInfoData) is stored, marked pending and reported at once through
     * onUserInfoChanged, while the logged-in user's UserData goes to updateLoginUser. Null and any
     * other payload type are ignored.
     */
    private CustomMessageListener userInfoListener = new CustomMessageListener(2913012) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            Object object = customResponsedMessage.getData();
            if (object != null) {
                if (object instanceof AlaUserInfoData) {
                    hasPendingUserInfo = true;
                    anchorUserInfo = (AlaUserInfoData) object;
                    onUserInfoChanged(anchorUserInfo);
                } else if (object instanceof UserData) {
                    UserData currentUserInfo = (UserData) object;
                    updateLoginUser(currentUserInfo);
                }
            }
        }
    };

    /**
     * Reads group, live and anchor ids from the current live info, so live show data with
     * mLiveInfo and mUserInfo must already be loaded. The PersonOperator is created once and
     * reused, and the callback is set again after each panel show.
     */
    private CustomMessageListener personOperationListener =
            new CustomMessageListener(2913025) {
                @Override
                public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
                    Object data = customResponsedMessage.getData();
                    String group_id = String.valueOf(getRoomData().liveModel.getLiveShowData().mLiveInfo.group_id);
                    String liveId = String.valueOf(getRoomData().liveModel.getLiveShowData().mLiveInfo.live_id);
                    String anchorId = String.valueOf(getRoomData().liveModel.getLiveShowData().mUserInfo.userId);
                    if (personOperator == null) {
                        personOperator = new PersonOperator(getRoomData().pageContext);
                    }
                    personOperator.showOperationPanel(group_id, liveId, anchorId, false, data);
                    personOperator.setPersonOperationCallback(personOperationCallback);
                }
            };

    /**
     * After the current user resigns as admin, clears isAdmin so later checks treat them as an
     * ordinary viewer; it does nothing when show data or login info is missing.
     */
    private PersonOperationModel.PersonOperationCallback personOperationCallback =
            new PersonOperationModel.PersonOperationCallback() {
                @Override
                public void onResignAdminSucess() {
                    if (getRoomData().liveModel.getLiveShowData() != null) {
                        if (getRoomData().liveModel.getLiveShowData().mLoginUserInfo != null) {
                            getRoomData().liveModel.getLiveShowData().mLoginUserInfo.isAdmin = 0;
                        }
                    }
                }
            };

    /**
     * The gesture detector, header and footer all come from the room data, so setRoomData must
     * have run first. Listeners are registered last, after the controllers they forward to exist.
     */
    public void init() {
        gestureDetector = new GestureDetector(getRoomData().pageContext.getPageActivity(), new GestureListener());
        headerView = (RelativeLayout) getRoomData().rootView.findViewById(R.id.ala_live_header_view);
        footerView = (RelativeLayout) getRoomData().rootView.findViewById(R.id.ala_live_footer_view);
        initControllers();
        registerListener();
    }

    public void onPrepare() {
    }

    /**
     * A shareController that already exists is kept along with its state; the zan, watermark and
     * tip-pop controllers are rebuilt on every call.
     */
    private void initControllers() {
        if (shareController == null) {
            shareController = new ShareController(getRoomData().pageContext, this);
        }
        zanController = new ZanController(getRoomData().pageContext, this);
        waterMarkController = new WaterMarkController(getRoomData().pageContext);
        tipPopController = new TipPopController(getRoomData().pageContext, this, false);
    }

    private void registerListener() {
        MessageManager.getInstance().registerListener(userInfoListener);
        MessageManager.getInstance().registerListener(personOperationListener);
        MessageManager.getInstance().registerListener(chatMessageListener);
        MessageManager.getInstance().registerListener(liveShowListener);
        MessageManager.getInstance().registerListener(giftPanelListener);
        MessageManager.getInstance().registerListener(loginListener);
        MessageManager.getInstance().registerListener(forbidSendMsgListener);
        MessageManager.getInstance().registerListener(familyJoinedListener);
    }

    /**
     * guideController is dereferenced without a check, so it must be set before this is called.
     */
    protected void showGuide(boolean isShowGuide) {
        guideController.showGuard(getRoomData().liveView, isShowGuide);

    }

    /**
     * Returns the login state from before any prompt, so the caller gets false even when the login
     * screen opens and later succeeds.
     */
    protected boolean checkLogin() {
        boolean isLogin = TbadkCoreApplication.isLogin();
        if (!isLogin) {
            LoginHelper.startLogin(getRoomData().pageContext.getPageActivity());
        }
        return isLogin;
    }

    /**
     * The dialog can't be dismissed by back or by an outside touch, so only its two buttons close
     * it. The negative button only dismisses; what the positive button does depends on the synced
     * feedback url below.
     */
    private void showForbidSendDialog(String content) {
        final com.baidu.tbadk.core.dialog.TbAlertDialog dialog = new com.baidu.tbadk.core.dialog.TbAlertDialog(getRoomData().pageContext.getPageActivity());
        dialog.setAutoNight(false);
        dialog.setMessage(content);
        dialog.setNegativeButton(getRoomData().pageContext.getString(R.string.dialog_cancel), new com.baidu.tbadk.core.dialog.TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(com.baidu.tbadk.core.dialog.TbAlertDialog dialog) {
                dialog.dismiss();
            }
        });
        final String url = AlaSyncSettings.getInstance().mSyncData.feedback_url;
        // With a non-empty synced feedback_url, the positive button is labelled for feedback and
        // opens that url after dismissing; otherwise it is a plain OK that only dismisses.
        final boolean isShowFeedback = !TextUtils.isEmpty(url);
        String btnText =
                isShowFeedback ? getRoomData().pageContext.getPageActivity().getString(R.string.ala_go_feedback_txt) :
                        getRoomData().pageContext.getPageActivity().getString(R.string.dialog_ok);
        dialog.setPositiveButton(btnText, new com.baidu.tbadk.core.dialog.TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(com.baidu.tbadk.core.dialog.TbAlertDialog dialog) {
                dialog.dismiss();
                if (isShowFeedback) {
                    UrlRouter.getInstance().openUrl((TbPageContext) PageContextHelper.getPageContext(getRoomData().pageContext.getPageActivity()), new
                            String[]{url}, true);
                }
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.applyButtonStyle();
        dialog.create(getRoomData().pageContext);
        dialog.show();
    }

    /**
     * Opens only when show data, its user info and its live info are all present, because
     * openGiftListActivity reads fields from each without checking.
     */
    protected void showGiftPanel(int firstCategoryId, int secondCategoryId) {
        if (getRoomData().liveModel.getLiveShowData() != null && getRoomData().liveModel.getLiveShowData().mUserInfo != null
                && getRoomData().liveModel.getLiveShowData().mLiveInfo != null) {
            openGiftListActivity(getRoomData().liveModel.getLiveShowData(), firstCategoryId, secondCategoryId);
        }
    }

    /**
     * Marks the gift panel as showing through onBeforeShow(7) before building the config; the
     * matching onAfterHide(7) comes from onGiftPanelHide when request 25034 returns. Missing login
     * info gives isBlock 0, isLiveGifts false and userLevelId -1.
     */
    private void openGiftListActivity(AlaLiveShowData liveShowData, int firstCategoryId, int secondCategoryId) {
        onBeforeShow(7);
        String portraitId = String.valueOf(liveShowData.mUserInfo.userId);
        String steamId = liveShowData.mUserInfo.userName;
        String liveId = String.valueOf(liveShowData.mLiveInfo.live_id);
        int isBlock = liveShowData.mLoginUserInfo != null ? liveShowData.mLoginUserInfo.isBlock : 0;
        String from = liveShowData.sceneFrom;
        String appId = liveShowData.mLiveInfo.appId;
        boolean isLiveGifts = liveShowData.mLoginUserInfo != null && liveShowData.mLoginUserInfo.isNewGiftPriceStrategy;
        // Graffiti PK gifts need live_type 1, screen_direction 1 and the synced enableGraffitiGift
        // flag; for example, a live_type 1 stream with screen_direction 2 gets false.
        boolean isShowGraffitiPkGift = liveShowData.mLiveInfo.live_type == 1 && liveShowData.mLiveInfo
                .screen_direction == 1 && AlaSyncSettings.getInstance().mSyncData.enableGraffitiGift;
        // The next line reduces to (isFamilyStatusReceived and same anchor) ? mIsJoinedFamily : model value.
        // Example: model says member, joined message says false → false. With no message received,
        // the model value is used.
        boolean isFamilyMember = getRoomData().liveModel.isFamilyMember();
        // a family join message received in this room overrides the stored membership
        isFamilyMember = isFamilyStatusReceived && portraitId.equals(anchorId) && isFamilyMember != mIsJoinedFamily ? mIsJoinedFamily : isFamilyMember;
        int userLevelId = liveShowData.mLoginUserInfo != null ? liveShowData.mLoginUserInfo.levelId : -1;
        // Needs live_type 1 and the flag captured in onRoomReady, so a gift list opened before
        // onRoomReady never allows paster gifts.
        boolean enablePasterGift = liveShowData.mLiveInfo.live_type == 1 && isCanSendPasterGift;
        final AlaGiftListActivityConfig config = new AlaGiftListActivityConfig(getRoomData().pageContext
                .getPageActivity(), portraitId, steamId, liveId, isBlock, from, appId, isShowGraffitiPkGift,
                firstCategoryId, secondCategoryId, isLiveGifts, isFamilyMember, userLevelId, enablePasterGift);
        // The gift list starts through a bus message carrying the config, and a memory/CPU sample
        // is taken right after the send.
        MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001,
                config));
        getRoomData().perfSampler.sampleMemAndCPU();
    }

    private void onGiftPanelHide() {
        onAfterHide(7);
    }

    private void updateSquareGuideTip() {
        // Only these six fromType values turn the square guide tip on; any other value, null
        // included, turns it off, because equals is called on the literal.
        if ("home_rec_play".equals(getRoomData().fromType) || "frs_play".equals(getRoomData().fromType)
                || "frs_live_play".equals(getRoomData().fromType) || "person_play".equals(getRoomData().fromType)
                || "search".equals(getRoomData().fromType) || "person_attention".equals(getRoomData().fromType)) {
            AlaMemorySetting.getInstance().setNeedShowSquareGuideTip(true);
        } else {
            AlaMemorySetting.getInstance().setNeedShowSquareGuideTip(false);
        }
    }

    private void sendShareMsgCall() {
        AlaLiveShareMsgCallModel model = new AlaLiveShareMsgCallModel(getRoomData().pageContext);
        model.sendShareMsg();
    }

    /**
     * The gift manager's scene is updated before the null check, so it refreshes even when the
     * controller already exists. The controller is fetched once through a bus task, and its panel
     * view is added full-size to the root view only when it isn't already a child, so repeated
     * calls don't stack copies.
     */
    protected void initGiftPanel(boolean isFromChatTab) {
        IAlaGiftManager.updateSceneFromImpl(getRoomData().liveModel.getLiveShowData().sceneFrom);
        if (giftPanelController == null) {
            AlaGiftInitConfig config = new AlaGiftInitConfig();
            config.isFromMaster = false;
            config.context = getRoomData().pageContext.getPageActivity();
            config.sceneFrom = getRoomData().liveModel.getLiveShowData().sceneFrom;
            config.fromChatTab = isFromChatTab;
            config.fromType = getRoomData().fromType;
            CustomResponsedMessage responsedMessage = MessageManager.getInstance().runTask(2913028, IAlaGiftPanelController.class, config);
            if (responsedMessage != null && responsedMessage.getData() != null) {
                giftPanelController = (IAlaGiftPanelController) responsedMessage.getData();
            }
        }
        if (giftPanelController != null) {
            View giftPanelView = giftPanelController.getGiftShowPanelView();
            if (giftPanelView != null) {
                if (roomData.rootView.indexOfChild(giftPanelView) < 0) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    roomData.rootView.addView(giftPanelView, params);
                }
            }
        }
    }

    /**
     * Works like initGiftPanel: fetch once, attach once. Before attaching, the container is
     * removed from any other parent, because addView rejects a view that already has one; it is
     * then placed below the header with a ds24 top margin.
     */
    protected void initBroadcastGiftToast() {
        if (broadcastGiftToastController == null) {
            AlaBroadcastGiftInitConfig config = new AlaBroadcastGiftInitConfig();
            config.isFromMaster = false;
            config.context = getRoomData().pageContext.getPageActivity();
            config.fromType = getRoomData().fromType;
            config.toastQueue = getRoomData().toastQueue;
            CustomResponsedMessage responsedMessage = MessageManager.getInstance().runTask(2913071, IAlaBroadcastGiftToastController.class, config);
            if (responsedMessage != null && responsedMessage.getData() != null) {
                broadcastGiftToastController = (IAlaBroadcastGiftToastController) responsedMessage.getData();
            }
        }
        if (broadcastGiftToastController != null) {
            View broadcastGiftToastContainer = broadcastGiftToastController.getBroadcastGiftToastContainer();
            if (broadcastGiftToastContainer != null) {
                if (getRoomData().rootView.indexOfChild(broadcastGiftToastContainer) < 0) {
                    if (broadcastGiftToastContainer.getParent() instanceof ViewGroup)
                        ((ViewGroup) broadcastGiftToastContainer.getParent()).removeView(broadcastGiftToastContainer);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    params.topMargin = getRoomData().pageContext.getPageActivity().getResources().getDimensionPixelSize(R.dimen.ds24);
                    params.addRule(RelativeLayout.BELOW, R.id.ala_live_header_view);
                    getRoomData().rootView.addView(broadcastGiftToastContainer, params);
                }
            }
        }
    }

    /**
     * Only toggles visibility; whether the panel view is attached is handled by initGiftPanel,
     * clearPanels and onLiveExit.
     */
    public void showGiftPanelView() {
        if (giftPanelController != null) {
            View giftPanel = giftPanelController.getGiftShowPanelView();
            if (giftPanel != null) {
                giftPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * GONE, so the full-size panel neither draws nor takes touches while it stays attached.
     */
    public void hideGiftPanelView() {
        if (giftPanelController != null) {
            View giftPanel = giftPanelController.getGiftShowPanelView();
            if (giftPanel != null)
                giftPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The follow reminder is created once and reused; onRoomReady calls this for each room with
     * that room's show data.
     */
    private void showAttentionPop() {
        if (attentionPop == null) {
            attentionPop = new FollowRemindController(getRoomData().pageContext, this);
        }
        attentionPop.show(getRoomData().liveView, getRoomData().liveModel.getLiveShowData());
    }

    /**
     * The target uid comes from anchor info when present; otherwise it keeps whatever
     * onLiveShowDataUpdated last set before the status request goes out.
     */
    private void refreshFollowState() {
        if (followController == null) {
            followController = new AttentionSwitchController(getRoomData().pageContext);
        }
        if (anchorUserInfo != null) {
            followController.setTargetUid(anchorUserInfo.user_id);
        }
        followController.requestFollowStatus(null);
    }

    /**
     * Forwards only ChatMessage payloads to liveSingleMessageReceived.
     */
    private CustomMessageListener chatMessageListener = new CustomMessageListener(2913037) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null && customResponsedMessage.getData() instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) customResponsedMessage.getData();
                liveSingleMessageReceived(chatMessage);
            }
        }
    };

    public void liveSingleMessageReceived(ChatMessage message) {
        // The extra JSON comes from the object content when that is already a JSONObject,
        // otherwise from the text content. A parse error leaves extraObj null, which skips every
        // branch except type 125, the only one that doesn't read it.
        JSONObject extraObj = null;
        try {
            if (message.getObjContent() instanceof JSONObject) {
                extraObj = (JSONObject) message.getObjContent();
            } else {
                extraObj = new JSONObject(message.getContent());
            }
        } catch (JSONException e) {
        }
        // Dispatch is on message type: 125 goes straight to the zan controller, 24 carries gift
        // fields, and 12 or 13 carry a content_type subcommand handled below.
        if (message.getMsgType() == 125) {
            if (zanController != null) {
                zanController.onChatMessage(message);
            }
        } else if (message.getMsgType() == 24) {
            if (extraObj != null) {
                UserData user = message.getUserInfo();
                String giftId = extraObj.optString("gift_id");
                String giftNum = extraObj.optString("gift_count");
                String giftName = extraObj.optString("gift_name");
                String giftThumbUrl = extraObj.optString("gift_url");
                String jsonListJson = extraObj.optString("attach");
                String appId = null;
                long liveId = 0;
                long groupId = 0;
                long portraitId = 0;
                // When show data isn't loaded, the ids stay 0 and appId stays null; they are still
                // sent, as strings such as "0".
                if (getRoomData().liveModel != null) {
                    if (getRoomData().liveModel.getLiveShowData() != null && getRoomData().liveModel.getLiveShowData().mLiveInfo != null) {
                        liveId = getRoomData().liveModel.getLiveShowData().mLiveInfo.live_id;
                        groupId = getRoomData().liveModel.getLiveShowData().mLiveInfo.group_id;
                        portraitId = getRoomData().liveModel.getLiveShowData().mUserInfo.userId;
                        appId = getRoomData().liveModel.getLiveShowData().mLiveInfo.appId;
                    }
                }
                // gift_count is parsed with 1 as the fallback, so a missing or non-numeric count
                // adds a single gift; the attach string is passed on unparsed.
                IAlaGiftManager.addGiftImpl(giftId, NumberParser.toInt(giftNum, 1), giftName, giftThumbUrl, user.getUserId(),
                        user.getPortrait(),
                        user.getName_show(), String.valueOf(liveId), String.valueOf(groupId), false, String
                                .valueOf(portraitId),
                        appId, jsonListJson);
            }
        } else if (message.getMsgType() == 12 || message.getMsgType() == 13) {
            if (extraObj != null) {
                String type = extraObj.optString("content_type");
                if ("live_on_private".equals(type)) {
                    // Private mode shows only while the live view is active; an inactive view, or
                    // an on_private value other than 1, clears it.
                    boolean isOnPrivate = extraObj.optInt("on_private", 0) == 1;
                    if (isOnPrivate && !getRoomData().liveView.isInactive()) {
                        // The landscape variant is used only for a landscape stream
                        // (screen_direction 2) viewed on a device held in portrait: direction 2 in
                        // portrait gives true, while direction 1, or a landscape device, gives
                        // false.
                        boolean isLandscape = getRoomData().liveModel.getLiveShowData().mLiveInfo.screen_direction ==
                                2;
                        int realOrientation = UtilHelper.getRealScreenOrientation(getRoomData().pageContext.getPageActivity());
                        setPrivateState(isLandscape && realOrientation == Configuration.ORIENTATION_PORTRAIT);
                    } else {
                        clearPrivateState();
                    }
                    // -1 is the default for an absent field; only present values reach
                    // handleAudioOnPrivate.
                    int onAudioPrivate = extraObj.optInt("on_audio_private", -1);
                    if (onAudioPrivate >= 0) {
                        handleAudioOnPrivate(onAudioPrivate);
                    }
                } else if ("live_admin".equals(type)) {
                    // Applies only when user_id matches the current account, parsed as a long with
                    // 0 as fallback. opt_type 1 grants admin, 2 and 3 both revoke it, and any
                    // other value is ignored.
                    long userId = extraObj.optLong("user_id");
                    int opt_type = extraObj.optInt("opt_type");
                    if (opt_type == 1) {
                        if (userId == NumberParser.toLong(TbadkCoreApplication.getCurrentAccount(), 0L)) {
                            getRoomData().liveModel.getLiveShowData().mLoginUserInfo.isAdmin = 1;
                        }
                    } else if (opt_type == 2) {
                        if (userId == NumberParser.toLong(TbadkCoreApplication.getCurrentAccount(), 0L)) {
                            getRoomData().liveModel.getLiveShowData().mLoginUserInfo.isAdmin = 0;
                        }
                    } else if (opt_type == 3) {
                        if (userId == NumberParser.toLong(TbadkCoreApplication.getCurrentAccount(), 0L)) {
                            getRoomData().liveModel.getLiveShowData().mLoginUserInfo.isAdmin = 0;
                        }
                    }
                } else if ("task".equals(type)) {
                    handleTaskMessage(extraObj);
                } else if ("live_net_status".equals(type)) {
                    // The three net_status values map to three tip texts shown as tip type 1; any
                    // other value, a missing tip controller or an inactive view shows nothing.
                    int net_status = extraObj.optInt("net_status");
                    if (tipPopController != null && !getRoomData().liveView.isInactive()) {
                        if (net_status == 0) {
                            tipPopController.showTip(getRoomData().liveView, getRoomData().pageContext.getString(R.string
                                    .ala_audience_live_net_tip_1), 1);
                        } else if (net_status == 1) {
                            tipPopController.showTip(getRoomData().liveView, getRoomData().pageContext.getString(R.string
                                    .ala_audience_live_net_tip_2), 1);
                        } else if (net_status == 2) {
                            tipPopController.showTip(getRoomData().liveView, getRoomData().pageContext.getString(R.string
                                    .ala_audience_live_net_tip_3), 1);
                        }
                    }
                } else if ("close_live".equals(type)) {
                    // Posted to mHandler so onCloseLive runs on that looper after the current
                    // processing. close_type 2 maps to true and every other value to false, and
                    // onLiveExit discards a post that hasn't run yet.
                    final int closeType = extraObj.optInt("close_type");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (liveCallback != null) {
                                liveCallback.onCloseLive(closeType == 2);
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Show data must be loaded by now, since the paster flag is read from it without a check.
     * Attaching the touch listener here is what starts gesture detection on the root view.
     */
    protected void onRoomReady() {
        getRoomData().rootView.setOnTouchListener(touchListener);
        initFreeGiftTask();
        showAttentionPop();
        refreshFollowState();
        isCanSendPasterGift = getRoomData().liveModel.getLiveShowData().isCanSendPasterGift;
    }

    /**
     * Does nothing while a controller exists. If the bus task returns nothing, the field stays
     * null and updateTaskInfo then does nothing too.
     */
    private void initFreeGiftTask() {
        if (freeGiftTaskController == null) {
            CustomResponsedMessage customResponsedMessage = MessageManager.getInstance().runTask(2913045, IAlaFreeGiftTaskController.class);
            if (customResponsedMessage != null && customResponsedMessage.getData() != null) {
                freeGiftTaskController = (IAlaFreeGiftTaskController) customResponsedMessage.getData();
            }
            updateTaskInfo();
        }
    }

    /**
     * The level dialog is allowed unless a guard is showing, and no guard controller counts as not
     * showing; the task JSON is passed on unchanged.
     */
    private void handleTaskMessage(JSONObject extraObj) {
        if (freeGiftTaskController != null) {
            if (guideController != null) {
                boolean canShow = !guideController.isGuardShowing();
                freeGiftTaskController.setCanShowLevelDialog(canShow);
            } else {
                freeGiftTaskController.setCanShowLevelDialog(true);
            }
            freeGiftTaskController.updateIMTaskInfo(extraObj);
        }
    }

    /**
     * Uses the same dialog rule as handleTaskMessage but takes mAlaTaskInfo from the model;
     * skipped when the controller, the show data or the task info is missing.
     */
    private void updateTaskInfo() {
        if (freeGiftTaskController != null && getRoomData().liveModel.getLiveShowData() != null && getRoomData().liveModel.getLiveShowData().mAlaTaskInfo != null) {
            if (guideController != null) {
                boolean canShow = !guideController.isGuardShowing();
                freeGiftTaskController.setCanShowLevelDialog(canShow);
            } else {
                freeGiftTaskController.setCanShowLevelDialog(true);
            }
            freeGiftTaskController.updateTaskInfo(getRoomData().liveModel.getLiveShowData().mAlaTaskInfo);
        }
    }

    /**
     * Null data is ignored. Otherwise the new data goes to each controller that exists, and the
     * anchor's uid becomes the follow target.
     */
    protected void onLiveShowDataUpdated(AlaLiveShowData liveShowData) {
        if (liveShowData != null) {
            updateTaskInfo();
            if (zanController != null) {
                zanController.onLiveShowData(liveShowData);
            }
            if (followController != null && liveShowData.mUserInfo != null) {
                followController.setTargetUid(String.valueOf(liveShowData.mUserInfo.userId));
            }
            // The watermark is refreshed only while its view is attached to a parent.
            if (waterMarkController != null && waterMarkController.getWaterMarkView() != null
                    && waterMarkController.getWaterMarkView().getParent() != null) {
                waterMarkController.updateWaterMark(liveShowData);
            }
            if (broadcastGiftToastController != null && liveShowData.mLiveInfo != null) {
                broadcastGiftToastController.onUpdateLiveInfo(liveShowData.mLiveInfo);
            }
            if (liveShowData.mLiveInfo != null) {
                handleAudioOnPrivate(liveShowData.mLiveInfo.isAudioOnPrivate);
            }
        }
    }

    /**
     * Trace: starting at -1, a first value of 0 just records 0, while a first value of 1 differs
     * from -1 and shows the mute-open tip as type 2. A later 0 hides tips 2 and 3 and shows the
     * close tip as type 3, and a repeated value does nothing. While the live view is inactive,
     * nothing is recorded, so the next active value is compared with the older state.
     */
    private void handleAudioOnPrivate(int isAudioOnPrivate) {
        if (getRoomData().liveView.isInactive()) {
            return;
        }
        if (lastAudioOnPrivate < 0 && isAudioOnPrivate == 0) {
            lastAudioOnPrivate = isAudioOnPrivate;
            return;
        } else {
            if (lastAudioOnPrivate != isAudioOnPrivate) {
                String showToast = "";
                if (isAudioOnPrivate == 1) {
                    // If a type-2 tip is already up, the open tip is skipped, but the new state is
                    // still recorded below.
                    if (!tipPopController.isTipShowing(2)) {
                        showToast = getRoomData().pageContext.getString(R.string.ala_audience_live_mute_open_tip);
                        tipPopController.showTip(getRoomData().liveView, showToast, 2, true);
                    }
                } else {
                    showToast = getRoomData().pageContext.getString(R.string.ala_audience_live_mute_close_tip);
                    tipPopController.hideTip(2);
                    tipPopController.hideTip(3);
                    tipPopController.showTip(getRoomData().liveView, showToast, 3);
                }
                lastAudioOnPrivate = isAudioOnPrivate;
            }
        }
    }

    protected void onAudienceListUpdated(AlaLiveAudienceListData audienceListData) {

    }

    /**
     * Callers pass true only for a landscape stream shown on a portrait device.
     */
    protected void setPrivateState(boolean isLandscape) {
        getRoomData().liveView.showPrivateState(isLandscape);
    }

    protected void clearPrivateState() {
        getRoomData().liveView.hidePrivateState();
    }

    /**
     * Resets per-room state so the next room starts clean: pending posts, the family-join override
     * and the audio-private memory. With isFinish, the root view is also stripped down to an empty
     * header and footer. Gift-panel and free-gift controllers are destroyed and set to null so
     * they are rebuilt, while the share, zan, tip, follow and watermark controllers are reset or
     * detached in place.
     */
    protected void onLiveExit(boolean isFinish) {
        if (isFinish) {
            removeContentViews();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (shareController != null) {
            shareController.reset();
        }
        if (guideController != null) {
            guideController.onDestroy();
        }
        if (freeGiftTaskController != null) {
            freeGiftTaskController.onDestroy();
            freeGiftTaskController = null;
        }
        if (giftPanelController != null) {
            View giftPanelView = giftPanelController.getGiftShowPanelView();
            if (giftPanelView != null && giftPanelView.getParent() != null) {
                ((ViewGroup) giftPanelView.getParent()).removeView(giftPanelView);
            }
            giftPanelController.onDestroy();
            giftPanelController = null;
        }
        if (zanController != null) {
            zanController.detach();
        }
        if (attentionPop != null) {
            attentionPop.reset();
        }
        if (tipPopController != null) {
            tipPopController.reset();
        }
        lastAudioOnPrivate = -1;
        isFamilyStatusReceived = false;
        mIsJoinedFamily = false;
        anchorId = null;
        if (followController != null) {
            followController.reset();
            followController.onDestroy();
        }
        if (waterMarkController != null) {
            waterMarkController.removeWaterMark();
        }
    }

    /**
     * Collects views first and removes them after the loop, because removing inside the index loop
     * would shift later children down and skip them. Header and footer stay attached but lose all
     * their children.
     */
    private void removeContentViews() {
        List<View> unWantedViews = new LinkedList<>();
        int count = getRoomData().rootView.getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = getRoomData().rootView.getChildAt(i);
            if (view != headerView && view != footerView) {
                unWantedViews.add(view);
            }
        }
        for (View view : unWantedViews) {
            getRoomData().rootView.removeView(view);
        }
        if (headerView != null) {
            headerView.removeAllViews();
        }
        if (footerView != null) {
            footerView.removeAllViews();
        }
    }

    /**
     * Unlike onLiveExit, this detaches the gift panel view but keeps its controller, so a later
     * initGiftPanel re-adds the same view.
     */
    protected void clearPanels() {
        if (giftPanelController != null) {
            View giftPanelView = giftPanelController.getGiftShowPanelView();
            if (giftPanelView != null && giftPanelView.getParent() != null) {
                ((ViewGroup) giftPanelView.getParent()).removeView(giftPanelView);
            }
        }
        if (guideController != null) {
            guideController.onDestroy();
        }
    }

    /**
     * Requires guideController. It returns true once showNextStep reports no further step, and the
     * square tip flag is updated at that moment.
     */
    protected boolean handleGuideOrSquareTip() {
        boolean isGuideFinished = false;
        if (!guideController.showNextStep(getRoomData().liveView)) {
            updateSquareGuideTip();
            isGuideFinished = true;
        }
        return isGuideFinished;
    }

    /**
     * Final teardown: the three bus-created controllers are destroyed and set to null, the others
     * are destroyed but kept, and the eight listeners registered in init are unregistered.
     */
    protected void onDestory() {
        if (zanController != null) {
            zanController.detach();
        }
        if (freeGiftTaskController != null) {
            freeGiftTaskController.onDestroy();
            freeGiftTaskController = null;
        }
        if (giftPanelController != null) {
            giftPanelController.onDestroy();
            giftPanelController = null;
        }
        if (broadcastGiftToastController != null) {
            broadcastGiftToastController.onDestroy();
            broadcastGiftToastController = null;
        }
        if (tipPopController != null) {
            tipPopController.onDestroy();
        }
        if (attentionPop != null) {
            attentionPop.onDestroy();
        }
        if (shareController != null) {
            shareController.onDestroy();
        }
        MessageManager.getInstance().unRegisterListener(userInfoListener);
        MessageManager.getInstance().unRegisterListener(personOperationListener);
        MessageManager.getInstance().unRegisterListener(chatMessageListener);
        MessageManager.getInstance().unRegisterListener(liveShowListener);
        MessageManager.getInstance().unRegisterListener(giftPanelListener);
        MessageManager.getInstance().unRegisterListener(loginListener);
        MessageManager.getInstance().unRegisterListener(forbidSendMsgListener);
        MessageManager.getInstance().unRegisterListener(familyJoinedListener);
    }

    protected void onSingleTapped() {
    }

    protected void onPageStart() {
    }

    /**
     * Sends stored anchor info through updateUserInfo at most once per arrival. The flag clears
     * after use, while the data stays for refreshFollowState.
     */
    protected void showPendingUserInfo() {
        if (hasPendingUserInfo && anchorUserInfo != null) {
            updateUserInfo(anchorUserInfo);
            hasPendingUserInfo = false;
        }
    }

    protected void refreshAfterActivityResult() {
    }

    protected void onRestart() {
    }

    /**
     * For 24007, extra_share_status defaults to 2 when absent, and only 1 sends the share message.
     * Every branch ends in refreshAfterActivityResult except 25034, which closes the gift panel
     * state, and a successful 25027.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 24007) {
            if (data != null) {
                if (data.getIntExtra("extra_share_status", 2) == 1) {
                    sendShareMsgCall();
                }
            }
            refreshAfterActivityResult();
        } else if (requestCode == 25014) {
            refreshAfterActivityResult();
        } else if (requestCode == 25015) {
            refreshAfterActivityResult();
        } else if (requestCode == 25027) {
            if (resultCode == Activity.RESULT_OK) {
                // A null intent counts as no request; the panel then opens with -1 for both
                // category ids.
                boolean isShowGiftPanel = data != null && data.getBooleanExtra("need_show_gift_panel", false);
                if (isShowGiftPanel)
                    showGiftPanel(-1, -1);
            } else {
                refreshAfterActivityResult();
            }
        } else if (requestCode == 25034) {
            onGiftPanelHide();
        }
    }

    protected void onKeyboardVisibilityChanged(boolean isVisibility) {
        this.isKeyboardVisible = isVisibility;
    }

    /**
     * The base returns false, leaving back handling to the caller.
     */
    protected boolean onBackKeyDown() {
        return false;
    }

    /**
     * True only when show data with live info is loaded and live_type is 1, the same value that
     * gates graffiti and paster gifts.
     */
    protected boolean isLiveType() {
        return getRoomData().liveModel.getLiveShowData() != null && getRoomData().liveModel.getLiveShowData().mLiveInfo
                != null &&
                getRoomData().liveModel.getLiveShowData().mLiveInfo.live_type == 1;
    }

    /**
     * A changed orientation is only recorded, and the guard view is resized only when the
     * orientation repeats. Landscape hides the broadcast toast container with INVISIBLE, keeping
     * its layout space, and any other value shows it.
     */
    protected void onOrientationChanged(int width, int height, int orientation) {
        if (mOrientation != orientation) {
            mOrientation = orientation;
        } else {
            if (guideController != null) {
                guideController.resizeGuardView(width, height);
            }
        }
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (broadcastGiftToastController != null) {
                broadcastGiftToastController.getBroadcastGiftToastContainer().setVisibility(View.INVISIBLE);
            }
        } else {
            if (broadcastGiftToastController != null) {
                broadcastGiftToastController.getBroadcastGiftToastContainer().setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setLiveCallback(AlaLiveRoomListener callback) {
        this.liveCallback = callback;
    }

    /**
     * Must run before init or any other method, since they all read the room through getRoomData.
     */
    protected void setRoomData(LiveRoomData data) {
        this.roomData = data;
    }

    protected LiveRoomData getRoomData() {
        return roomData;
    }

    public void onFirstFrame(int width) {
    }

    /**
     * Type 7 flags the gift panel as shown; type 1 hides the content view. Type 2 refuses while
     * the keyboard is visible or a guard is showing. Type 3 disables the root and pager views,
     * sets scrollability from isScrollDisabled and refuses when there is no root view. Type 9
     * refuses while the follow reminder shows. Every other case returns true.
     */
    @Override
    public boolean onBeforeShow(int type) {
        if (7 == type) {
            if (giftPanelController != null) {
                giftPanelController.updateParamWhenShowPanelChanged(true);
            }
        } else if (1 == type) {
            if (getContentView() != null) {
                getContentView().setVisibility(View.GONE);
            }
        } else if (2 == type) {
            return !isKeyboardVisible && (guideController == null || !guideController.isGuardShowing());
        } else if (3 == type) {
            if (getRoomData().rootView != null) {
                getRoomData().rootView.setEnabled(false);
                getRoomData().pagerView.setEnabled(false);
                if (getRoomData().isScrollDisabled) {
                    getRoomData().pagerView.setIsScrollable(false);
                } else {
                    getRoomData().pagerView.setIsScrollable(true);
                }
            } else {
                return false;
            }
        } else if (9 == type) {
            return attentionPop == null || !attentionPop.isShowing();
        }
        return true;
    }

    @Override
    public void onAfterShow(int type) {
    }

    @Override
    public void onBeforeHide(int type) {

    }

    /**
     * Undoes types 7 and 3 of onBeforeShow. Type 3 re-enables the root and pager views and lets
     * the level dialog show again, without the null check on rootView that onBeforeShow makes.
     */
    @Override
    public void onAfterHide(int type) {
        if (7 == type) {
            if (giftPanelController != null) {
                giftPanelController.updateParamWhenShowPanelChanged(false);
            }
        } else if (3 == type) {
            getRoomData().rootView.setEnabled(true);
            getRoomData().pagerView.setEnabled(true);
            if (getRoomData().isScrollDisabled) {
                getRoomData().pagerView.setIsScrollable(false);
            } else {
                getRoomData().pagerView.setIsScrollable(true);
            }
            if (freeGiftTaskController != null) {
                freeGiftTaskController.setCanShowLevelDialog(true);
            }
        }
    }

    /**
     * Every event goes to the gesture detector, and false is returned so the root view's own touch
     * handling still runs. On ACTION_DOWN it records whether the content view is visible and hides
     * the soft keyboard when the input method is active.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getContentView() != null && getContentView().getVisibility() == View.VISIBLE) {
                    isHeaderShownOnTouch = true;
                } else {
                    isHeaderShownOnTouch = false;
                }
                InputMethodManager imm = (InputMethodManager) getRoomData().pageContext.getPageActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    DeviceUtils.hideSoftKeyPad(getRoomData().pageContext.getPageActivity(), getRoomData().pagerView);
                }
            }
            return false;
        }
    };

    /**
     * A negative result from onZanTap or onZanLongPress means nothing is reported to the live
     * model; otherwise the returned orientation goes to onZanTapped.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (zanController != null) {
                int orientation = zanController.onZanTap(event);
                if (orientation >= 0) {
                    getRoomData().liveModel.onZanTapped(orientation);
                }
            }
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onSingleTapped();
            if (zanController != null) {
                int orientation = zanController.onZanLongPress(e);
                if (orientation >= 0) {
                    getRoomData().liveModel.onZanTapped(orientation);
                }
            }
            return super.onSingleTapConfirmed(e);
        }

    }

    /**
     * Read by onBeforeShow(1) and the touch listener, both of which accept a null return.
     */
    protected abstract View getContentView();

    /**
     * Called only from showPendingUserInfo, with the stored anchor info.
     */
    protected abstract void updateUserInfo(AlaUserInfoData userInfo);

    /**
     * Receives the logged-in user's data delivered through userInfoListener.
     */
    protected abstract void updateLoginUser(UserData userInfo);

    /**
     * Called as soon as each anchor info arrives, independently of the deferred updateUserInfo.
     */
    protected abstract void onUserInfoChanged(AlaUserInfoData userInfo);

    protected abstract void showToast(String text);

}
