/*
 * Runs the live square page: a scrollable tab row over a pager, with a fixed recommend tab first
 * and then server-supplied tabs up to a cap. onCreate fills two parallel tab lists with only the
 * recommend entry and registers message tasks 2913061 and 2913057. The first time the fragment
 * becomes primary it builds the views and asks AlaSquareTabModel for tabs. The model's callback
 * rebuilds both lists and pushes them to the tab view and the pager adapter. The more button, or
 * dragging past the last page, sends message 2913032 carrying the full uncapped tab list, and
 * onDestroy unregisters both tasks.
 */
package com.baidu.tieba.ala.alasquare;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.ala.atomdata.AlaAllGameLiveEntryActivityConfig;
import com.baidu.ala.data.AlaSquareTabData;
import com.baidu.ala.data.AlaSquareTabInfo;
import com.baidu.ala.data.TabData;
import com.baidu.ala.square.IAlaSquareTabController;
import com.baidu.ala.view.ScrollHorizontalTabView;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.imageManager.ImageManager;
import com.baidu.tbadk.widget.CustomViewPager;
import com.baidu.tieba.ala.alasquare.live.adapter.SquareMainFragmentPagerAdapter;
import com.baidu.tieba.ala.alasquare.model.AlaSquareTabModel;
import com.baidu.tieba.ala.alasquare.widget.SquareWidget;
import com.baidu.tieba.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场入口的界面
 */
public class AlaSquareMainFragment extends BaseFragment {
    private View mRootView;

    private View topTabLayout;
    private View topSpaceView;
    private View topDividerLine;
    private View moreLayout;
    private ImageView moreGradientView;
    private ImageView moreButton;
    private FrameLayout mContentLayout;
    private CustomViewPager mPager;
    private ScrollHorizontalTabView scrollTabView;
    private SquareMainFragmentPagerAdapter pagerAdapter;
    private Handler mMainHandler;
    private SquareWidget squareWidget;

    /**
     * Position from the previous onPageScrolled call, compared with the current one to spot a drag
     * past the last page; starting at -1 means the first callback never matches.
     */
    private int lastScrollIndex = -1;
    /**
     * Flag copied from the loaded tab data and only passed on to the all-games entry screen.
     */
    private int hasSearch;
    // 推荐tab之外最多展示的tab数
    private int maxTabCount = 14;
    /**
     * Set after the first init() in onPrimary so views are built and data requested only once.
     */
    private boolean isInit;

    /**
     * Full server tab list, not limited by maxTabCount; it stays null until the first successful
     * load, which is what tabDataTask and the overscroll check test.
     */
    private List<AlaSquareTabInfo> allTabInfoList;
    /**
     * Limits the overscroll jump to the entry screen to once per resume; onResume clears it.
     */
    private boolean hasShownMore;
    private int mLastPosition = 0;

    // --------------------------数据部分-------------------------
    private AlaSquareTabModel tabModel;
    /**
     * tabDataList and tabInfoList run in parallel: index i in both describes the same tab, and
     * index 0 is the recommend tab with id -999.
     */
    private List<TabData> tabDataList;
    private List<AlaSquareTabInfo> tabInfoList;

    /**
     * Ignores null or empty results, so the current tabs stay. showNum counts the recommend tab,
     * so showNum 8 gives maxTabCount 7; a showNum of 1 or less keeps the previous cap, 14 at
     * first.
     */
    private AlaSquareTabModel.TabCallback tabModelCallback = new AlaSquareTabModel.TabCallback() {
        @Override
        public void onTabLoaded(AlaSquareTabData data) {
            if (data != null && ListUtils.isEmpty(data.tabInfoList) == false) {
                hasSearch = data.hasSearch;
                if (data.showNum > 1) {
                    maxTabCount = data.showNum - 1;
                }
                updateTabs(data.tabInfoList);
            }
        }

        // A failed load changes nothing; tabs shown so far stay on screen.
        @Override
        public void onTabLoadFailed(int code, String msg) {

        }
    };

    /**
     * Answers message 2913061 by reloading, but only while no tab list has loaded yet. It posts
     * through mMainHandler so loadData runs on the thread that created the handler in onCreate,
     * and it returns null, so no response is produced.
     */
    private CustomMessageTask tabDataTask =
            new CustomMessageTask(2913061, new CustomMessageTask.CustomRunnable<Object>() {
                public CustomResponsedMessage<?> run(CustomMessage<Object> customMessage) {
                    if (ListUtils.isEmpty(allTabInfoList)) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        });
                    }
                    return null;
                }
            });

    /**
     * Returned to other components through message 2913057. getTabIndex treats its argument as a
     * tab id and resolves it with getTabIndexById.
     */
    private IAlaSquareTabController tabController = new IAlaSquareTabController() {
        @Override
        public int getTabIndex(int position) {
            return getTabIndexById(position);
        }

        @Override
        public void goToTab(int index) {
            scrollTabView.setCurrentIndex(index, false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainHandler = new Handler();
        tabModel = new AlaSquareTabModel(tabModelCallback);
        // The tasks are registered in onCreate, so other components can reach this fragment before
        // its views exist.
        MessageManager.getInstance().registerTask(tabDataTask);
        initTabList();
        registerTabControllerTask();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; child views are looked up in initView on the first onPrimary,
        // so the view fields stay null until then.
        mRootView = inflater.inflate(R.layout.square_main_fragment, null);

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        hasShownMore = false;
    }

    private void initView() {
        topTabLayout = mRootView.findViewById(R.id.square_main_fragment_top_tab_layout);
        topSpaceView = mRootView.findViewById(R.id.top_space_view);
        // In immersive mode the spacer takes the status bar height, so the tabs sit below it.
        if (UtilHelper.canUseStyleImmersiveSticky()) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)topSpaceView.getLayoutParams();
            lp.height = UtilHelper.getStatusBarHeight();
            topSpaceView.setLayoutParams(lp);
        }
        topDividerLine = mRootView.findViewById(R.id.square_main_top_divider_line);

        moreLayout = mRootView.findViewById(R.id.square_main_fragment_more_layout);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAllGameEntry();
            }
        });
        moreGradientView = (ImageView) mRootView.findViewById(R.id.square_main_fragment_more_gradient);
        moreButton = (ImageView) mRootView.findViewById(R.id.square_main_fragment_more_btn);

        mContentLayout = (FrameLayout) mRootView.findViewById(R.id.square_main_content_layout);
        mPager = (CustomViewPager) mRootView.findViewById(R.id.square_main_fragment_pager);
        // The child fragment manager keeps the page fragments owned by this fragment.
        pagerAdapter = new SquareMainFragmentPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
        squareWidget = new SquareWidget(getPageContext().getPageActivity());
        squareWidget.attachTo(mContentLayout);
        scrollTabView = (ScrollHorizontalTabView) mRootView.findViewById(R.id.square_main_fragment_scroll_tab);
        scrollTabView.setViewPager(mPager);
        scrollTabView.setScrollTabPageListener(new ScrollHorizontalTabView.ScrollTabPageListener() {
            @Override
            public boolean onPrePageSelect(int position, TabData tabData) {
                return true;
            }

            @Override
            public void onPageSelected(int position, TabData tabData) {
                // Position 0 is the recommend tab.
                if (position == 0) {
                    TiebaStatic.log("c12654");
                }
                // The adapter needs both the old and new positions, so mLastPosition is updated
                // only after this call.
                pagerAdapter.onPageChanged(mLastPosition, position, tabData);
                mLastPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Matches only when the pager sits on its last page with zero offset, and the
                // previous callback reported that same page. With 8 pages, that means position 7
                // twice in a row, as when the user keeps dragging past the end.
                if (pagerAdapter.getCount() - 1 == position && lastScrollIndex == position && positionOffset == 0) {
                    if (ListUtils.isEmpty(allTabInfoList) || hasShownMore) {
                        return;
                    }
                    openAllGameEntry();
                    hasShownMore = true;
                }
                lastScrollIndex = position;
            }
        });

        // Shows whatever the lists hold now: the recommend tab alone, or tabs already loaded.
        refreshTabView();
        refreshPagerAdapter();
    }

    private void init() {
        initView();
        // Loading starts after initView, so a fast callback finds the tab view and adapter ready
        // to refresh.
        loadData();
    }

    @Override
    public void onPrimary() {
        super.onPrimary();
        // When visible, the current page and widget resume. Otherwise they pause and image loading
        // stops.
        if (isAdded() && isPrimary()) {
            if (!isInit) {
                init();
                isInit = true;
            }
            if (pagerAdapter != null) {
                pagerAdapter.resumeCurrent();
            }
            if (squareWidget != null) {
                squareWidget.resumeCurrent();
            }

            onChangeSkinType(TbadkCoreApplication.getInst().getSkinType());
        } else {
            if (pagerAdapter != null) {
                pagerAdapter.pauseCurrent();
            }
            if (squareWidget != null) {
                squareWidget.pauseCurrent();
            }

            ImageManager.getInstance().pauseLoading();
        }

        // Passes this fragment's primary state on to the page currently shown.
        BaseFragment fragment = pagerAdapter == null ? null : pagerAdapter.getCurrentFragment();
        if (fragment instanceof BaseFragment) {
            fragment.setPrimary(isPrimary());
        }
    }

    // 通过tabId取对应的tab索引，未找到返回-1，列表为空时返回0
    private int getTabIndexById(int tabId) {
        // With tabs [-999, 5, 9], tab id 9 yields 2, -999 yields 0, and 7 yields -1.
        if (!ListUtils.isEmpty(tabDataList)) {
            for (int i = 0; i < tabDataList.size(); i++) {
                if (tabDataList.get(i) != null && tabId == tabDataList.get(i).tabId) {
                    return i;
                }
            }
            return -1;
        }
        return 0;
    }

    private void openAllGameEntry() {
        // Passes the uncapped allTabInfoList, so tabs cut by maxTabCount are still reachable on
        // the entry screen. From the more button this can run before any load, with the list still
        // null.
        AlaAllGameLiveEntryActivityConfig config =
                new AlaAllGameLiveEntryActivityConfig(getPageContext().getPageActivity(), hasSearch, (ArrayList) allTabInfoList);
        MessageManager.getInstance().sendMessage(new CustomMessage(2913032,
                config));
    }

    private void loadData() {
        tabModel.loadData();
    }

    private void refreshTabView() {
        scrollTabView.setData(tabDataList,R.dimen.fontsize34);
        // Every refresh returns the selection to the first tab.
        scrollTabView.setCurrentIndex(0, false);
    }

    /**
     * Reuses existing list objects and resets both to just the recommend entry; onCreate calls it
     * before any view exists.
     */
    private void initTabList() {
        if (tabDataList == null) {
            tabDataList = new ArrayList<>();
        } else {
            tabDataList.clear();
        }
        tabDataList.add(createRecommendTab());
        if (tabInfoList == null) {
            tabInfoList = new ArrayList<>();
        } else {
            tabInfoList.clear();
        }
        tabInfoList.add(createRecommendTabInfo());
    }

    /**
     * Keeps the full list in allTabInfoList, then rebuilds both parallel lists: recommend first,
     * then at most maxTabCount server tabs. With 20 tabs and a cap of 14, each list ends with 15
     * entries. Null entries are skipped in both lists together, which keeps their indices aligned.
     */
    private void updateTabs(List<AlaSquareTabInfo> tabInfos) {
        if (ListUtils.isEmpty(tabInfos) == false) {
            if (allTabInfoList == null) {
                allTabInfoList = new ArrayList<>();
            } else {
                allTabInfoList.clear();
            }
            allTabInfoList.addAll(tabInfos);
            if (!ListUtils.isEmpty(tabDataList)) {
                tabDataList.clear();
            }
            if (!ListUtils.isEmpty(tabInfoList)) {
                tabInfoList.clear();
            }
            tabDataList.add(createRecommendTab());
            tabInfoList.add(createRecommendTabInfo());
            List<AlaSquareTabInfo> infos = null;
            if (tabInfos.size() > maxTabCount) {
                // subList is a view over tabInfos that is read only inside this loop.
                infos = tabInfos.subList(0, maxTabCount);
            } else {
                infos = tabInfos;
            }

            for (AlaSquareTabInfo tabInfo : infos) {
                if (tabInfo != null) {
                    TabData tabData = new TabData();
                    tabData.tabId = tabInfo.id;
                    tabData.tabName = tabInfo.name;
                    tabDataList.add(tabData);

                    // The pager gets a new object with the listed fields copied; sortTypeList is
                    // the same list object as the source's, not a copy.
                    AlaSquareTabInfo tab = new AlaSquareTabInfo();
                    tab.id = tabInfo.id;
                    tab.name = tabInfo.name;
                    tab.bitmapWHRatio = tabInfo.bitmapWHRatio;
                    tab.iconType = tabInfo.iconType;
                    tab.sortTypeList = tabInfo.sortTypeList;
                    tab.iconUrl = tabInfo.iconUrl;
                    tabInfoList.add(tab);
                }
            }

            // Before initView has run, initView shows these lists itself.
            if (scrollTabView != null && pagerAdapter != null) {
                refreshTabView();
                refreshPagerAdapter();
            }
        }
    }

    private void refreshPagerAdapter() {
        pagerAdapter.setTabInfos(tabInfoList);
    }

    private TabData createRecommendTab() {
        TabData recommend = new TabData();
        // Both recommend factories use -999, so tabDataList and tabInfoList agree on it, and
        // getTabIndexById(-999) gives 0.
        recommend.tabId = -999;
        recommend.tabName = getPageContext().getPageActivity().getResources().getString(R.string.square_tab_title_recommend);
        return recommend;
    }

    private AlaSquareTabInfo createRecommendTabInfo() {
        AlaSquareTabInfo recommend = new AlaSquareTabInfo();
        recommend.id = -999;
        recommend.name = getPageContext().getPageActivity().getResources().getString(R.string.square_tab_title_recommend);
        return recommend;
    }

    private void registerTabControllerTask() {
        CustomMessageTask.CustomRunnable run = new CustomMessageTask.CustomRunnable<Void>() {
            public CustomResponsedMessage<IAlaSquareTabController> run(CustomMessage<Void> message) {
                // Each request for 2913057 gets the same tabController instance in the response.
                return new CustomResponsedMessage(2913057, tabController);
            }
        };
        CustomMessageTask task = new CustomMessageTask(2913057, run);
        task.setType(CustomMessageTask.TASK_TYPE.SYNCHRONIZED);
        MessageManager.getInstance().registerTask(task);
    }

    @Override
    public void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);
        // These two are null before the first onPrimary builds the views.
        if (scrollTabView != null) {
            scrollTabView.onChangeSkinType(skinType);
        }
        if (squareWidget != null) {
            squareWidget.onChangeSkinType(skinType);
        }

        SkinManager.setBackgroundColor(topDividerLine, R.color.cp_bg_line_c);
        SkinManager.setBackgroundColor(topTabLayout, R.color.cp_bg_line_d);

        SkinManager.setImageSrc(moreButton, R.drawable.btn_more_selector_s, R.drawable.btn_more_selector);
        SkinManager.setImageDrawable(moreGradientView, R.drawable.square_more_white_gradient);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Image loading is paused only if this fragment was the visible one.
        if (isPrimary()) {
            ImageManager.getInstance().pauseLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            pagerAdapter.onDestroy();
        }
        if (tabModel != null) {
            tabModel.onDestroy();
        }
        if (mMainHandler != null) {
            // Drops any loadData still queued by tabDataTask so it cannot run after destroy.
            mMainHandler.removeCallbacksAndMessages(null);
        }

        if (squareWidget != null) {
            squareWidget.destory();
        }
        // Releases the two task ids registered in onCreate so later messages no longer reach this
        // destroyed fragment.
        MessageManager.getInstance().unRegisterTask(2913061);
        MessageManager.getInstance().unRegisterTask(2913057);
    }
}
