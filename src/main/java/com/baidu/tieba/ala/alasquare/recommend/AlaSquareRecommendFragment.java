/*
 * A fragment that shows a multi-column list of recommended live and video items and keeps it in
 * step with an AlaSquareRecommendModel. onCreate builds the model around dataCallback and
 * registers three message listeners; onCreateView then builds the list view and wires up
 * pull-refresh, scroll-to-bottom and delayed scroll-stop listeners. onPrimary calls reloadData
 * when data is missing. reloadData loads the cache once, then asks for fresh data. The model
 * reports back through dataCallback, which redraws the view, shows error, empty or tip views, and
 * broadcasts the video items as message 2921320. processCloseLives removes ended lives and replays
 * the same callback, so every list update goes through one path.
 */
package com.baidu.tieba.ala.alasquare.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.adp.widget.ListView.PreLoadHandle;
import com.baidu.ala.widget.multicolumn.BdMultiColumnListView;
import com.baidu.ala.widget.multicolumn.BdTypeMultiColumnListView;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tbadk.util.RecommendFrsNavigationAnimDispatcher;
import com.baidu.tieba.ala.alasquare.AlaSquareBaseFragment;
import com.baidu.tieba.ala.alasquare.data.RecommendListHelper;
import com.baidu.tieba.ala.alasquare.data.LiveThreadData;
import com.baidu.tieba.ala.alasquare.data.FakeTopVideoData;
import com.baidu.tieba.ala.alasquare.statistic.SquareStatisticManager;
import com.baidu.tieba.ala.alasquare.recommend.model.AlaSquareRecommendModel;
import com.baidu.tieba.ala.alasquare.widget.AlaSquareRecommendView;
import com.baidu.tieba.frs.FrsTabInterface;
import com.baidu.tieba.frs.TipShower;
import com.baidu.tieba.video.VideoItemData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AlaSquareRecommendFragment extends AlaSquareBaseFragment implements FrsTabInterface {
    /**
     * Created lazily on the first showRecommendTip call and reused after that, so its styling is
     * applied only while it has no parent.
     */
    private TextView emptyTipView;
    private TipShower tipShower;
    private AlaSquareRecommendView recommendListView = null;
    private AlaSquareRecommendModel recommendModel = null;
    /**
     * Makes reloadData load cached data only on its first call; later calls go straight to a
     * network refresh.
     */
    private boolean hasRequestedData = false;
    /**
     * A user pull-refresh passes a null thread id, unlike reloadData, which passes videoThreadId.
     */
    private PullRefreshView.OnPullRefreshListener pullRefreshListener = new PullRefreshView.OnPullRefreshListener() {
        @Override
        public void onListPullRefresh(boolean fromUser) {
            if (AlaSquareRecommendFragment.this.recommendModel != null) {
                AlaSquareRecommendFragment.this.recommendModel.refresh(null);
                AlaSquareRecommendFragment.this.markLoadedData(1);
            }
        }
    };
    private BdMultiColumnListView.OnScrollStopDelayedListener scrollStopListener = new BdMultiColumnListView.OnScrollStopDelayedListener() {
        @Override
        public void onScrollStop(int first, int last) {
            // Before refreshCurrentPage runs, any still-queued messages with these two commands
            // are dropped. This fires once the list has been still for the 2000 ms delay set in
            // onCreateView.
            MessageManager.getInstance().removeMessage(1021020, null);
            MessageManager.getInstance().removeMessage(602007, null);
            AlaSquareRecommendFragment.this.refreshCurrentPage();
        }
    };
    private BdMultiColumnListView.OnScrollToBottomListener mOnScrollToBottomListener = new BdMultiColumnListView.OnScrollToBottomListener() {
        @Override
        public void onScrollToBottom() {
            // Asks the model for the next page; its result arrives through dataCallback while
            // isLoadingMore is true, so the list is appended to rather than reset.
            if (AlaSquareRecommendFragment.this.recommendModel != null) {
                AlaSquareRecommendFragment.this.recommendModel.loadMore();
                AlaSquareRecommendFragment.this.markLoadedData(1);
            }
        }
    };
    /**
     * Set from outside through setVideoThreadId; onPrimary uses it to decide whether to reload,
     * and reloadData sends it with the refresh request.
     */
    private String videoThreadId;
    /**
     * Message 2921319 starts the same load-more path as reaching the bottom of the list.
     */
    private CustomMessageListener refreshMessageListener = new CustomMessageListener(2921319) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (AlaSquareRecommendFragment.this.recommendModel != null) {
                AlaSquareRecommendFragment.this.recommendModel.loadMore();
                AlaSquareRecommendFragment.this.markLoadedData(1);
            }
        }
    };
    private final CustomMessageListener videoItemMessageListener = new CustomMessageListener(2921325) {
        @Override
        public void onMessage(CustomResponsedMessage customResponsedMessage) {
            VideoItemData videoItemData;
            // The command and payload type are checked before the cast; the update is dropped if
            // the view has not been created yet.
            if (customResponsedMessage != null && customResponsedMessage.getCmd() == 2921325 && (customResponsedMessage.getData() instanceof VideoItemData) && (videoItemData = (VideoItemData) customResponsedMessage.getData()) != null && AlaSquareRecommendFragment.this.recommendListView != null) {
                AlaSquareRecommendFragment.this.recommendListView.updateVideoItem(videoItemData);
            }
        }
    };
    private CustomMessageListener scrollToItemListener = new CustomMessageListener(2921321) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            int position;
            // The payload is a thread id; its position is looked up in the model's data, and a
            // negative result (not found) means no scroll.
            if ((customResponsedMessage.getData() instanceof String) && (position = RecommendListHelper.getPositionByThreadId(AlaSquareRecommendFragment.this.recommendModel.getData(), ((String) customResponsedMessage.getData()))) >= 0 && AlaSquareRecommendFragment.this.recommendListView != null && AlaSquareRecommendFragment.this.recommendListView.getListView() != null) {
                AlaSquareRecommendFragment.this.recommendListView.getListView().smoothScrollToPosition(position);
            }
        }
    };
    private AlaSquareRecommendModel.Callback dataCallback = new AlaSquareRecommendModel.Callback() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            if (AlaSquareRecommendFragment.this.recommendListView != null) {
                AlaSquareRecommendFragment.this.hideLoadingView(AlaSquareRecommendFragment.this.recommendListView.getRootLayout());
                AlaSquareRecommendFragment.this.recommendListView.completePullRefresh();
                AlaSquareRecommendFragment.this.recommendListView.onLoadFailed();
            }
            // If items are already on screen, they stay and the error shows only as a toast; with
            // no items, the full-page refresh view shows the error message instead.
            if (ListUtils.getCount(AlaSquareRecommendFragment.this.recommendModel.getData()) > 0) {
                AlaSquareRecommendFragment.this.showToast(errorMsg);
            } else if (AlaSquareRecommendFragment.this.recommendListView != null && ListUtils.getCount(AlaSquareRecommendFragment.this.recommendModel.getData()) == 0) {
                AlaSquareRecommendFragment.this.showNetRefreshView(AlaSquareRecommendFragment.this.recommendListView.getRootLayout(), errorMsg, false);
            }
        }

        @Override
        public void onDataLoaded(List<? extends ListItemData> list, boolean hasMore, boolean fromCache, int newCount) {
            // An empty result from the cache is ignored, so it cannot clear the loading view or
            // show the empty page before the network answers. For example, fromCache true with 0
            // items does nothing, while fromCache false with 0 items shows the empty view.
            if (AlaSquareRecommendFragment.this.getPageContext() != null && AlaSquareRecommendFragment.this.recommendListView != null && (ListUtils.getCount(list) != 0 || !fromCache)) {
                AlaSquareRecommendFragment.this.hideLoadingView(AlaSquareRecommendFragment.this.recommendListView.getRootLayout());
                AlaSquareRecommendFragment.this.recommendListView.completePullRefresh();
                // A refresh result replaces the list; a load-more result is appended because the
                // reset is skipped.
                if (!AlaSquareRecommendFragment.this.recommendModel.isLoadingMore()) {
                    AlaSquareRecommendFragment.this.recommendListView.resetList();
                }
                AlaSquareRecommendFragment.this.recommendListView.setData(list, hasMore);
                // An empty network result shows the refresh view with a string resource and
                // returns before the tip or the broadcast.
                if (ListUtils.getCount(list) == 0) {
                    AlaSquareRecommendFragment.this.showNetRefreshView(AlaSquareRecommendFragment.this.recommendListView.getRootLayout(), AlaSquareRecommendFragment.this.getString(2131232663), false);
                    return;
                }
                AlaSquareRecommendFragment.this.hideNetRefreshView(AlaSquareRecommendFragment.this.recommendListView.getRootLayout());
                // The tip appears only after a fresh network refresh that reports newCount 0, so
                // showRecommendTip always takes its no-count branch from here. processCloseLives
                // passes -1, which never shows the tip.
                if (!fromCache && !AlaSquareRecommendFragment.this.recommendModel.isLoadingMore() && newCount == 0) {
                    AlaSquareRecommendFragment.this.showRecommendTip(newCount);
                }
                // Broadcasts the loaded video items together with the paging state.
                com.baidu.tieba.video.VideoListData videoListData = new com.baidu.tieba.video.VideoListData();
                // The list is non-empty here, so buildVideoItems returns a list, though it may
                // hold no items.
                videoListData.mVideoItemDatas = AlaSquareRecommendFragment.this.buildVideoItems(list);
                videoListData.mHasMore = hasMore;
                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<com.baidu.tieba.video.VideoListData>(2921320, videoListData) {
                });
            }
        }
    };

    /**
     * This method and the four after it are empty, so these calls have no effect on this fragment.
     */
    public void pauseTab() {
    }

    public void resumeTab() {
    }

    public void hideFloatingView() {
    }

    public void setRecommendFrsNavigationAnimDispatcher(RecommendFrsNavigationAnimDispatcher dispatcher) {
    }

    public void showFloatingView() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Android runs onCreate before onCreateView, so the model already exists when these
        // listeners are attached.
        this.recommendListView = new AlaSquareRecommendView(getPageContext(), getUniqueId());
        this.recommendListView.setListPullRefreshListener(this.pullRefreshListener);
        this.recommendListView.setOnSrollToBottomListener(this.mOnScrollToBottomListener);
        // Scroll-stop events reach scrollStopListener only after the list has been still for 2000
        // ms.
        this.recommendListView.setOnScrollStopDelayedListener(this.scrollStopListener, 2000);
        this.recommendListView.enablePullRefresh(true);
        this.recommendListView.enableLoadMore(true);
        this.recommendListView.setTabType(1);
        this.tipShower = new TipShower();
        return this.recommendListView.getView();
    }

    @Override
    public void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);
        if (this.recommendListView != null) {
            this.recommendListView.onChangeSkinType(skinType);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The model reports every load, whether from cache, refresh or load-more, through
        // dataCallback.
        this.recommendModel = new AlaSquareRecommendModel(getPageContext(), getUniqueId(), this.dataCallback);
        registerListener(this.refreshMessageListener);
        registerListener(this.scrollToItemListener);
        registerListener(this.videoItemMessageListener);
    }

    @Override
    public void onPrimary() {
        super.onPrimary();
        // While this fragment is the added, primary page, it reloads data when needed and logs the
        // visible video items; otherwise it only records the scroll state.
        if (isAdded() && isPrimary()) {
            if (this.recommendModel != null) {
                // With no thread id, a reload happens only when the data is empty. With a thread
                // id, a reload also happens when the model's isFakeVideoId returns false for it,
                // even if data exists.
                if (StringUtils.isNull(this.videoThreadId)) {
                    if (ListUtils.isEmpty(this.recommendModel.getData())) {
                        reloadData();
                    }
                } else if (ListUtils.isEmpty(this.recommendModel.getData()) || !this.recommendModel.isFakeVideoId(this.videoThreadId)) {
                    reloadData();
                }
            }
            if (this.recommendListView != null && this.recommendListView.getListView() != null && this.recommendListView.getListView().getAdapter() != null) {
                int firstVisiblePosition = this.recommendListView.getListView().getFirstVisiblePosition();
                int lastVisiblePosition = this.recommendListView.getListView().getLastVisiblePosition();
                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    // For each visible adapter position holding a FakeTopVideoData, one "c12479"
                    // statistic item is added.
                    if (this.recommendListView.getListView().getAdapter().getItem(i) instanceof FakeTopVideoData) {
                        FakeTopVideoData fakeTopVideoData = (FakeTopVideoData) this.recommendListView.getListView().getAdapter().getItem(i);
                        SquareStatisticManager.getInstance().addStatistic(fakeTopVideoData.createStatisticItem("c12479", false));
                    }
                }
                return;
            }
            return;
        }
        // A scroll state other than 0 (the list is moving) is passed to SquareStatisticManager as
        // scrolling.
        if (this.recommendListView != null && this.recommendListView.getScrollState() != 0) {
            SquareStatisticManager.getInstance().setScrolling(true);
        } else {
            SquareStatisticManager.getInstance().setScrolling(false);
        }
    }

    @Override
    public void enterForeground() {
    }

    @Override
    public void enterBackground() {
    }

    public void setVideoThreadId(String videoThreadId) {
        this.videoThreadId = videoThreadId;
    }

    public void scrollToTopAndRefresh() {
        // The list view is used here without a null check on recommendListView, so this should be
        // called only after onCreateView.
        if (this.recommendListView.getListView() != null) {
            BdTypeMultiColumnListView listView = this.recommendListView.getListView();
            listView.setSelectionFromTop(0, 0);
            // A pull-refresh starts only when the previous one has finished; it goes through
            // pullRefreshListener, which refreshes with a null thread id.
            if (listView.isRefreshDone()) {
                listView.startPullRefresh();
            }
        }
    }

    @Override
    public PreLoadHandle onGetPreLoadListView() {
        // Falls back to the base class until the list view exists.
        if (this.recommendListView == null || this.recommendListView.getListView() == null) {
            return super.onGetPreLoadListView();
        }
        return this.recommendListView.getListView().getPreLoadHandle();
    }

    @Override
    public String getCurrentPageKey() {
        return "a020";
    }

    @Override
    protected void reloadData() {
        // The loading view is shown only when nothing is on screen; otherwise the current items
        // stay visible during the refresh.
        hideNetRefreshView(this.recommendListView.getRootLayout());
        if (ListUtils.getCount(this.recommendModel.getData()) == 0 && this.recommendListView != null) {
            showLoadingView(this.recommendListView.getRootLayout());
        }
        // The cache is loaded before the first refresh so cached items can appear first; an empty
        // cache result is ignored by dataCallback.
        if (!this.hasRequestedData) {
            this.hasRequestedData = true;
            this.recommendModel.loadCachedData();
        }
        this.recommendModel.refresh(this.videoThreadId);
        markLoadedData(1);
    }

    @Override
    protected List<Long> getCurrentLiveIds() {
        if (this.recommendModel != null && !ListUtils.isEmpty(this.recommendModel.getData())) {
            LinkedList liveIds = new LinkedList();
            for (ListItemData item : this.recommendModel.getData()) {
                if (item instanceof LiveThreadData) {
                    LiveThreadData liveData = (LiveThreadData) item;
                    if (!(liveData.threadData == null || liveData.threadData.getLiveInfo() == null)) {
                        liveIds.add(Long.valueOf(liveData.threadData.getLiveInfo().live_id));
                    }
                }
            }
            return liveIds;
        }
        return null;
    }

    // Drops the closed lives from the data and delivers the remaining list again.
    @Override
    protected void processCloseLives(List<Long> list) {
        if (!ListUtils.isEmpty(list) && this.recommendModel != null && !ListUtils.isEmpty(this.recommendModel.getData())) {
            LinkedList closedItems = new LinkedList();
            for (ListItemData item : this.recommendModel.getData()) {
                if (item instanceof LiveThreadData) {
                    LiveThreadData liveData = (LiveThreadData) item;
                    if (!(liveData.threadData == null || liveData.threadData.getLiveInfo() == null)) {
                        // Each live item is matched against the first equal id, and that id is
                        // then removed from the caller's list, so each closed id removes one item
                        // at most. For example, with ids [5, 9] and two items carrying live 5,
                        // only the first is removed.
                        Iterator<Long> it = list.iterator();
                        Long matchedId = null;
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Long next = it.next();
                            if (next.longValue() == liveData.threadData.getLiveInfo().live_id) {
                                closedItems.add(liveData);
                                matchedId = next;
                                break;
                            }
                        }
                        if (matchedId != null) {
                            list.remove(matchedId);
                        }
                    }
                }
            }
            if (!closedItems.isEmpty()) {
                // The items are removed from the model's own list, then onDataLoaded is called
                // with fromCache false and newCount -1, so the view is reset and redrawn (unless a
                // load-more is running) without showing the tip.
                this.recommendModel.getData().removeAll(closedItems);
                if (this.dataCallback != null) {
                    this.dataCallback.onDataLoaded(this.recommendModel.getData(), this.recommendModel.hasMore(), false, -1);
                }
            }
        }
    }

    // Collects the video threads of the list; null when the list is empty.
    private List<VideoItemData> buildVideoItems(List<? extends ListItemData> list) {
        ArrayList videoItems = null;
        if (!ListUtils.isEmpty(list)) {
            videoItems = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                // Only FakeTopVideoData items whose thread has video info and is of the video
                // thread type are converted; all other items are skipped, so the result can be
                // empty.
                if ((list.get(i) instanceof FakeTopVideoData) && ((FakeTopVideoData) list.get(i)).threadData != null && ((FakeTopVideoData) list.get(i)).threadData.getThreadVideoInfo() != null && ((FakeTopVideoData) list.get(i)).threadData.isVideoThreadType()) {
                    FakeTopVideoData fakeTopVideoData = (FakeTopVideoData) list.get(i);
                    VideoItemData videoItemData = new VideoItemData();
                    videoItemData.buildWithThreadData(fakeTopVideoData.threadData);
                    videoItems.add(videoItemData);
                }
            }
        }
        return videoItems;
    }

    private void showRecommendTip(int newCount) {
        String tip;
        FrameLayout rootLayout;
        // A positive count is formatted into one string resource; zero or a negative count uses a
        // plain string resource.
        if (newCount > 0) {
            tip = String.format(TbadkCoreApplication.getInst().getString(2131233223), Integer.valueOf(newCount));
        } else {
            tip = TbadkCoreApplication.getInst().getString(2131233222);
        }
        if (!TextUtils.isEmpty(tip)) {
            if (this.emptyTipView == null) {
                this.emptyTipView = new TextView(getActivity());
                this.emptyTipView.setGravity(Gravity.CENTER);
            }
            // Any tip currently held by tipShower is hidden before a new one is considered.
            this.tipShower.hideTip();
            // Styling and showing happen only if the root layout exists and the tip view has no
            // parent at this point; otherwise no new tip is shown.
            if ((rootLayout = this.recommendListView.getRootLayout()) != null && this.emptyTipView.getParent() == null) {
                this.emptyTipView.setPadding(0, 0, 0, 0);
                this.emptyTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPageContext().getResources().getDimensionPixelSize(2131296506));
                SkinManager.setViewTextColor(this.emptyTipView, 2131558818);
                SkinManager.setBackgroundColor(this.emptyTipView, 2131559011);
                int height = DeviceUtils.getDimens(TbadkCoreApplication.getInst(), 2131296446);
                // The tip spans the full width at a fixed height taken from a dimension resource,
                // and is pinned to the top center of the root layout.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                this.emptyTipView.setText(tip);
                this.tipShower.showTip(this.emptyTipView, rootLayout, layoutParams, 2000);
            }
        }
    }
}
