/*
 * Builds a clickable, full-size FrameLayout that holds the end view and, once loadData has run,
 * the host's portrait and a bottom row of recommended lives. setData must come before loadData: it
 * makes the end view and records the live whose id loadData sends. The single registered listener
 * turns the reply into the row. Requests and the listener share one tag, and onDestroy drops the
 * pending requests, unregisters the listener, destroys the end view and clears the container.
 */
package com.baidu.tieba.ala.liveroom.prepare;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tieba.ala.liveroom.closedialog.AlaCloseRecomLiveItemView;
import com.baidu.tieba.ala.liveroom.closedialog.CloseLiveData;
import com.baidu.tieba.ala.liveroom.closedialog.RecomLiveItem;
import com.baidu.tieba.ala.liveroom.messages.AlaLiveRoomHttpResponseMessage;
import com.baidu.tieba.ala.liveroom.views.LiveEndView;

/**
 * The page a room shows when its live has ended: the end view (LiveEndView) with the ended live's
 * figures and the host's portrait, over the room, and a row of recommended lives
 * (ALA_GET_RECOMMEND_LIVE_URL), each opening its room. Closing it leaves the room.
 */
public class LiveEndPageView {
    /**
     * Used both for the request and for its listener.
     */
    public static final int CMD_GET_RECOMMEND_LIVE = 1021169;
    private final Activity activity;
    private final FrameLayout container;
    private final LinearLayout recomRow;
    private final BdUniqueId tag = BdUniqueId.gen();
    private LiveEndView endView;
    private AlaLiveShowData showData;
    private boolean follow;
    private String fromType;
    private String forumName;

    /**
     * A failed reply is ignored, so the row keeps whatever it showed before.
     */
    private final HttpMessageListener recomListener = new HttpMessageListener(CMD_GET_RECOMMEND_LIVE) {
        @Override
        public void onMessage(HttpResponsedMessage message) {
            AlaLiveRoomHttpResponseMessage response = (AlaLiveRoomHttpResponseMessage) message;
            if (!response.hasError() && response.getData() != null) {
                CloseLiveData data = new CloseLiveData();
                data.parseJson(response.getData());
                showRecommendedLives(data);
            }
        }
    };

    public LiveEndPageView(Activity activity) {
        this.activity = activity;
        this.container = new FrameLayout(activity);
        // Clickable so that touches on its empty parts stop here rather than reaching the room
        // beneath.
        container.setClickable(true);
        // Added to the container only when the first successful reply arrives.
        recomRow = new LinearLayout(activity);
        recomListener.setTag(tag);
        recomListener.setSelfListener(true);
        MessageManager.getInstance().registerListener(recomListener);
    }

    public View getView() {
        return container;
    }

    /** The ended live, the host's portrait, whether the user follows the host, and where the room was opened from. */
    public void setData(AlaLiveShowData showData, String portrait, boolean follow, String fromType, String forumName, boolean reportLive) {
        this.showData = showData;
        this.follow = follow;
        this.fromType = fromType;
        this.forumName = forumName;
        // A repeated setData destroys the old end view first. removeAllViews below also takes out
        // the portrait and the row, which loadData and the next reply add back.
        if (endView != null) {
            endView.onDestory();
        }
        // An audience sees the reason a live was closed when the server gives one; the delete button is the host's.
        String reason = showData.mLiveInfo == null ? null : showData.mLiveInfo.getCloseReason();
        // The mode argument is 1 when a non-empty close reason exists and 2 otherwise; for
        // example, a reason of "" gives 2. A tap on delete does nothing here.
        endView = new LiveEndView(activity, showData.mLiveInfo, new LiveEndView.LiveEndListener() {
            @Override
            public void onCloseClick() {
                activity.finish();
            }

            @Override
            public void onDeleteRecordClick() {
            }
        }, reason == null || reason.isEmpty() ? 2 : 1, null, portrait);
        container.removeAllViews();
        container.addView(endView.getRootView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public LiveEndView getEndView() {
        return endView;
    }

    public boolean isFollow() {
        return follow;
    }

    /** Places the host's portrait, which the end view makes but does not place, and asks for the lives to recommend. */
    public void loadData() {
        // The recommendation request is sent only when the live info is known; the portrait is
        // still placed without it.
        if (showData != null && showData.mLiveInfo != null) {
            HttpMessage message = new HttpMessage(CMD_GET_RECOMMEND_LIVE);
            message.setTag(tag);
            message.addParam("live_id", showData.mLiveInfo.live_id);
            MessageManager.getInstance().sendMessage(message);
        }
        // The portrait is added only while it has no parent, so calling loadData again does not
        // add it twice. It is a ds140 square, centred horizontally, ds160 from the top.
        if (endView != null && endView.getHeadImageView().getParent() == null && endView.getRootView() instanceof ViewGroup) {
            int size = activity.getResources().getDimensionPixelSize(com.baidu.tieba.pluginAla.R.dimen.ds140);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
            params.topMargin = activity.getResources().getDimensionPixelSize(com.baidu.tieba.pluginAla.R.dimen.ds160);
            container.addView(endView.getHeadImageView(), params);
        }
    }

    /** The recommended lives in a row at the bottom; a tap opens the live's room, from where this room was opened. */
    private void showRecommendedLives(CloseLiveData data) {
        recomRow.removeAllViews();
        // Each reply rebuilds the row from scratch, and every item gets an equal share of the
        // width (width 0, weight 1).
        for (RecomLiveItem live : data.recomLiveList) {
            AlaCloseRecomLiveItemView item = new AlaCloseRecomLiveItemView(activity, null);
            item.setData(live.threadData, live.isFollow);
            item.setOnItemClickCallBack(info -> {
                AlaLiveInfoCoreData core = new AlaLiveInfoCoreData();
                core.fillWithInfoData(info.getAlaInfo());
                // The tapped thread's live info becomes core data for the new room, which gets the
                // fromType and forumName saved by setData.
                MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaLiveRoomActivityConfig(activity, core, fromType,
                        TbadkCoreApplication.getCurrentAccount(), false, forumName)));
            });
            recomRow.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // The row is attached only once, ds240 tall at the bottom. It is attached again after
        // setData has emptied the container.
        if (recomRow.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(com.baidu.tieba.pluginAla.R.dimen.ds240));
            params.gravity = Gravity.BOTTOM;
            container.addView(recomRow, params);
        }
    }

    public void resize(int width, int height) {
        // Does nothing until the container has layout params, which it gets when it is added to a
        // parent.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            container.setLayoutParams(params);
        }
    }

    public void onDestroy() {
        // Pending requests go first, so no reply reaches the listener during teardown.
        MessageManager.getInstance().removeMessage(tag);
        MessageManager.getInstance().unRegisterListener(recomListener);
        if (endView != null) {
            endView.onDestory();
        }
        container.removeAllViews();
    }
}
