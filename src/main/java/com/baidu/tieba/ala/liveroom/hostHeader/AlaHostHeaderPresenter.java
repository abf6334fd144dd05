/*
 * Drives the live room host header: it inserts a HostHeaderView into a parent layout, feeds it the
 * live show data, maps the relation's follow status to the header's attention state, and routes
 * header clicks to login, a follow request, the fans family page or a person card. Follow results
 * come back on the message bus through attentionListener, which updates isFollowed and the view;
 * promotion data arrives the same way. If the viewer is not following, a bounce tip runs once
 * after 30 seconds unless the follow state changes first. Listeners are registered in the
 * constructor and unregistered in onDestroy, and onQuiteCurrentLiveRoom clears the tip state
 * between rooms.
 */
package com.baidu.tieba.ala.liveroom.hostHeader;

import com.baidu.adp.lib.util.NetworkUtils;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.Message;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.atomdata.AlaFansFamilyActivityConfig;
import com.baidu.ala.data.AlaAttentionData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.data.AlaLocationData;
import com.baidu.ala.data.AlaPromotionDetailData;
import com.baidu.ala.data.AlaRelationData;
import com.baidu.ala.view.AlaAttentionManager;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaPersonCardActivityConfig;
import com.baidu.tbadk.core.dialog.BdToast;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.coreExtra.message.UpdateAttentionMessage;
import com.baidu.tieba.ala.liveroom.LiveRoomCallback;
import com.baidu.tieba.pluginAla.R;

public class AlaHostHeaderPresenter {
    /**
     * Last known follow state; forced back onto the view when a follow request fails.
     */
    private boolean isFollowed = false;
    private boolean isHost = false;
    /**
     * tipShown and attentionUpdated each stop scheduleTip from posting; both are reset only in
     * onQuiteCurrentLiveRoom.
     */
    private boolean tipShown = false;
    private boolean attentionUpdated = false;
    private TbPageContext mTbPageContext;
    private HostHeaderView headerView;
    private AlaLiveShowData mLiveShowData;
    private LiveRoomCallback liveRoomListener;
    private Handler mHandler;

    /**
     * 30 * 1000 = 30000 ms, so the tip appears 30 seconds after it is scheduled.
     */
    private int tipDelayMs = 30 * 1000;

    private AlaHostHeaderAttentionView.Callback headerCallback = new AlaHostHeaderAttentionView.Callback() {
        @Override
        public void onFollowClick() {
            // Checked in order: a logged-out user is sent to login, no network gives a toast,
            // otherwise a follow request for the host goes to AlaAttentionManager and its outcome
            // returns through attentionListener.
            if (!TbadkCoreApplication.isLogin()) {
                LoginHelper.startLogin(mTbPageContext.getPageActivity());
            } else if (!NetworkUtils.isNetworkAvailable()) {
                BdToast.makeText(mTbPageContext.getPageActivity(), mTbPageContext.getPageActivity().getResources().getString(2131232641)).show();
            } else if (mLiveShowData != null && mLiveShowData.mUserInfo != null) {
                String userId = String.valueOf(mLiveShowData.mUserInfo.userId);
                String portrait = mLiveShowData.mUserInfo.portrait;
                AlaAttentionData attentionData = new AlaAttentionData();
                attentionData.setUserId(userId);
                attentionData.setPortrait(portrait);
                // The page's unique id is the value attentionListener compares with the original
                // message's tag to pick out this page's own requests.
                attentionData.setPageId(mTbPageContext.getUniqueId());
                attentionData.setIsAttention(true);
                attentionData.setInLive("1");
                AlaAttentionManager.getInstance().updateAttention(userId, attentionData);
            }
        }

        @Override
        public void onFamilyClick() {
            if (mLiveShowData != null && mLiveShowData.mUserInfo != null) {
                // Opens the fans family page for the host through the message bus and logs a
                // statistic; without user info nothing happens.
                MessageManager.getInstance().sendMessage(new CustomMessage(2002001,
                        new AlaFansFamilyActivityConfig(mTbPageContext.getPageActivity(), String.valueOf(mLiveShowData.mUserInfo.userId), false, "from_live_room")));
                TiebaStatic.log("c13130");
            }
        }
    };

    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only clicks on the header's root view open the person card.
            if (v == headerView.getView()) {
                if (mLiveShowData == null || mLiveShowData.mUserInfo == null) {
                    mTbPageContext.showToast(mTbPageContext.getPageActivity().getResources().getString(R.string.ala_get_userinfo_failed));
                    return;
                }
                if (liveRoomListener != null) {
                    // The room listener is notified with the value 5 before the card is requested.
                    liveRoomListener.onBeforeShow(5);
                }
                AlaLiveUserInfoData user = mLiveShowData.mUserInfo;
                AlaRelationData relationData = mLiveShowData.mRelationInfo;
                AlaLocationData location = mLiveShowData.mLocationInfo;
                String uid = String.valueOf(user.userId);
                // Location and relation are optional, falling back to null and follow status 0,
                // while mLiveInfo is read without a check and must be set.
                AlaPersonCardActivityConfig config = new AlaPersonCardActivityConfig(mTbPageContext.getPageActivity(), uid, user.userName, user.portrait,
                        user.sex, user.levelId, location != null ? location.getLocation() : null, user.description, user.recordCount, user.fansCount, user.followCount,
                        relationData != null ? relationData.follow_status : 0,
                        String.valueOf(mLiveShowData.mLiveInfo.group_id), String.valueOf(mLiveShowData.mLiveInfo.live_id),
                        isHost, String.valueOf(mLiveShowData.mUserInfo.userId), mLiveShowData.mLiveInfo.appId);
                CustomMessage customMessage = new CustomMessage(2002001, config);
                MessageManager.getInstance().sendMessage(customMessage);
            }
        }
    };

    private CustomMessageListener attentionListener = new CustomMessageListener(2001115) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            // Messages for any user other than this live's user_id are ignored, so following
            // someone else never changes the header.
            if (responsedMessage instanceof UpdateAttentionMessage) {
                UpdateAttentionMessage mes = (UpdateAttentionMessage) responsedMessage;
                if (mes.getData() == null || mes.getData().toUid == null) {
                    return;
                }
                if (mLiveShowData == null || mLiveShowData.mLiveInfo == null ||
                        !mes.getData().toUid.equals(String.valueOf(mLiveShowData.mLiveInfo.user_id))) {
                    return;
                }
                Message srcMessage = mes.getOrginalMessage();
                if (mes.getData().isSuccess) {
                    // Any successful change keeps later scheduleTip calls from posting; already
                    // pending tips are removed below only for follows.
                    attentionUpdated = true;
                    if (mes.getData().isAttention) {
                        isFollowed = true;
                        // The follow tap on this page already animated the header, so only the
                        // success tip and live push dialog are shown; forcing the state here would
                        // cancel that animation.
                        if (srcMessage != null && srcMessage.getTag() == mTbPageContext.getUniqueId()) {
                            AlaAttentionManager.getInstance().showAttentionSuccessTipAndLivePushDialog(mTbPageContext, true);
                            mHandler.removeCallbacks(tipRunnable);
                        } else {
                            // Requests from elsewhere force the view straight to the followed
                            // state, cancelling any running animation.
                            headerView.setAttentionState(true, true);
                            mHandler.removeCallbacks(tipRunnable);
                        }
                        TiebaStatic.log("c13129");
                    } else {
                        isFollowed = false;
                        if (srcMessage != null && srcMessage.getTag() == mTbPageContext.getUniqueId()) {
                            mTbPageContext.showToast(mTbPageContext.getPageActivity().getResources().getString(R.string.ala_unfollow_success_toast));
                        } else {
                            headerView.setAttentionState(false, true);
                        }
                    }
                } else {
                    // On failure the view is forced back to the last known state, which after a
                    // failed follow from this page cancels the animation and shows the follow
                    // button again; the error text is shown only for this page's requests and only
                    // when checkIsForbidden returns false.
                    headerView.setAttentionState(isFollowed, true);
                    if (!AlaAttentionManager.getInstance().checkIsForbidden(mes.getData(), mTbPageContext, false)) {
                        if (mes.getData().errorString != null && srcMessage != null && srcMessage.getTag() == mTbPageContext.getUniqueId()) {
                            mTbPageContext.showToast(mes.getData().errorString);
                        }
                    }
                }
            }
        }
    };

    private CustomMessageListener promotionListener = new CustomMessageListener(2913078) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            // Only AlaPromotionDetailData payloads reach the header; anything else is ignored.
            if (responsedMessage != null && responsedMessage.getData() instanceof AlaPromotionDetailData) {
                AlaPromotionDetailData detailData = (AlaPromotionDetailData) responsedMessage.getData();
                headerView.setPromotionData(detailData);
            }
        }
    };

    public AlaHostHeaderPresenter(TbPageContext pageContext, boolean isHost, LiveRoomCallback listener) {
        this.mTbPageContext = pageContext;
        this.liveRoomListener = listener;
        this.isHost = isHost;
        mHandler = new Handler();
        // Both listeners are active from construction, before any show call, until onDestroy.
        MessageManager.getInstance().registerListener(attentionListener);
        MessageManager.getInstance().registerListener(promotionListener);
    }

    public void showHeader(ViewGroup parent, AlaLiveShowData data) {
        show(parent, data, R.id.ala_liveroom_hostheader);
    }

    /**
     * One header view is reused across calls: it is detached from any previous parent, rewired
     * with id, callbacks, click listener and visibility, and added to the new parent before the
     * data is applied; a null parent changes nothing.
     */
    public void show(ViewGroup parent, AlaLiveShowData data, int viewId) {
        if (parent != null) {
            // Detaching first matters because addHeaderToGroup only adds a view that has no
            // parent.
            if (headerView != null && headerView.getView().getParent() != null) {
                ((ViewGroup) headerView.getView().getParent()).removeView(headerView.getView());
            }
            if (headerView == null) {
                headerView = new HostHeaderView(mTbPageContext.getPageActivity());
            }
            headerView.setId(viewId);
            headerView.setAttentionCallback(headerCallback);
            headerView.getView().setOnClickListener(headerClickListener);
            headerView.getView().setVisibility(View.VISIBLE);
            addHeaderToGroup(parent);
            mLiveShowData = data;
            if (mLiveShowData != null) {
                headerView.setLiveShowData(mLiveShowData, isHost);
                // Only an explicit follow status of 0 counts as not followed, so a null
                // mRelationInfo gives isFollowed true and schedules no tip.
                if (!(mLiveShowData.mRelationInfo != null && mLiveShowData.mRelationInfo.getFollowStatus() == 0)) {
                    isFollowed = true;
                    headerView.setAttentionState(true, true);
                    TiebaStatic.log("c13129");
                } else {
                    isFollowed = false;
                    headerView.setAttentionState(false, true);
                    scheduleTip();
                }
            }

            // For the host the attention view is hidden after the state has been set.
            if (isHost) {
                headerView.hideAttentionView();
            }
        }
    }

    private void addHeaderToGroup(ViewGroup parent) {
        // The view is added only when parentless, at index 0 so later siblings draw over it; its
        // height and margins come from dimension resources.
        if (headerView.getView() == null || headerView.getView().getParent() == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtils.getDimens(
                    mTbPageContext.getPageActivity(), 2131296468));
            layoutParams.leftMargin = DeviceUtils.getDimens(mTbPageContext.getPageActivity(), 2131296334);
            headerView.getView().setTag(R.id.ala_bezel_loss, Boolean.TRUE);
            if (isHost) {
                // The host's header gets the followed state without forcing.
                headerView.setAttentionState(true, false);
                layoutParams.topMargin = DeviceUtils.getDimens(mTbPageContext.getPageActivity(), 2131296287);
            } else {
                int margin = 0;
                // Viewers get the base top margin reduced by another dimension when the immersive
                // sticky style can be used.
                if (UtilHelper.canUseStyleImmersiveSticky()) {
                    margin = DeviceUtils.getDimens(mTbPageContext.getPageActivity(), 2131296287);
                }
                layoutParams.topMargin = DeviceUtils.getDimens(mTbPageContext.getPageActivity(), 2131296353) - margin;
            }
            parent.addView(headerView.getView(), 0, layoutParams);
        }
    }

    public void updateLiveShowData(AlaLiveShowData data) {
        // Ignored until show has created the header; a refresh without live info leaves even
        // mLiveShowData unchanged.
        if (data == null || data.mLiveInfo == null || headerView == null) {
            return;
        }
        mLiveShowData = data;
        headerView.setLiveShowData(data, isHost);
        // Attention handling below runs only for live_type 1; other types just receive the new
        // data.
        if (data.mLiveInfo.live_type != 1) {
            return;
        }
        if (isHost) {
            // For the host, screen_direction 1 shows the attention view in the followed state, 2
            // hides it, and any other value leaves it as is.
            if (data.mLiveInfo.screen_direction == 1) {
                headerView.showAttentionView();
                headerView.setAttentionState(true, false);
            } else if (data.mLiveInfo.screen_direction == 2) {
                headerView.hideAttentionView();
            }
        } else if (data.mRelationInfo != null) {
            // For a viewer, isFollowed tracks the relation, but only a followed state is pushed,
            // unforced, so a running follow animation is kept; a change to not followed is not
            // shown here.
            isFollowed = !(data.mRelationInfo.getFollowStatus() == 0);
            if (isFollowed) {
                headerView.setAttentionState(true, false);
            }
        }
    }

    public void onDestroy() {
        if (headerView != null) {
            headerView.onDestroy();
        }
        // Removing all callbacks also drops a pending tip that would otherwise touch the header
        // later.
        mHandler.removeCallbacksAndMessages(null);
        MessageManager.getInstance().unRegisterListener(attentionListener);
        MessageManager.getInstance().unRegisterListener(promotionListener);
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void onQuiteCurrentLiveRoom() {
        // Resetting both flags lets the next room schedule its own tip.
        tipShown = false;
        attentionUpdated = false;
        mHandler.removeCallbacksAndMessages(null);
        if (headerView != null) {
            headerView.stopAnimations();
        }
    }

    // Prompts the user to follow after a delay unless already prompted or the attention state changed
    private void scheduleTip() {
        if (!tipShown && !attentionUpdated) {
            // Removing first keeps at most one pending tip, so a repeated show restarts the 30
            // second countdown instead of stacking.
            mHandler.removeCallbacks(tipRunnable);
            mHandler.postDelayed(tipRunnable, tipDelayMs);
        }
    }

    private Runnable tipRunnable = new Runnable() {
        @Override
        public void run() {
            // Marked before bouncing so later show calls in the same room do not schedule it
            // again.
            tipShown = true;
            headerView.startBounceAnimation();
        }
    };

    public void attachClickView(View view) {
        // Ignored before the first show, since there is no header yet to add the view to.
        if (view != null && headerView != null) {
            headerView.addExtraView(view);
        }
    }
}
