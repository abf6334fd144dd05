/*
 * Builds and runs a multi-column live list screen with an optional navigation bar. initView
 * inflates the layout, binds pull-to-refresh, a reusable load-more footer and an adapter group to
 * the multi-column list, and makes the sort label open a popup; most other methods need the views
 * it creates. updateData picks one of three layouts: recommend mode adds a header and drops the
 * footer, an empty list hides the top info and drops the footer, and other data shows the top info
 * with either the load-more footer or a forum entry footer chosen by hasMore. Sort choices reach
 * the registered OnSortChangedListener, and a back press on the navigation bar is broadcast
 * through MessageManager.
 */
package com.baidu.tieba.ala.frsgamelive.mvc;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.popup.PopupHelper;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.ala.widget.multicolumn.BdMultiColumnListView;
import com.baidu.ala.widget.multicolumn.BdTypeMultiColumnListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.core.view.NoNetworkView;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tieba.ala.AlaLiveEventListener;
import com.baidu.tieba.ala.frsgamelive.adapter.FrsMultiColumnAdapterGroup;
import com.baidu.tieba.ala.frsgamelive.view.GameLiveEntryView;
import com.baidu.tieba.pluginAla.R;

import java.util.LinkedList;
import java.util.List;

public class FrsGameLiveMultiColumnView {
    private boolean enableTouchHelper;
    /**
     * Sent as the fid parameter of the statistic logged when the forum entry footer is clicked.
     */
    private String forumId;
    private com.baidu.tieba.frs.gametab.GameTabTouchHelper gameTabTouchHelper;
    /**
     * Footer shown instead of the load-more footer when updateData reports no more pages; created
     * on first use.
     */
    private GameLiveEntryView forumEntryView;
    private FrsMultiColumnAdapterGroup multiColumnAdapter;
    private BdTypeMultiColumnListView multiColumnListView;
    private PbListView loadMoreView;
    private TbPageContext mPageContext;
    private com.baidu.tbadk.core.view.PullRefreshView mPullView;
    private NavigationBar mNavigationBar;
    private NoNetworkView noNetworkView;
    private TextView numText;
    private TextView recommendText1;
    private TextView recommendText2;
    private TextView recommendText3;
    /**
     * Header shown above the columns only while updateData is in recommend mode; inflated once by
     * initRecommendHeader.
     */
    private View recommendHeaderView;
    private View recommendLine1;
    private View recommendLine2;
    private View rootView;
    private BdUniqueId uniqueId;
    /**
     * Decides in initView whether the navigation bar is made visible and wired; when false,
     * mNavigationBar stays null and skin changes skip it.
     */
    private boolean showNavigationBar = false;
    private PopupWindow sortPopupWindow;
    private OnSortChangedListener sortChangedListener;
    private View sortPanelView;
    private TextView sortText;
    private TextView hotSortText;
    private TextView newSortText;
    private View sortSeparatorLine;
    private View topInfoView;
    private int skinType = -1;

    /**
     * Only stores the arguments; no view exists until initView runs.
     */
    public FrsGameLiveMultiColumnView(TbPageContext tbPageContext, boolean enableTouchHelper, BdUniqueId uniqueId, String forumId, boolean showNavigationBar) {
        this.mPageContext = tbPageContext;
        this.enableTouchHelper = enableTouchHelper;
        this.uniqueId = uniqueId;
        this.forumId = forumId;
        this.showNavigationBar = showNavigationBar;
    }

    public void initView() {
        this.rootView = LayoutInflater.from(this.mPageContext.getPageActivity()).inflate(R.layout.ala_game_frs_main_view_layout, null);
        if (this.showNavigationBar) {
            this.mNavigationBar = (NavigationBar) this.rootView.findViewById(R.id.game_frs_forum_navigation);
            this.mNavigationBar.setVisibility(View.VISIBLE);
            // The bar is skinned with the application's current skin type at creation, before any
            // onChangeSkinType call.
            this.mNavigationBar.onChangeSkinType(this.mPageContext, TbadkCoreApplication.getInst().getSkinType());
            this.mNavigationBar.showBottomLine(true);
            this.mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tell the host page that the back button was pressed
                    CustomResponsedMessage notifyMsg = new CustomResponsedMessage(2921342);
                    // The response message carries a CustomMessage holding this page's unique id
                    // as its original message, linking the back press to this page.
                    CustomMessage customMessage = new CustomMessage(2001627, FrsGameLiveMultiColumnView.this.mPageContext.getUniqueId());
                    notifyMsg.setOrginalMessage(customMessage);
                    MessageManager.getInstance().dispatchResponsedMessage(notifyMsg);
                }
            });
            this.mNavigationBar.setmBackImageViewBg(2130840569, 2130840567);
        }
        this.topInfoView = this.rootView.findViewById(R.id.frs_game_live_topinfo);
        this.numText = (TextView) this.rootView.findViewById(R.id.frs_game_live_num);
        this.sortText = (TextView) this.rootView.findViewById(R.id.frs_game_live_sort);
        this.multiColumnListView = (BdTypeMultiColumnListView) this.rootView.findViewById(R.id.frs_game_live_list_list);
        // getDimension returns a float that the cast truncates before it reaches setColumnDiv;
        // e.g. 7.5px becomes 7.
        this.multiColumnListView.setColumnDiv((int) this.mPageContext.getResources().getDimension(2131296311));
        this.noNetworkView = (NoNetworkView) this.rootView.findViewById(R.id.vNoNetwork);
        this.mPullView = new com.baidu.tbadk.core.view.PullRefreshView(this.mPageContext);
        this.mPullView.setTag(this.uniqueId);
        this.multiColumnListView.setPullRefresh(this.mPullView);
        this.loadMoreView = new PbListView(this.mPageContext.getPageActivity());
        // Creates the footer's view up front, since the footer state methods read
        // getView().getParent() before attaching it.
        this.loadMoreView.createView();
        // The adapter group is bound to the multi-column list here; updateData later hands it rows
        // through setDatas.
        this.multiColumnAdapter = new FrsMultiColumnAdapterGroup(this.mPageContext, this.multiColumnListView);
        this.sortText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrsGameLiveMultiColumnView.this.onSortClicked();
            }
        });
        if (this.enableTouchHelper) {
            this.gameTabTouchHelper = new com.baidu.tieba.frs.gametab.GameTabTouchHelper(this.mPageContext.getPageActivity(), this.uniqueId, this.enableTouchHelper);
            this.multiColumnListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    FrsGameLiveMultiColumnView.this.gameTabTouchHelper.onTouchEvent(view, motionEvent);
                    // Returning false leaves the touch unconsumed, so the list still scrolls and
                    // handles taps after the helper has seen the event.
                    return false;
                }
            });
        }
    }

    /**
     * Sort type 1 shows the hot label and 2 the new label; any other value, or a null sortText
     * before initView, leaves the text unchanged.
     */
    public void updateSortText(int sortType) {
        if (sortType == 1) {
            if (this.sortText != null) {
                this.sortText.setText(this.mPageContext.getString(R.string.frs_game_live_sort_hot));
            }
        } else if (sortType == 2 && this.sortText != null) {
            this.sortText.setText(this.mPageContext.getString(R.string.frs_game_live_sort_new));
        }
    }

    public void updateNum(int num) {
        if (this.numText != null) {
            String numStr = StringHelper.formatCount(num);
            this.numText.setText(this.mPageContext.getResources().getString(R.string.frs_game_live_num, numStr));
            // A total of 0 or 1 hides the sort label and 2 or more shows it; sortText has no null
            // check of its own and relies on initView.
            if (num <= 1) {
                this.sortText.setVisibility(View.GONE);
            } else {
                this.sortText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each call reapplies the navigation bar skin and back-button drawables, the label colors, the
     * list's content background and the sort arrow; the recommend header is skinned in
     * initRecommendHeader instead, when recommend data arrives.
     */
    public void onChangeSkinType(int skinType) {
        if (this.skinType != skinType) {
            this.skinType = skinType;
        }
        if (this.mNavigationBar != null) {
            this.mNavigationBar.onChangeSkinType(this.mPageContext, skinType);
        }
        if (this.mNavigationBar != null) {
            this.mNavigationBar.onChangeSkinType(this.mPageContext, skinType);
            this.mNavigationBar.setmBackImageViewBg(2130840569, 2130840567);
        }
        SkinManager.setViewTextColor(this.numText, 2131558997);
        SkinManager.setViewTextColor(this.sortText, 2131558997);
        this.multiColumnListView.setContentBackgroundColor(SkinManager.getColor(2131558931));
        this.sortText.setCompoundDrawablesWithIntrinsicBounds(null, null, SkinManager.getDrawable(R.drawable.icon_gamefrs_arrow_n), null);
    }

    private void onSortClicked() {
        showSortPopup();
    }

    /**
     * The label text changes and the popup closes before the listener hears of the change; with no
     * listener set, the choice only changes the label.
     */
    private void onSortSelected(int sortType) {
        updateSortText(sortType);
        PopupHelper.dismissPopupWindow(this.sortPopupWindow, this.mPageContext.getPageActivity());
        if (this.sortChangedListener != null) {
            this.sortChangedListener.onSortChanged(sortType);
        }
    }

    /**
     * Separate null checks build the panel and the popup window once each; later sort clicks reuse
     * them with the same click handlers.
     */
    private void initSortPopup() {
        if (this.sortPanelView == null) {
            this.sortPanelView = LayoutInflater.from(this.mPageContext.getPageActivity()).inflate(R.layout.ala_frs_game_live_sort_panel, null);
            this.hotSortText = (TextView) this.sortPanelView.findViewById(R.id.frs_game_live_hot);
            this.newSortText = (TextView) this.sortPanelView.findViewById(R.id.frs_game_live_new);
            this.sortSeparatorLine = this.sortPanelView.findViewById(R.id.frs_game_live_sort_sepline);
            this.hotSortText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrsGameLiveMultiColumnView.this.onSortSelected(1);
                }
            });
            this.newSortText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrsGameLiveMultiColumnView.this.onSortSelected(2);
                }
            });
        }
        if (this.sortPopupWindow == null) {
            this.sortPopupWindow = new PopupWindow(this.mPageContext.getPageActivity());
            this.sortPopupWindow.setContentView(this.sortPanelView);
            // The popup sizes itself to the panel.
            this.sortPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.sortPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.sortPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            Drawable popupBg = this.mPageContext.getResources().getDrawable(R.drawable.popup_window_transparent);
            this.sortPopupWindow.setBackgroundDrawable(popupBg);
            // With a background set, focusable and outside-touchable let a tap outside the panel
            // or the back key close the popup.
            this.sortPopupWindow.setOutsideTouchable(true);
            this.sortPopupWindow.setFocusable(true);
            this.sortPopupWindow.setTouchable(true);
            this.sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    FrsGameLiveMultiColumnView.this.onSortPopupDismiss();
                }
            });
        }
    }

    private void showSortPopup() {
        initSortPopup();
        // Skin resources are applied on every show, so the panel follows skin changes made since
        // it was built.
        SkinManager.setBackgroundResource(this.sortPanelView, R.drawable.bg_ala_frs_game_live_sort_panel);
        SkinManager.setBackgroundResource(this.hotSortText, R.drawable.ala_frs_game_live_sort_selecor);
        SkinManager.setBackgroundResource(this.newSortText, R.drawable.ala_frs_game_live_sort_selecor);
        SkinManager.setBackgroundResource(this.sortSeparatorLine, 2131558922);
        SkinManager.setViewTextColor(this.hotSortText, 2131559005);
        SkinManager.setViewTextColor(this.newSortText, 2131559005);
        int[] loc = new int[2];
        this.sortText.getLocationOnScreen(loc);
        // offsetY is the height of the label's parent not covered by the label; e.g. a 60px parent
        // around a 40px label gives 20.
        int offsetY = ((View) this.sortText.getParent()).getHeight() - this.sortText.getHeight();
        // The popup height read here is the value passed to setHeight, not a measured size.
        int y = loc[1] - this.sortPopupWindow.getHeight();
        // Too close to the top of the screen: dismiss instead of showing
        if (y <= 50) {
            PopupHelper.dismissPopupWindow(this.sortPopupWindow, this.mPageContext.getPageActivity());
            return;
        }
        // Left edge: the label's screen x minus half its width, minus a dimension resource; e.g. x
        // 600, width 100 and a 20px dimension give 530.
        int x = (loc[0] - (this.sortText.getWidth() / 2)) - this.mPageContext.getResources().getDimensionPixelSize(2131296353);
        // Top edge sits below the label: its screen y plus its height plus offsetY; e.g. y 300,
        // height 40 and offsetY 20 give 360.
        int y2 = offsetY + loc[1] + this.sortText.getHeight();
        PopupHelper.showPopupWindowAtLocation(this.sortPopupWindow, this.rootView, 0, x, y2);
        this.sortPopupWindow.update();
    }

    /**
     * Runs from the popup's dismiss listener; it has no body, so closing the popup changes no
     * state here.
     */
    private void onSortPopupDismiss() {
    }

    public View getRootView() {
        return this.rootView;
    }

    public BdTypeMultiColumnListView getMultiColumnListView() {
        return this.multiColumnListView;
    }

    public void setSortChangedListener(OnSortChangedListener listener) {
        this.sortChangedListener = listener;
    }

    public void completePullRefresh() {
        this.multiColumnListView.completePullRefresh();
    }

    /**
     * Inflates the header and finds its labels and lines only on the first call, then applies skin
     * colors on every call, so each recommend update also refreshes the header's skin.
     */
    private void initRecommendHeader() {
        if (this.recommendHeaderView == null) {
            this.recommendHeaderView = LayoutInflater.from(this.mPageContext.getPageActivity()).inflate(R.layout.ala_frs_game_live_recommand_header, null);
            this.recommendText1 = (TextView) this.recommendHeaderView.findViewById(R.id.frs_game_live_recommand1);
            this.recommendText2 = (TextView) this.recommendHeaderView.findViewById(R.id.frs_game_live_recommand2);
            this.recommendText3 = (TextView) this.recommendHeaderView.findViewById(R.id.frs_game_live_recommand3);
            this.recommendLine1 = this.recommendHeaderView.findViewById(R.id.frs_game_live_recommand_line1);
            this.recommendLine2 = this.recommendHeaderView.findViewById(R.id.frs_game_live_recommand_line2);
        }
        applyRecommendSkin();
    }

    private void applyRecommendSkin() {
        SkinManager.setViewTextColor(this.recommendText1, 2131558997);
        SkinManager.setViewTextColor(this.recommendText2, 2131558997);
        SkinManager.setViewTextColor(this.recommendText3, 2131558997);
        SkinManager.setBackgroundResource(this.recommendLine1, 2131558928);
        SkinManager.setBackgroundResource(this.recommendLine2, 2131558928);
    }

    /**
     * Routes to one of three layouts; e.g. isRecommend true with any list shows the header, no
     * footer and ignores hasMore; isRecommend false with an empty list hides the top info and
     * clears the footer; isRecommend false with rows and hasMore false shows the forum entry
     * footer.
     */
    public void updateData(List<ListItemData> datas, boolean hasMore, boolean isRecommend) {
        if (datas == null) {
            // A null list becomes an empty one, so the size check and setDatas below always get a
            // list.
            datas = new LinkedList<>();
        }
        if (isRecommend) {
            initRecommendHeader();
            this.topInfoView.setVisibility(View.GONE);
            if (this.recommendHeaderView != null) {
                // Removing the header before adding it means each recommend update re-adds it once
                // rather than on top of an earlier copy.
                this.multiColumnListView.removeHeaderView(this.recommendHeaderView);
                this.multiColumnListView.addHeaderView(this.recommendHeaderView);
            }
            this.multiColumnAdapter.setDatas(datas);
            // Recommend mode sets the next page to null instead of either footer view.
            this.multiColumnListView.setNextPage(null);
            return;
        }
        // Leaving recommend mode removes the header, so it does not stay above regular rows.
        if (this.recommendHeaderView != null) {
            this.multiColumnListView.removeHeaderView(this.recommendHeaderView);
        }
        if (datas.size() == 0) {
            this.topInfoView.setVisibility(View.GONE);
            this.multiColumnAdapter.setDatas(datas);
            this.multiColumnListView.setNextPage(null);
            return;
        }
        // Only a non-empty regular list shows the top info with the count and sort label.
        this.topInfoView.setVisibility(View.VISIBLE);
        this.multiColumnAdapter.setDatas(datas);
        if (hasMore) {
            showLoadMoreHint();
        } else {
            showForumEntry();
        }
    }

    /**
     * Attaches the footer only while it has no parent, so repeated calls never add it twice, then
     * sets the load-more text and calls endLoadData.
     */
    public void showLoadMoreHint() {
        if (this.loadMoreView != null) {
            if (this.loadMoreView.getView().getParent() == null) {
                this.multiColumnListView.setNextPage(this.loadMoreView);
            }
            this.loadMoreView.setText(this.mPageContext.getResources().getString(2131232429));
            this.loadMoreView.endLoadData();
        }
    }

    /**
     * Builds the entry footer once; its click logs a statistic tagged with forumId, then sends a
     * CustomMessage carrying an IntentConfig for this activity through MessageManager. Like the
     * load-more footer, it is attached only while it has no parent.
     */
    public void showForumEntry() {
        if (this.forumEntryView == null) {
            this.forumEntryView = new GameLiveEntryView(this.mPageContext.getPageActivity());
            this.forumEntryView.createView();
            this.forumEntryView.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TiebaStatic.log(new StatisticItem("c12573").addParam("fid", FrsGameLiveMultiColumnView.this.forumId));
                    IntentConfig config = new IntentConfig(FrsGameLiveMultiColumnView.this.mPageContext.getPageActivity());
                    MessageManager.getInstance().sendMessage(new CustomMessage(2913033, config));
                }
            });
        }
        if (this.forumEntryView.getView().getParent() == null) {
            this.multiColumnListView.setNextPage(this.forumEntryView);
        }
    }

    /**
     * Attaches the load-more footer if needed, hides its empty view and puts it in the state set
     * by startLoadData.
     */
    public void showLoadError() {
        if (this.loadMoreView != null) {
            if (this.loadMoreView.getView().getParent() == null) {
                this.multiColumnListView.setNextPage(this.loadMoreView);
            }
            this.loadMoreView.hideEmptyView();
            this.loadMoreView.startLoadData();
        }
    }

    /**
     * One listener serves both reaching the list bottom and tapping the load-more footer; a null
     * listener makes footer taps do nothing. loadMoreView is dereferenced, so initView must have
     * run.
     */
    public void setOnSrollToBottomListener(final BdMultiColumnListView.OnScrollToBottomListener listener) {
        this.multiColumnListView.setOnSrollToBottomListener(listener);
        this.loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onScrollToBottom();
                }
            }
        });
    }

    public void setListPullRefreshListener(PullRefreshView.OnPullRefreshListener listener) {
        this.mPullView.setListPullRefreshListener(listener);
    }

    /**
     * Hands the event listener to the adapter group; nothing in this class keeps it.
     */
    public void setLiveData(AlaLiveEventListener eventListener) {
        this.multiColumnAdapter.setEventListener(eventListener);
    }

    /**
     * Null before initView or when the view was built with showNavigationBar false.
     */
    public NavigationBar getNavigationBar() {
        return this.mNavigationBar;
    }

    /**
     * Does nothing before initView, while the list is still null, or when NetworkUtils reports no
     * network; otherwise it starts a pull refresh on the list.
     */
    public void startRefreshIfNetworkOk() {
        if (this.multiColumnListView != null && NetworkUtils.isNetworkAvailable()) {
            this.multiColumnListView.startPullRefresh();
        }
    }
}
