/*
 * Loads the live video square's recommendation list and turns it into display items for a list
 * view. refresh and loadMore send page requests, and mHttpListener merges each response into
 * mOriginDatas, activeDatas and mDatas through RecommendListHelper, then tells the Callback how
 * many items were added. When refresh gets a thread id not yet shown, a fake top video is
 * requested first, and its listener then sends the page-1 request so the video can head the list.
 * mIsLoading blocks overlapping requests from the time one is sent until mHttpListener handles the
 * answer. loadCachedData restores the cached first page off the UI thread so it can be shown
 * before the network answers.
 */
package com.baidu.tieba.ala.alasquare.recommend.model;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.base.BdBaseModel;
import com.baidu.adp.base.PageContext;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.lib.cache.BdCacheService;
import com.baidu.adp.lib.cache.CacheStore;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.sharedPref.SharedPrefHelper;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.task.TbHttpMessageTask;
import com.baidu.tbadk.util.BackgroundTask;
import com.baidu.tbadk.util.BackgroundTaskExecutor;
import com.baidu.tbadk.util.UiCallback;
import com.baidu.tieba.ala.alasquare.data.ActivityAllData;
import com.baidu.tieba.ala.alasquare.data.RecommendListHelper;
import com.baidu.tieba.ala.alasquare.data.FakeTopVideoData;
import com.baidu.tieba.ala.alasquare.recommend.message.AlaHttpMessage;
import com.baidu.tieba.ala.alasquare.recommend.message.AlaSquareRecommendHttpResponseMessage;
import com.baidu.tieba.ala.alasquare.recommend.message.ResponseGetFakeTopVideoMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlaSquareRecommendModel extends BdBaseModel {
    /**
     * Activity entries kept across pages; each successful response replaces this list with the
     * result of mergeActivityList.
     */
    private List<ThreadData> activeDatas;
    private Callback callback;
    /**
     * The last fake top video received. It stays set after use, but isFakeVideoId keeps it from
     * being inserted a second time.
     */
    private FakeTopVideoData fakeTopVideoData;
    private CacheStore<byte[]> dataCache = null;
    /**
     * Raw ThreadData of the loaded pages, kept apart from mDatas, which also holds activity items
     * and the fake top video.
     */
    private List<ThreadData> mOriginDatas;
    private List<ListItemData> mDatas;
    /**
     * The page last requested. loadMore raises it before sending, and the error path lowers it
     * again.
     */
    private int mPn = 1;
    private boolean isLoadingMore = false;
    private boolean mIsLoading = false;
    private boolean mHasMore = false;
    /**
     * These pixel sizes are read in the constructor and passed to insertActivityItems.
     */
    private int itemHeight = 0;
    private int itemSpacing = 0;
    private int mDividerWidth = 0;
    private int mWidth = 0;
    private HttpMessageListener mHttpListener = new HttpMessageListener(1021052) {
        @Override
        public void onMessage(HttpResponsedMessage httpResponsedMessage) {
            if (httpResponsedMessage != null && (httpResponsedMessage instanceof AlaSquareRecommendHttpResponseMessage)) {
                AlaSquareRecommendModel.this.mIsLoading = false;
                if (httpResponsedMessage.hasError()) {
                    // A failed load-more rolls the page back, so the next loadMore asks for the
                    // same page again; a failed refresh leaves mPn at 1.
                    if (AlaSquareRecommendModel.this.isLoadingMore && AlaSquareRecommendModel.this.mPn > 1) {
                        AlaSquareRecommendModel.this.mPn--;
                    }
                    if (AlaSquareRecommendModel.this.callback != null) {
                        AlaSquareRecommendModel.this.callback.onError(httpResponsedMessage.getError(), httpResponsedMessage.getErrorString());
                        return;
                    }
                    return;
                }
                AlaSquareRecommendHttpResponseMessage alaSquareRecommendHttpResponseMessage = (AlaSquareRecommendHttpResponseMessage) httpResponsedMessage;
                boolean hasMore = alaSquareRecommendHttpResponseMessage.mHasMore;
                List<ThreadData> threadList = alaSquareRecommendHttpResponseMessage.mDataList;
                List<ThreadData> activeList = alaSquareRecommendHttpResponseMessage.mActiveList;
                ActivityAllData activityAllData = alaSquareRecommendHttpResponseMessage.mAllActivityData;
                LinkedList threadItems = new LinkedList();
                RecommendListHelper.addThreadItems(threadItems, threadList);
                // Server page 1 means a fresh list, so mDatas goes through resetOnRefresh before
                // anything is merged.
                if (alaSquareRecommendHttpResponseMessage.mPn == 1) {
                    RecommendListHelper.resetOnRefresh(AlaSquareRecommendModel.this.mDatas);
                }
                RecommendListHelper.clearActivityItems(AlaSquareRecommendModel.this.mDatas);
                AlaSquareRecommendModel.this.activeDatas = RecommendListHelper.mergeActivityList(AlaSquareRecommendModel.this.activeDatas, activeList, AlaSquareRecommendModel.this.isLoadingMore);
                AlaSquareRecommendModel.this.mOriginDatas = RecommendListHelper.mergeThreadList(AlaSquareRecommendModel.this.mOriginDatas, threadList, AlaSquareRecommendModel.this.isLoadingMore);
                // The same limits are applied to the raw threads and to the display items.
                RecommendListHelper.trimList(AlaSquareRecommendModel.this.mOriginDatas, AlaSquareRecommendModel.this.maxThreadCount, 30, AlaSquareRecommendModel.this.isLoadingMore);
                // Worked example: with 20 items before, 40 after the merge and a trimList result
                // of 0, addedCount is 40 + 0 - 20 = 20, or 21 if the fake top video is prepended
                // below.
                int oldCount = ListUtils.getCount(AlaSquareRecommendModel.this.mDatas);
                AlaSquareRecommendModel.this.mDatas = RecommendListHelper.mergeListItems(AlaSquareRecommendModel.this.mDatas, threadItems, AlaSquareRecommendModel.this.isLoadingMore);
                int trimmedCount = RecommendListHelper.trimList(AlaSquareRecommendModel.this.mDatas, AlaSquareRecommendModel.this.maxThreadCount, 30, AlaSquareRecommendModel.this.isLoadingMore);
                // newCount is taken before insertActivityItems runs, so items added there are not
                // counted in addedCount.
                int newCount = ListUtils.getCount(AlaSquareRecommendModel.this.mDatas);
                AlaSquareRecommendModel.this.mDatas = RecommendListHelper.insertActivityItems(AlaSquareRecommendModel.this.mDatas, AlaSquareRecommendModel.this.activeDatas, activityAllData, AlaSquareRecommendModel.this.mWidth, AlaSquareRecommendModel.this.itemHeight, AlaSquareRecommendModel.this.itemSpacing, AlaSquareRecommendModel.this.mDividerWidth);
                // the fake top video is shown only once per thread id
                if (AlaSquareRecommendModel.this.fakeTopVideoData != null && AlaSquareRecommendModel.this.fakeTopVideoData.threadData != null && !AlaSquareRecommendModel.this.isFakeVideoId(AlaSquareRecommendModel.this.fakeTopVideoData.threadData.getId())) {
                    AlaSquareRecommendModel.this.mDatas.add(0, AlaSquareRecommendModel.this.fakeTopVideoData);
                    // The id is recorded right after insertion, so later refreshes skip this video
                    // even though fakeTopVideoData is still set.
                    AlaSquareRecommendModel.this.saveFakeVideoId(AlaSquareRecommendModel.this.fakeTopVideoData.threadData.getId());
                    newCount++;
                }
                AlaSquareRecommendModel.this.mHasMore = hasMore;
                // A load-more page with no threads ends paging even if the server reported
                // has_more.
                if (AlaSquareRecommendModel.this.isLoadingMore && threadList.size() <= 0) {
                    AlaSquareRecommendModel.this.mHasMore = false;
                }
                if (AlaSquareRecommendModel.this.callback != null) {
                    AlaSquareRecommendModel.this.callback.onDataLoaded(AlaSquareRecommendModel.this.mDatas, AlaSquareRecommendModel.this.mHasMore, false, (newCount + trimmedCount) - oldCount);
                }
            }
        }
    };
    private HttpMessageListener fakeTopVideoListener = new HttpMessageListener(1021073) {
        @Override
        public void onMessage(HttpResponsedMessage httpResponsedMessage) {
            if (httpResponsedMessage instanceof ResponseGetFakeTopVideoMessage) {
                ResponseGetFakeTopVideoMessage responseGetFakeTopVideoMessage = (ResponseGetFakeTopVideoMessage) httpResponsedMessage;
                // On error, any earlier fakeTopVideoData is kept.
                if (httpResponsedMessage.getError() == 0) {
                    AlaSquareRecommendModel.this.fakeTopVideoData = responseGetFakeTopVideoMessage.getVideoData();
                }
                // The page-1 list request is sent whether or not the video request succeeded, so a
                // refresh with a thread id still loads the list.
                AlaHttpMessage alaHttpMessage = new AlaHttpMessage(1021052);
                alaHttpMessage.addParam("pn", 1);
                AlaSquareRecommendModel.this.sendMessage(alaHttpMessage);
            }
        }
    };
    /**
     * Upper bound passed to trimList; the constructor replaces it with the
     * home_page_max_thread_count preference, 300 by default.
     */
    private int maxThreadCount = 300;

    public interface Callback {
        void onDataLoaded(List<? extends ListItemData> list, boolean hasMore, boolean fromCache, int addedCount);

        void onError(int errorCode, String errorMsg);
    }

    /**
     * Registers both HTTP tasks each time a model is built. The list request needs no login or
     * tbs, adds the common parameters and uses the current BDUSS.
     */
    private static void registerTasks() {
        String squareRecommendUrl = TbConfig.SERVER_ADDRESS + "c/f/video/squareRecommand";
        TbHttpMessageTask squareRecommendTask = new TbHttpMessageTask(1021052, squareRecommendUrl);
        squareRecommendTask.setIsNeedLogin(false);
        squareRecommendTask.setIsNeedTbs(false);
        squareRecommendTask.setIsNeedAddCommenParam(true);
        squareRecommendTask.setIsUseCurrentBDUSS(true);
        squareRecommendTask.setResponsedClass(AlaSquareRecommendHttpResponseMessage.class);
        MessageManager.getInstance().registerTask(squareRecommendTask);
        String fakeRecommendUrl = TbConfig.SERVER_ADDRESS + "c/f/video/fakeRecommend";
        TbHttpMessageTask fakeRecommendTask = new TbHttpMessageTask(1021073, fakeRecommendUrl);
        fakeRecommendTask.setResponsedClass(ResponseGetFakeTopVideoMessage.class);
        MessageManager.getInstance().registerTask(fakeRecommendTask);
    }

    /**
     * The cache opened here uses the same name, storage, eviction policy and size as the one
     * AlaSquareRecommendHttpResponseMessage writes to, so both reach the stored first page.
     */
    public AlaSquareRecommendModel(PageContext<?> pageContext, BdUniqueId bdUniqueId, Callback callback) {
        super(pageContext);
        this.unique_id = bdUniqueId;
        this.mWidth = com.baidu.adp.lib.util.DeviceUtils.getScreenWidth(pageContext.getPageActivity());
        this.mDividerWidth = com.baidu.adp.lib.util.DeviceUtils.getDimens(pageContext.getPageActivity(), 2131296482);
        this.itemHeight = com.baidu.adp.lib.util.DeviceUtils.getDimens(pageContext.getPageActivity(), 2131296460);
        this.itemSpacing = com.baidu.adp.lib.util.DeviceUtils.getDimens(pageContext.getPageActivity(), 2131296492);
        this.callback = callback;
        registerListener(this.fakeTopVideoListener);
        registerListener(this.mHttpListener);
        registerTasks();
        this.maxThreadCount = SharedPrefHelper.getInstance().getInt("home_page_max_thread_count", 300);
        this.dataCache = BdCacheService.getInstance().getCache("ala_square_space", BdCacheService.CacheStorage.SQLite_CACHE_All_IN_ONE_TABLE, BdCacheService.CacheEvictPolicy.LRU_ON_INSERT, 20);
    }

    @Override
    protected boolean LoadData() {
        return false;
    }

    @Override
    public boolean cancelLoadData() {
        return false;
    }

    /**
     * Ignored while a request is in flight. A null, empty or already shown tid skips the fake
     * video step, and page 1 is requested at once.
     */
    public void refresh(String tid) {
        if (!this.mIsLoading) {
            this.isLoadingMore = false;
            this.mIsLoading = true;
            this.mPn = 1;
            if (!StringUtils.isNull(tid) && !isFakeVideoId(tid)) {
                fetchFakeTopVideo(tid);
                return;
            }
            AlaHttpMessage alaHttpMessage = new AlaHttpMessage(1021052);
            alaHttpMessage.addParam("pn", 1);
            sendMessage(alaHttpMessage);
        }
    }

    /**
     * Does nothing while loading or once hasMore is false. isLoadingMore tells the listener this
     * is a next page and, on error, to roll mPn back.
     */
    public void loadMore() {
        if (!this.mIsLoading && hasMore()) {
            int pn = this.mPn + 1;
            this.mPn = pn;
            this.isLoadingMore = true;
            this.mIsLoading = true;
            AlaHttpMessage alaHttpMessage = new AlaHttpMessage(1021052);
            alaHttpMessage.addParam("pn", pn);
            sendMessage(alaHttpMessage);
        }
    }

    /**
     * This does not set mIsLoading; once a response arrives, fakeTopVideoListener sends the page-1
     * request.
     */
    public void fetchFakeTopVideo(String tid) {
        HttpMessage httpMessage = new HttpMessage(1021073);
        httpMessage.addParam("tid", tid);
        sendMessage(httpMessage);
    }

    public boolean hasMore() {
        return this.mHasMore;
    }

    public List<? extends ListItemData> getData() {
        return this.mDatas;
    }

    public boolean isLoadingMore() {
        return this.isLoadingMore;
    }

    private static class CachedData {
        public List<ListItemData> displayDatas;
        public boolean hasMore;
        public List<ThreadData> threadDatas;

        private CachedData() {
        }
    }

    /**
     * Parses the cached first page on a background thread and delivers it on the UI thread. Only
     * has_more and thread_list are read back, so activity items are not restored. The callback
     * gets fromCache true and addedCount -1, and a null list with hasMore false when nothing
     * usable is cached.
     */
    public void loadCachedData() {
        BackgroundTaskExecutor.execute(new BackgroundTask<CachedData>() {
            @Override
            public CachedData doInBackground() {
                CachedData cachedData;
                if (AlaSquareRecommendModel.this.dataCache != null) {
                    // This key is written by afterDispatchInBackGround, and only for page 1.
                    byte[] cachedBytes = (byte[]) AlaSquareRecommendModel.this.dataCache.get("ala_square_live_key");
                    if (cachedBytes == null) {
                        cachedData = null;
                    } else {
                        // Decodes with the platform default charset.
                        String jsonText = new String(cachedBytes);
                        if (StringUtils.isNull(jsonText)) {
                            cachedData = null;
                        } else {
                            try {
                                JSONObject json = new JSONObject(jsonText);
                                CachedData parsedData = new CachedData();
                                parsedData.threadDatas = new ArrayList();
                                parsedData.displayDatas = new ArrayList();
                                parsedData.hasMore = 1 == json.optInt("has_more");
                                JSONArray threadList = json.optJSONArray("thread_list");
                                if (threadList != null && threadList.length() != 0) {
                                    int i = 0;
                                    while (true) {
                                        int i2 = i;
                                        if (i2 >= threadList.length()) {
                                            break;
                                        }
                                        JSONObject threadJson = threadList.getJSONObject(i2);
                                        if (threadJson != null) {
                                            ThreadData threadData = new ThreadData();
                                            threadData.parserJson(threadJson);
                                            parsedData.threadDatas.add(threadData);
                                        }
                                        i = i2 + 1;
                                    }
                                }
                                if (parsedData == null) {
                                    cachedData = null;
                                } else {
                                    // The thread items are built the same way the live listener
                                    // builds threadItems.
                                    parsedData.displayDatas = new LinkedList();
                                    RecommendListHelper.addThreadItems(parsedData.displayDatas, parsedData.threadDatas);
                                    cachedData = parsedData;
                                }
                            } catch (Exception e) {
                                // Any parse error is printed and treated as no cache.
                                e.printStackTrace();
                                cachedData = null;
                            }
                        }
                    }
                } else {
                    cachedData = null;
                }
                return cachedData;
            }
        }, new UiCallback() {
            @Override
            public void onReturnDataInUI(Object result) {
                if (result instanceof CachedData) {
                    CachedData cachedData = (CachedData) result;
                    // Passes false for isLoadingMore, as a refresh does.
                    AlaSquareRecommendModel.this.mDatas = RecommendListHelper.mergeListItems(AlaSquareRecommendModel.this.mDatas, cachedData.displayDatas, false);
                    AlaSquareRecommendModel.this.mOriginDatas = RecommendListHelper.mergeThreadList(AlaSquareRecommendModel.this.mOriginDatas, cachedData.threadDatas, false);
                    if (AlaSquareRecommendModel.this.callback != null) {
                        AlaSquareRecommendModel.this.callback.onDataLoaded(AlaSquareRecommendModel.this.mDatas, cachedData.hasMore, true, -1);
                        return;
                    }
                    return;
                }
                if (AlaSquareRecommendModel.this.callback != null) {
                    AlaSquareRecommendModel.this.callback.onDataLoaded(null, false, true, -1);
                }
            }
        });
    }

    // shown fake video ids are kept as a comma-separated list
    private void saveFakeVideoId(String tid) {
        // Empty ids are not stored. For example, saved "11" plus tid "22" becomes "11,22".
        if (!StringUtils.isNull(tid)) {
            String savedIds = SharedPrefHelper.getInstance().getString("video_square_fake_video_id_list", "");
            if (StringUtils.isNull(savedIds)) {
                SharedPrefHelper.getInstance().putString("video_square_fake_video_id_list", tid);
            } else {
                SharedPrefHelper.getInstance().putString("video_square_fake_video_id_list", savedIds + "," + tid);
            }
        }
    }

    public boolean isFakeVideoId(String tid) {
        // An empty id counts as shown, so refresh requests no fake video for it and the listener
        // never inserts a video without an id.
        if (StringUtils.isNull(tid)) {
            return true;
        }
        String savedIds = SharedPrefHelper.getInstance().getString("video_square_fake_video_id_list", "");
        if (StringUtils.isNull(savedIds)) {
            return false;
        }
        String[] ids = savedIds.split(",");
        if (ids == null || ids.length <= 0) {
            return false;
        }
        // Matches whole entries only: with "11,22" saved, "2" does not match but "22" does.
        for (int i = 0; i < ids.length; i++) {
            if (tid.equals(ids[i])) {
                return true;
            }
        }
        return false;
    }
}
