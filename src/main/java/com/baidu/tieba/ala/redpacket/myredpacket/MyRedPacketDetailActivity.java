/*
 * Pages through the red packet records of one packet, identified by redPacketId. onCreate reads
 * the id, builds the model and list view with type 3, and wires the pull-to-refresh,
 * scroll-to-bottom and verify listeners before the first load. Each request goes to
 * MyRedPacketModel, which reports back through dataCallback; that callback clears the pull and
 * loading indicators, then shows the rows, an empty view or a retry view. The id is written to the
 * saved state so a recreated activity loads the same packet.
 */
package com.baidu.tieba.ala.redpacket.myredpacket;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.atomData.MyRedPacketDetailActivityConfig;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.UrlManager;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.redpacket.data.RedPacketData;
import com.baidu.tieba.ala.redpacket.myredpacket.model.MyRedPacketModel;
import com.baidu.tieba.ala.redpacket.myredpacket.view.MyRedPacketView;
import com.baidu.tieba.ala.redpacket.myredpacket.view.RedPacketNoDataView;

public class MyRedPacketDetailActivity extends BaseActivity<MyRedPacketDetailActivity> {
    private MyRedPacketView listView;
    private RedPacketNoDataView emptyView;
    private MyRedPacketModel model;
    /**
     * Sent with every page request; it is 0 when neither the saved state nor the intent carries
     * "primary_redpacket_id".
     */
    private long redPacketId;

    /**
     * A pull always restarts from the first page of the same packet.
     */
    private PullRefreshView.OnPullRefreshListener refreshListener = new PullRefreshView.OnPullRefreshListener() {
        @Override
        public void onListPullRefresh(boolean fromUser) {
            if (model != null) {
                model.loadFirstPage(redPacketId);
            }
        }
    };

    /**
     * Reaching the list end asks the model for the following page of the same packet.
     */
    private BdListView.OnScrollToBottomListener mOnScrollToBottomListener = new BdListView.OnScrollToBottomListener() {
        @Override
        public void onScrollToBottom() {
            if (model != null) {
                model.loadNextPage(redPacketId);
            }
        }
    };

    private MyRedPacketView.OnVerifyClickListener verifyListener = new MyRedPacketView.OnVerifyClickListener() {
        @Override
        public void onVerifyClick() {
            UrlManager.getInstance().openUrl(getPageContext(),
                    new String[]{MyRedPacketDetailActivityConfig.VERIFYURL});
        }
    };

    /**
     * An empty itemList attaches the no-data view; any non-empty result detaches it, so a later
     * successful load removes an earlier empty state.
     */
    private MyRedPacketModel.RedPacketCallback dataCallback = new MyRedPacketModel.RedPacketCallback() {
        @Override
        public void onDataLoaded(boolean hasMore, RedPacketData redPacketData) {
            listView.completePullRefresh();
            hideLoadingView(listView.getRootView());
            listView.setData(redPacketData, hasMore);
            if (ListUtils.isEmpty(redPacketData.itemList)) {
                showEmptyState(true, listView.getContainer(), null);
            } else {
                showEmptyState(false, listView.getContainer(), null);
            }

        }

        @Override
        public void onLoadError(int statusCode, String errorMsg, boolean hasData) {
            listView.completePullRefresh();
            hideLoadingView(listView.getRootView());
            if (hasData) {
                showToast(R.string.load_fail);
            } else {
                showNetRefreshView(listView.getContainer(), errorMsg, false);
            }
            listView.stopLoadMore();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state takes precedence over the intent when the activity is recreated.
        if (savedInstanceState != null) {
            redPacketId = savedInstanceState.getLong("primary_redpacket_id", 0L);
        } else {
            redPacketId = getIntent().getLongExtra("primary_redpacket_id", 0L);
        }
        // Type 3 is passed to both the model and the view; the fragment passes 1 or 2 for its
        // lists.
        model = new MyRedPacketModel(getPageContext(), 3, dataCallback);
        if (listView == null) {
            listView = new MyRedPacketView(getPageContext(), 3, BdUniqueId.gen());
        }
        listView.setOnPullToRefreshListener(refreshListener);
        listView.setOnSrollToBottomListener(mOnScrollToBottomListener);
        listView.setOnVerifyClickListener(verifyListener);
        setContentView(listView.getRootView());
        refreshData();
    }

    @Override
    public void onChangeSkinType(int mSkinType) {
        super.onChangeSkinType(mSkinType);
        if (listView != null) {
            listView.onChangeSkinType(mSkinType);
        }
    }

    /**
     * Hides any retry view, and shows the full-screen loading view only when the model holds no
     * rows, so a reload over existing data keeps the list visible.
     */
    private void refreshData() {
        hideNetRefreshView(listView.getContainer());
        if (ListUtils.getCount(model.getData()) == 0) {
            showLoadingView(listView.getRootView());
        }
        if (model != null) {
            model.loadFirstPage(redPacketId);
        }
    }

    /**
     * A single no-data view is created lazily and reused; strId becomes its title text, and every
     * caller here passes null.
     */
    private void showEmptyState(boolean isEmptyState, ViewGroup parentView, String strId) {
        if (emptyView == null) {
            emptyView = new RedPacketNoDataView(getPageContext().getPageActivity(), null);
        }
        if (isEmptyState) {
            emptyView.attachView(parentView);
            emptyView.getSubTitleView().setVisibility(View.GONE);
            emptyView.setDescriptionText(null);
            emptyView.getTitleView().setVisibility(View.VISIBLE);
            emptyView.getTitleView().setText(strId);
            emptyView.getImageView().setImageResource(R.drawable.no_data_image);

        } else {
            emptyView.dettachView(parentView);
        }
    }

    @Override
    protected void onNetRefreshButtonClicked() {
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }
        if (listView != null) {
            listView.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("primary_redpacket_id", redPacketId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putLong("primary_redpacket_id", redPacketId);
        super.onRestoreInstanceState(savedInstanceState);
    }
}
