package com.baidu.tieba.ala.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.task.HttpMessageTask;
import com.baidu.ala.AlaConfig;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.atomData.AlaPersonCardActivityConfig;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tieba.ala.data.AlaRankUserData;
import com.baidu.tieba.ala.message.AlaGetRankListResponseMessage;
import com.baidu.tieba.ala.message.AlaGetUserRankInfoResponseMessage;
import com.baidu.tieba.ala.view.AlaRankListView;

/**
 * One page of the rank list: the users of the list of its rank type (HTTP 1021070) and the
 * viewer's own place on it (HTTP 1021071). Each page tags its requests, so its listeners take only
 * its own replies.
 */
public class AlaRankListFragment extends BaseFragment implements AlaRankListView.OnRankItemClickListener {
    private static final String ARG_RANK_TYPE = "rank_type";
    private static final String ARG_LIVE_TYPE = "live_type";
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_IS_LIVE_ROOM = "is_live_room";
    private static final String ARG_PORTRAIT = "portrait";

    static {
        registerTask(1021070, AlaConfig.ALA_RANK_LIST_GET_RANK_LIST, AlaGetRankListResponseMessage.class);
        registerTask(1021071, AlaConfig.ALA_RANK_LIST_GET_USER_RANK_INFO, AlaGetUserRankInfoResponseMessage.class);
    }

    private final BdUniqueId mTag = BdUniqueId.gen();
    private String mRankType;
    private int mLiveType;
    private long mUserId;
    private AlaRankListView mRankListView;

    private final HttpMessageListener mRankListListener = new HttpMessageListener(1021070) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            showRankList(mRankListView, responsedMessage, AlaRankListFragment.this::loadData);
        }
    };

    /** Shows a reply of 1021070 in the list: its users and countdown (whose end loads again), or a cover whose button loads again. */
    public static void showRankList(AlaRankListView rankListView, HttpResponsedMessage responsedMessage, Runnable load) {
        if (!(responsedMessage instanceof AlaGetRankListResponseMessage) || rankListView == null) {
            return;
        }
        AlaGetRankListResponseMessage message = (AlaGetRankListResponseMessage) responsedMessage;
        if (message.getStatusCode() != 200 || message.getError() != 0) {
            rankListView.showEmptyRefresh(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rankListView.hideNetRefresh();
                    load.run();
                }
            });
            return;
        }
        rankListView.hideNetRefresh();
        rankListView.updateData(message.userList, message.guardName, message.countdown, load::run);
    }

    private final HttpMessageListener mUserRankListener = new HttpMessageListener(1021071) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (!(responsedMessage instanceof AlaGetUserRankInfoResponseMessage) || mRankListView == null) {
                return;
            }
            AlaGetUserRankInfoResponseMessage message = (AlaGetUserRankInfoResponseMessage) responsedMessage;
            // Without a place of the viewer's own there is nothing for the bar under the list.
            if (message.getStatusCode() != 200 || message.getError() != 0 || message.userInfo == null) {
                mRankListView.hideContentViews();
            } else {
                mRankListView.updateRankItem(message.userInfo);
            }
        }
    };

    private static void registerTask(int cmd, String url, Class<? extends HttpResponsedMessage> responsedClass) {
        TbHttpMessageTask task = new TbHttpMessageTask(cmd, url);
        task.setIsNeedLogin(false);
        task.setIsNeedTbs(true);
        task.setIsUseCurrentBDUSS(true);
        task.setMethod(HttpMessageTask.HTTP_METHOD.GET);
        task.setResponsedClass(responsedClass);
        MessageManager.getInstance().registerTask(task);
    }

    /**
     * A page for the list of rankType, in a live room of liveType, for the user userId (the
     * anchor) whose portrait is given.
     */
    public static AlaRankListFragment newInstance(String rankType, int liveType, long userId, boolean isLiveRoom, String portrait) {
        AlaRankListFragment fragment = new AlaRankListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RANK_TYPE, rankType);
        args.putInt(ARG_LIVE_TYPE, liveType);
        args.putLong(ARG_USER_ID, userId);
        args.putBoolean(ARG_IS_LIVE_ROOM, isLiveRoom);
        args.putString(ARG_PORTRAIT, portrait);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        mRankType = args.getString(ARG_RANK_TYPE);
        mLiveType = args.getInt(ARG_LIVE_TYPE);
        mUserId = args.getLong(ARG_USER_ID);
        mRankListView = new AlaRankListView(getPageContext(), mRankType, mLiveType, this,
                args.getBoolean(ARG_IS_LIVE_ROOM), mUserId, args.getString(ARG_PORTRAIT));
        mRankListListener.setTag(mTag);
        mRankListListener.setSelfListener(true);
        mUserRankListener.setTag(mTag);
        mUserRankListener.setSelfListener(true);
        MessageManager.getInstance().registerListener(mRankListListener);
        MessageManager.getInstance().registerListener(mUserRankListener);
        loadData();
        return mRankListView.getView();
    }

    private void loadData() {
        sendRequest(1021070, mRankType, mUserId, mLiveType, mTag);
        sendRequest(1021071, mRankType, mUserId, mLiveType, mTag);
    }

    /** Asks for the list (1021070) or the viewer's place on it (1021071) of rankType for the anchor userId, tagged. */
    public static void sendRequest(int cmd, String rankType, long userId, int liveType, BdUniqueId tag) {
        HttpMessage message = new HttpMessage(cmd);
        message.addParam("rank_type", rankType);
        message.addParam("user_id", userId);
        message.addParam("live_type", liveType);
        message.setTag(tag);
        MessageManager.getInstance().sendMessage(message);
    }

    @Override
    public void onRankItemClick(View view, AlaRankUserData alaRankUserData) {
        openPersonCard(getActivity(), alaRankUserData, null, null, mUserId);
    }

    /** Opens the person card (2002001) of a tapped user of a list of the anchor userId, over the live of the ids given; a row without a user opens nothing. */
    public static void openPersonCard(Context context, AlaRankUserData user, String groupId, String liveId, long userId) {
        if (user != null && user.user_id != 0) {
            MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, new AlaPersonCardActivityConfig(context, String.valueOf(user.user_id),
                    user.getName_show(), user.avatar, 0, 0, null, null, 0, 0, 0, 0, groupId, liveId, false, String.valueOf(userId), null)));
        }
    }

    /**
     * The bar's action goes back to the live room, as the result of the rank list screen.
     */
    @Override
    public void onRankItemAction(View view, String rankType) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageManager.getInstance().unRegisterListener(mTag);
        MessageManager.getInstance().removeMessage(mTag);
        if (mRankListView != null) {
            mRankListView.release();
            mRankListView = null;
        }
    }
}
