/*
 * Builds a live-room panel that lists live threads for the current live id and opens a tapped
 * thread in a live room. updateLiveData is the entry point: when the live id changes, it shows a
 * loading overlay, hides the list and asks AlaLiveRoomLiveTabModel to refresh. The model reports
 * back through modelListener, which removes the overlay and either fills the list or shows
 * noDataView as a list header with a message. Pull-to-refresh runs the model refresh again.
 * Scrolling to the bottom, or tapping the footer, only attaches the footer and sets its text from
 * model.hasMore(). init runs in the constructor because every listener reads the views and model
 * it creates.
 */
package com.baidu.tieba.ala.alasquare.liveroomlivetab;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.liveroom.panel.IAlaLiveRoomPanelItemController;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.ala.AlaLiveInfoListCoreData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.AlaLiveRoomActivityConfig;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tbadk.loading.LoadingView;
import com.baidu.tieba.ala.alasquare.subtablist.listener.SubTabItemListener;
import com.baidu.tieba.ala.alasquare.subtablist.adapter.SquareSubTabAdapter;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间直播tab
 */
public class LiveRoomLiveTabPanel implements IAlaLiveRoomPanelItemController {
    private TbPageContext mPageContext;
    private View mRootView;
    private TextView errorText;
    private LinearLayout noDataView;
    private BdTypeListView mListView;
    private PullRefreshView pullRefresh;
    private NormalSkinPbListView loadMoreView;
    private SquareSubTabAdapter adapter;
    private AlaLiveRoomLiveTabModel model;
    /**
     * Id of the live room whose list is loaded. It starts at -1, so the first real id from
     * updateLiveData triggers a load, and later updates with the same id are ignored.
     */
    private long mLiveId = -1;

    /**
     * Handles the model's results. Both outcomes hide the loading overlay, make the list visible
     * again after updateLiveData set it INVISIBLE, and end any running pull-refresh animation.
     */
    private AlaLiveRoomLiveTabModel.LoadDataCallback modelListener = new AlaLiveRoomLiveTabModel.LoadDataCallback() {
        @Override
        public void onLoadSuccess(boolean isFinish) {
            if (mPageContext == null || mListView == null || mListView == null) {
                return;
            }
            hideLoadingView();
            mListView.setVisibility(View.VISIBLE);
            mListView.completePullRefresh();
            if (ListUtils.getCount(model.getDatas()) == 0) {
                errorText.setText(mPageContext.getString(R.string.square_sub_list_no_data));
                // noDataView is removed before it is added, so repeated empty results attach it
                // only once. setData(null) clears any rows left from an earlier load.
                mListView.removeHeaderView(noDataView);
                mListView.addHeaderView(noDataView);
                mListView.setData(null);
            } else {

                mListView.removeHeaderView(noDataView);
                mListView.setData(model.getDatas());
            }
        }

        @Override
        public void onLoadFailed(int errorNo, String errorInfo) {
            if (mPageContext == null || mListView == null) {
                return;
            }
            hideLoadingView();
            mListView.setVisibility(View.VISIBLE);
            mListView.completePullRefresh();
            // When rows are already shown, a failure keeps them on screen and only shows a toast.
            // With no rows, the server's error text goes into the empty-state header.
            if (ListUtils.getCount(model.getDatas()) > 0) {
                mPageContext.showToast(errorInfo);
            } else {
                errorText.setText(errorInfo);
                mListView.removeHeaderView(noDataView);
                mListView.addHeaderView(noDataView);
                mListView.setData(null);
            }
        }
    };
    /**
     * A pull reloads from the model using the live id that updateLiveData last set.
     */
    private PullRefreshView.OnPullRefreshListener refreshListener = new PullRefreshView.OnPullRefreshListener() {
        @Override
        public void onListPullRefresh(boolean isMandatory) {
            if (model != null) {
                model.refreshData();
            }
        }
    };

    /**
     * Does not fetch another page. It only attaches the footer and picks its text from
     * model.hasMore(), using the no-more text when model is null.
     */
    private BdListView.OnScrollToBottomListener mOnScrollToBottomListener = new BdListView.OnScrollToBottomListener() {
        @Override
        public void onScrollToBottom() {
            boolean hasMore = false;
            if (model != null) {
                hasMore = model.hasMore();
            }
            if (mListView != null) {
                if (hasMore) {
                    showHasMoreFooter();
                } else {
                    showNoMoreFooter();
                }
            }
        }
    };

    /**
     * Views, listeners and the model are all built here, so getPanelView returns a ready view as
     * soon as the panel exists.
     */
    public LiveRoomLiveTabPanel(TbPageContext pageContext) {
        this.mPageContext = pageContext;
        init();
    }

    private void init() {
        mRootView = LayoutInflater.from(mPageContext.getPageActivity()).inflate(R.layout.ala_live_room_live_tab_view, null);
        // noDataView is inflated without a parent and is never placed in mRootView. It appears
        // only as a header of the list.
        noDataView = (LinearLayout) LayoutInflater.from(mPageContext.getPageActivity()).inflate(R.layout.ala_live_room_tab_no_data_view, null);
        errorText = (TextView) noDataView.findViewById(R.id.error_text);
        mListView = (BdTypeListView) mRootView.findViewById(R.id.list_view);
        pullRefresh = new PullRefreshView(mPageContext);
        pullRefresh.setStyle(0);
        pullRefresh.setSkinType(0);
        pullRefresh.setListPullRefreshListener(refreshListener);
        mListView.setPullRefresh(pullRefresh);

        loadMoreView = new NormalSkinPbListView(mPageContext.getPageActivity());
        loadMoreView.createView();
        mListView.setOnSrollToBottomListener(mOnScrollToBottomListener);
        // Tapping the footer repeats the scroll-to-bottom handling, so it refreshes the footer
        // state rather than loading data.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnScrollToBottomListener != null) {
                    mOnScrollToBottomListener.onScrollToBottom();
                }
            }
        });

        adapter = new SquareSubTabAdapter(mPageContext);
        adapter.setOnItemClickListener(new SubTabItemListener() {
            @Override
            public void onItemClick(ThreadData selectedLiveData) {
                enterLiveRoom(mPageContext, selectedLiveData);
            }
        });
        // A single SquareSubTabAdapter renders every row. Its item clicks lead to enterLiveRoom.
        List adapters = new ArrayList<>();
        adapters.add(adapter);
        mListView.addAdapters(adapters);

        // The model is created after the views, so its callback can only ever run against a built
        // list.
        model = new AlaLiveRoomLiveTabModel(mPageContext);
        model.setLoadDataCallback(modelListener);
    }

    public void showHasMoreFooter() {
        if (loadMoreView != null) {
            // setNextPage is called only while the footer view has no parent. Repeated calls
            // therefore attach it once, and later calls just change its text and end its loading
            // state.
            if (loadMoreView.getView().getParent() == null) {
                mListView.setNextPage(loadMoreView);
            }
            loadMoreView.setText(mPageContext.getResources().getString(2131232429));
            loadMoreView.endLoadData();
        }
    }

    public void showNoMoreFooter() {
        if (loadMoreView != null) {
            if (loadMoreView.getView().getParent() == null) {
                mListView.setNextPage(loadMoreView);
            }
            loadMoreView.setText(mPageContext.getResources().getString(2131232412));
            loadMoreView.endLoadData();
        }
    }

    /**
     * Detaches the overlay and drops the reference, so the next showLoadingView creates a fresh
     * one.
     */
    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.dettachView(mRootView);
            loadingView = null;
        }
    }

    private LoadingView loadingView;

    /**
     * Creates the overlay lazily and attaches it over mRootView. It does nothing before init has
     * built the root view.
     */
    private void showLoadingView() {
        if (mPageContext != null && mRootView != null) {
            if (loadingView == null) {
                loadingView = new LoadingView(mPageContext.getPageActivity(), mPageContext.getResources().getDimensionPixelSize(2131296327));
                loadingView.setSkinType(0);
            }
            if (loadingView != null) {
                loadingView.attachView(mRootView, true);
            }
        }
    }

    /**
     * A tapped thread needs both an author and live info; otherwise the tap is dropped before
     * anything is logged. isSelf is true when the author's user id equals the current account.
     * feedId is that account, or an empty string when no one is logged in.
     */
    private void enterLiveRoom(TbPageContext<?> pageContext, ThreadData selectedLiveData) {
        if (pageContext == null || selectedLiveData == null || selectedLiveData.getAuthor() == null || selectedLiveData.getLiveInfo() == null) {
            return;
        }
        TiebaStatic.log("c12634");
        boolean isSelf = false;
        String feedId = "";

        if (TbadkCoreApplication.getCurrentAccount() != null) {
            isSelf = TextUtils.equals(selectedLiveData.getAuthor().getUserId(), TbadkCoreApplication.getCurrentAccount());
            feedId = TbadkCoreApplication.getCurrentAccount();
        }

        AlaLiveInfoCoreData liveInfo = new AlaLiveInfoCoreData();
        liveInfo.fillWithInfoData(selectedLiveData.getLiveInfo());
        AlaLiveInfoListCoreData liveInfoList = new AlaLiveInfoListCoreData();
        liveInfoList.mLiveInfoList = new ArrayList<>();
        // Every thread in the model's list is converted, not just the tapped one. An entry without
        // an author is kept, with userName left unset.
        List<ThreadData> liveInfoLists = model.getThreadList();
        for (ThreadData data : liveInfoLists) {
            AlaLiveInfoCoreData liveInfoCoreData = buildLiveInfo(data);
            liveInfoList.mLiveInfoList.add(liveInfoCoreData);
        }
        // The current page's activity is finished before the message that opens the chosen room is
        // sent.
        if (mPageContext.getPageActivity() != null) {
            mPageContext.getPageActivity().finish();
        }

        AlaLiveRoomActivityConfig config = new AlaLiveRoomActivityConfig(pageContext.getPageActivity(), liveInfo, liveInfoList, "live_room_live_tab", feedId, isSelf, null, null);
        // Opens the room by sending the config as a custom message through MessageManager. The
        // config carries the tapped room, the whole list and the source tag "live_room_live_tab".
        MessageManager.getInstance().sendMessage(new CustomMessage<AlaLiveRoomActivityConfig>(2002001, config));
    }

    /**
     * Copies one thread's live info and, when an author exists, the author's user name.
     * enterLiveRoom uses it for every thread in the list.
     */
    private AlaLiveInfoCoreData buildLiveInfo(ThreadData selectedLiveData) {
        AlaLiveInfoCoreData liveInfo = new AlaLiveInfoCoreData();
        liveInfo.fillWithInfoData(selectedLiveData.getLiveInfo());
        if (selectedLiveData.getAuthor() != null) {
            liveInfo.userName = selectedLiveData.getAuthor().getUserName();
        }
        return liveInfo;
    }


    @Override
    public View getPanelView() {
        return mRootView;
    }

    @Override
    public String getTitle() {
        // Falls back to an empty title when no page context is held.
        return mPageContext != null ? mPageContext.getString(R.string.ala_live_room_live_tab) : "";
    }

    @Override
    public String getEntryName() {
        return null;
    }

    @Override
    public String getEntryClickUrl() {
        return null;
    }

    @Override
    public short getId() {
        return 6;
    }

    @Override
    public void updateLiveData(AlaLiveShowData liveData) {
        // Only a change of live id reloads. For example, two updates for live 42 send one request,
        // and a later update for 43 sends another.
        if (liveData != null && liveData.mLiveInfo != null && liveData.mLiveInfo.live_id != mLiveId) {
            mLiveId = liveData.mLiveInfo.live_id;
            showLoadingView();
            // The list stays hidden until modelListener makes it visible again on success or
            // failure.
            mListView.setVisibility(View.INVISIBLE);
            model.setLiveId(mLiveId);
            model.refreshData();
        }
    }

    @Override
    public void enterBackground() {

    }

    @Override
    public void enterForeground() {
        // Logs a statistics event each time the panel returns to the foreground.
        TiebaStatic.log("c12633");
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean visible) {

    }

    @Override
    public void closeLiveRoom() {

    }

    @Override
    public void onChangeSkinType(int skinType) {

    }

    @Override
    public boolean onBeforeShow(int mode) {
        return false;
    }

    @Override
    public void onAfterShow(int mode) {

    }

    @Override
    public void onBeforeHide(int mode) {

    }

    @Override
    public void onAfterHide(int mode) {

    }

    @Override
    public void onDestroy() {
        // Releases the loading overlay and tells the model to clean up.
        if (loadingView != null) {
            loadingView.release();
            loadingView = null;
        }
        if (pullRefresh != null) {
            pullRefresh = null;
        }
        if (model != null) {
            model.onDestroy();
        }
    }
}
