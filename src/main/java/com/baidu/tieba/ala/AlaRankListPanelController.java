/*
 * Builds one page of the live room's panel that shows a rank list for whichever anchor the room
 * shows. The constructor registers a self-only HTTP listener for 1021070 under a fresh tag.
 * updateLiveData rebuilds the list view and sends a request only when the anchor's user id
 * changes. Each reply goes, with a reload callback, to AlaRankListFragment.showRankList. onDestroy
 * drops the listener and the pending messages by that tag and releases the view.
 */
package com.baidu.tieba.ala;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.ala.data.AlaLiveInfoData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.liveroom.panel.IAlaLiveRoomPanelItemController;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tieba.ala.data.AlaRankUserData;
import com.baidu.tieba.ala.fragment.AlaRankListFragment;
import com.baidu.tieba.ala.view.AlaRankListView;
import com.baidu.tieba.pluginAla.R;

/**
 * The rank list's page of the live room's panel, added by the 2913040 listener of AlaRankListActivityStatic: the
 * first list of the rank screen for the room's anchor (charm, or game in a game live), loaded as the screen loads it
 * (1021070) whenever the room shows another anchor.
 */
public class AlaRankListPanelController implements IAlaLiveRoomPanelItemController, AlaRankListView.OnRankItemClickListener {
    private final TbPageContext mPageContext;
    /**
     * Given to the listener and to every request loadData sends, so onDestroy can remove both by
     * this one tag.
     */
    private final BdUniqueId mTag = BdUniqueId.gen();
    private final FrameLayout mPanelView;
    private AlaRankListView mRankListView;
    private String mRankType;
    private int mLiveType;
    /**
     * -1 until the first update, so the first update with any other user id builds the list.
     */
    private long mUserId = -1;
    private AlaLiveInfoData mLiveInfo;

    private final HttpMessageListener mRankListListener = new HttpMessageListener(1021070) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            // The reload callback sends again with the rank type, user id and live type current
            // when it runs, not those of the failed request.
            AlaRankListFragment.showRankList(mRankListView, responsedMessage, () -> loadData());
        }
    };

    public AlaRankListPanelController(TbPageContext pageContext) {
        this.mPageContext = pageContext;
        mPanelView = new FrameLayout(pageContext.getPageActivity());
        mRankListListener.setTag(mTag);
        // With the tag set above, keeps the listener to replies of this controller's own requests.
        mRankListListener.setSelfListener(true);
        MessageManager.getInstance().registerListener(mRankListListener);
    }

    @Override
    public View getPanelView() {
        return mPanelView;
    }

    @Override
    public void updateLiveData(AlaLiveShowData liveData) {
        // Only a change of anchor rebuilds. A repeated update for the same user id leaves the list
        // and its data as they are, and an update missing live info or user info is ignored.
        if (liveData != null && liveData.mLiveInfo != null && liveData.mUserInfo != null && liveData.mUserInfo.userId != mUserId) {
            mUserId = liveData.mUserInfo.userId;
            mLiveType = liveData.mLiveInfo.live_type;
            // A live_type of 2 selects the "game" rank, and any other value selects "charm".
            mRankType = mLiveType == 2 ? "game" : "charm";
            mLiveInfo = liveData.mLiveInfo;
            // The previous anchor's view is released before a new one takes its place in the
            // panel.
            if (mRankListView != null) {
                mRankListView.release();
            }
            mRankListView = new AlaRankListView(mPageContext, mRankType, mLiveType, this, false, mUserId, liveData.mUserInfo.portrait);
            // The new view starts with its content hidden and is only filled through the reply
            // handling.
            mRankListView.hideContentViews();
            mPanelView.removeAllViews();
            mPanelView.addView(mRankListView.getView());
            loadData();
        }
    }

    private void loadData() {
        AlaRankListFragment.sendRequest(1021070, mRankType, mUserId, mLiveType, mTag);
    }

    @Override
    public void onRankItemClick(View view, AlaRankUserData alaRankUserData) {
        // mLiveInfo is set in the same update that creates the list view, so any row that can be
        // tapped comes after it was set.
        AlaRankListFragment.openPersonCard(mPageContext.getPageActivity(), alaRankUserData, String.valueOf(mLiveInfo.group_id),
                String.valueOf(mLiveInfo.live_id), mUserId);
    }

    /** The panel's list has no bar under it, so no action. */
    @Override
    public void onRankItemAction(View view, String rankType) {
    }

    @Override
    public String getTitle() {
        return mPageContext.getString(R.string.ala_rank_list_sub_panel_title);
    }

    @Override
    public void onDestroy() {
        // Removing both the listener and the queued tagged messages keeps late replies from
        // reaching the released view.
        MessageManager.getInstance().unRegisterListener(mTag);
        MessageManager.getInstance().removeMessage(mTag);
        if (mRankListView != null) {
            mRankListView.release();
        }
    }
}
