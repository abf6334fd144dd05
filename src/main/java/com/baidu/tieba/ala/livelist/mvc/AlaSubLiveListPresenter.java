/*
 * Connects AlaSubLiveListActivity with AlaSubLiveListModel. The constructor configures the model
 * with the activity's sub tab id and name, and sets one callback for every load result. initData
 * is the first load; it checks the network before showing the loading view. refreshData,
 * loadNextPage and onScrollStop pass straight to the model. The callback then either fills the
 * list or switches to the empty, no-more or retry state. onDestroy cancels pending loads before
 * releasing the model.
 */
package com.baidu.tieba.ala.livelist.mvc;

import android.view.View;

import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.ala.liveroom.messages.AlaMGetLiveStatusRequestMessage;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.ala.livelist.data.LiveListCallback;
import com.baidu.tieba.pluginAla.R;

import java.util.List;

/**
 * Drives the sub live list screen: loads the pages of its sub tab through AlaSubLiveListModel and shows the result,
 * the empty view or the retry view.
 */
public class AlaSubLiveListPresenter {
    private final AlaSubLiveListActivity activity;
    private final AlaSubLiveListModel model;
    /**
     * Retry calls initData again, so the network check and loading view run again on each tap.
     */
    private final View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            initData();
        }
    };

    public AlaSubLiveListPresenter(AlaSubLiveListActivity activity) {
        this.activity = activity;
        model = new AlaSubLiveListModel(activity.getPageContext());
        model.setSubTabId(activity.getSubLiveListId());
        model.setSubTabName(activity.getSubLiveTitle());
        // Registers the live status request task before onScrollStop can ask for live status.
        AlaMGetLiveStatusRequestMessage.registerTask();
        model.setLoadListener(new LiveListCallback() {
            @Override
            public void onLoadSuccess(boolean hasMore) {
                AlaSubLiveListPresenter.this.activity.hideLoadingView();
                AlaSubLiveListPresenter.this.activity.completeRefresh();
                // The list is set before the empty check, so an empty result also clears rows left
                // from an earlier load.
                AlaSubLiveListPresenter.this.activity.setLiveList(model.getDataList());
                // An empty result shows the no-data view and returns before the list view or
                // paging state is touched.
                if (model.getDataList().isEmpty()) {
                    AlaSubLiveListPresenter.this.activity.showNoDataView();
                    return;
                }
                AlaSubLiveListPresenter.this.activity.hideNoDataView();
                AlaSubLiveListPresenter.this.activity.showListView();
                // hasMore true resets the footer for the next page; false shows the no-more-data
                // footer.
                if (hasMore) {
                    AlaSubLiveListPresenter.this.activity.resetNextPage();
                } else {
                    AlaSubLiveListPresenter.this.activity.showNoMoreData();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                AlaSubLiveListPresenter.this.activity.hideLoadingView();
                AlaSubLiveListPresenter.this.activity.completeRefresh();
                // Whether the list is already empty decides the error display: with nothing shown,
                // the list is replaced by the retry view; otherwise the rows stay and the message
                // appears as a toast.
                if (AlaSubLiveListPresenter.this.activity.isListEmpty()) {
                    AlaSubLiveListPresenter.this.activity.hideListView();
                    AlaSubLiveListPresenter.this.activity.showRefreshView(errorMsg, retryListener);
                } else {
                    AlaSubLiveListPresenter.this.activity.showToast(errorMsg);
                }
            }
        });
    }

    /** The first load: with no network only the retry view shows. */
    public void initData() {
        // Hidden first so a retry that succeeds does not leave the old retry view over the list.
        activity.hideRefreshView();
        if (!NetworkUtils.isNetworkAvailable()) {
            activity.showRefreshView(activity.getString(R.string.no_network_guide), retryListener);
            return;
        }
        activity.showLoadingView();
        model.refreshData();
    }

    public void refreshData() {
        // Unlike initData, no network check or loading view; a failure is handled by the
        // callback's onError.
        model.refreshData();
    }

    public void loadNextPage() {
        // Asks the model before loading, so nothing is requested once the last page is known to be
        // reached.
        if (model.getHasMore()) {
            model.loadMore();
        } else {
            activity.showNoMoreData();
        }
    }

    /** Asks which of the lives on screen have closed; the model drops them. */
    public void onScrollStop(int first, int last) {
        model.requestLiveStatus(first, last);
    }

    public List<ThreadData> getLiveList() {
        return model.getDataList();
    }

    public void onDestroy() {
        // Cancels pending loads before the model is destroyed, so no callback reaches an activity
        // that is being torn down.
        model.cancelLoadData();
        model.onDestroy();
    }
}
