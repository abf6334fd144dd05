/*
 * Builds and runs a single-column live list screen. initView inflates the layout, binds a
 * pull-to-refresh header, a reusable footer and an adapter group to the list, and makes the sort
 * label open a popup; nearly every other method reads views it creates, so it must run first.
 * Callers then push rows through updateData, the total through updateNum and footer states through
 * the show methods, and learn of sort choices through the registered OnSortChangedListener. The
 * sort panel and its popup window are built on the first click and reused on later clicks.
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
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.view.NoNetworkView;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tieba.ala.AlaLiveEventListener;
import com.baidu.tieba.ala.frsgamelive.adapter.FrsGameListAdapterGroup;
import com.baidu.tieba.pluginAla.R;

import java.util.List;

public class FrsGameLiveListView {
    /**
     * When true, initView creates a touch helper and passes it every touch on the list.
     */
    private boolean enableTouchHelper;
    private com.baidu.tieba.frs.gametab.GameTabTouchHelper gameTabTouchHelper;
    /**
     * Only passed on to the adapter group when initView builds it.
     */
    private boolean isFrsMode;
    private FrsGameListAdapterGroup liveAdapter;
    private BdTypeListView listView;
    /**
     * One footer view serves the load-more, no-more-data and load-error states; each state method
     * attaches it only while it has no parent.
     */
    private PbListView loadMoreView;
    private TbPageContext mPageContext;
    private PullRefreshView mPullView;
    private NoNetworkView noNetworkView;
    private TextView numText;
    private TextView recommendText1;
    private TextView recommendText2;
    private TextView recommendText3;
    private View recommendLine1;
    private View recommendLine2;
    private View rootView;
    private BdUniqueId uniqueId;
    /**
     * Built by initSortPopup on the first sort click and kept for later clicks, as are the panel
     * views below.
     */
    private PopupWindow sortPopupWindow;
    private OnSortChangedListener sortChangedListener;
    private View sortPanelView;
    private TextView sortText;
    private TextView hotSortText;
    private TextView newSortText;
    private View sortSeparatorLine;
    private View topInfoView;
    /**
     * Last value passed to onChangeSkinType; -1 until the first call.
     */
    private int skinType = -1;

    /**
     * Only stores the arguments; no view exists until initView runs.
     */
    public FrsGameLiveListView(TbPageContext tbPageContext, boolean isFrsMode, boolean enableTouchHelper, BdUniqueId uniqueId) {
        this.mPageContext = tbPageContext;
        this.isFrsMode = isFrsMode;
        this.enableTouchHelper = enableTouchHelper;
        this.uniqueId = uniqueId;
    }

    public void initView() {
        this.rootView = LayoutInflater.from(this.mPageContext.getPageActivity()).inflate(R.layout.ala_frs_game_live_list, null);
        this.topInfoView = this.rootView.findViewById(R.id.frs_game_live_topinfo);
        this.numText = (TextView) this.rootView.findViewById(R.id.frs_game_live_num);
        this.sortText = (TextView) this.rootView.findViewById(R.id.frs_game_live_sort);
        this.listView = (BdTypeListView) this.rootView.findViewById(R.id.frs_game_live_list_list);
        this.noNetworkView = (NoNetworkView) this.rootView.findViewById(R.id.vNoNetwork);
        this.mPullView = new PullRefreshView(this.mPageContext);
        this.mPullView.setTag(this.uniqueId);
        this.listView.setPullRefresh(this.mPullView);
        this.loadMoreView = new PbListView(this.mPageContext.getPageActivity());
        // Creates the footer's view up front, since the footer state methods read
        // getView().getParent() before attaching it.
        this.loadMoreView.createView();
        // The adapter group is bound to listView here; updateData later hands it rows through
        // setDatas.
        this.liveAdapter = new FrsGameListAdapterGroup(this.mPageContext, this.listView, this.isFrsMode);
        this.sortText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrsGameLiveListView.this.onSortClicked();
            }
        });
        if (this.enableTouchHelper) {
            this.gameTabTouchHelper = new com.baidu.tieba.frs.gametab.GameTabTouchHelper(this.mPageContext.getPageActivity(), this.uniqueId, this.enableTouchHelper);
            this.listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    FrsGameLiveListView.this.gameTabTouchHelper.onTouchEvent(view, motionEvent);
                    // Returning false leaves the touch unconsumed, so the list still scrolls and
                    // handles taps after the helper has seen the event.
                    return false;
                }
            });
        }
    }

    /**
     * Applies skin text colors to the three recommend labels and skin backgrounds to the two
     * divider lines; onChangeSkinType calls it on every skin change.
     */
    private void applyRecommendSkin() {
        SkinManager.setViewTextColor(this.recommendText1, 2131558997);
        SkinManager.setViewTextColor(this.recommendText2, 2131558997);
        SkinManager.setViewTextColor(this.recommendText3, 2131558997);
        SkinManager.setBackgroundResource(this.recommendLine1, 2131558928);
        SkinManager.setBackgroundResource(this.recommendLine2, 2131558928);
    }

    /**
     * Sort type 1 shows the hot label and 2 the new label; any other value, or a call before
     * initView while sortText is null, leaves the text as it is.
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
            // A total of 0 or 1 hides the sort label and 2 or more shows it, so with a single
            // entry the sort popup cannot be opened; sortText has no null check of its own and
            // relies on initView having set both labels.
            if (num <= 1) {
                this.sortText.setVisibility(View.GONE);
            } else {
                this.sortText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Records the new skin type but never skips work when it is unchanged, so each call reapplies
     * all colors and the arrow drawable beside the sort label.
     */
    public void onChangeSkinType(int skinType) {
        if (this.skinType != skinType) {
            this.skinType = skinType;
        }
        applyRecommendSkin();
        SkinManager.setViewTextColor(this.numText, 2131558997);
        SkinManager.setViewTextColor(this.sortText, 2131558997);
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
        com.baidu.adp.lib.popup.PopupHelper.dismissPopupWindow(this.sortPopupWindow, this.mPageContext.getPageActivity());
        if (this.sortChangedListener != null) {
            this.sortChangedListener.onSortChanged(sortType);
        }
    }

    /**
     * The panel and the popup window are guarded by separate null checks, so each is built once
     * and later calls reuse them with the same click handlers.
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
                    FrsGameLiveListView.this.onSortSelected(1);
                }
            });
            this.newSortText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrsGameLiveListView.this.onSortSelected(2);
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
            // or the back key close the popup, which then runs the dismiss listener.
            this.sortPopupWindow.setOutsideTouchable(true);
            this.sortPopupWindow.setFocusable(true);
            this.sortPopupWindow.setTouchable(true);
            this.sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    FrsGameLiveListView.this.onSortPopupDismiss();
                }
            });
        }
    }

    private void showSortPopup() {
        initSortPopup();
        // Skin resources are applied on every show, so the panel picks up any skin change made
        // since it was built.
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
        // The popup height read here is the value passed to setHeight above, not a measured size.
        int y = loc[1] - this.sortPopupWindow.getHeight();
        // Too close to the top of the screen: dismiss instead of showing
        if (y <= 50) {
            com.baidu.adp.lib.popup.PopupHelper.dismissPopupWindow(this.sortPopupWindow, this.mPageContext.getPageActivity());
            return;
        }
        // Left edge: the label's screen x minus half its width, minus a dimension resource; e.g. x
        // 600, width 100 and a 20px dimension give 600 - 50 - 20 = 530.
        int x = (loc[0] - (this.sortText.getWidth() / 2)) - this.mPageContext.getResources().getDimensionPixelSize(2131296353);
        // Top edge sits below the label: its screen y plus its height plus offsetY; e.g. y 300,
        // height 40 and offsetY 20 give 360.
        int y2 = offsetY + loc[1] + this.sortText.getHeight();
        com.baidu.adp.lib.popup.PopupHelper.showPopupWindowAtLocation(this.sortPopupWindow, this.rootView, 0, x, y2);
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

    public BdTypeListView getListView() {
        return this.listView;
    }

    public void setSortChangedListener(OnSortChangedListener listener) {
        this.sortChangedListener = listener;
    }

    /**
     * Dereferences listView, so initView must have run.
     */
    public void completePullRefresh() {
        this.listView.completePullRefresh();
    }

    /**
     * A null or empty list is ignored: the top info, the rows and the footer all keep their
     * previous state. Otherwise the top info follows showTopInfo and the footer text follows
     * hasMore.
     */
    public void updateData(List<ListItemData> datas, boolean showTopInfo, boolean hasMore) {
        if (datas != null && !ListUtils.isEmpty(datas)) {
            if (showTopInfo) {
                this.topInfoView.setVisibility(View.VISIBLE);
            } else {
                this.topInfoView.setVisibility(View.GONE);
            }
            this.liveAdapter.setDatas(datas);
            if (hasMore) {
                showLoadMoreHint();
            } else {
                showNoMoreData();
            }
        }
    }

    /**
     * Attaches the footer only while it has no parent, so repeated calls never add it twice, then
     * sets the load-more text and calls endLoadData.
     */
    public void showLoadMoreHint() {
        if (this.loadMoreView != null) {
            if (this.loadMoreView.getView().getParent() == null) {
                this.listView.setNextPage(this.loadMoreView);
            }
            this.loadMoreView.setText(this.mPageContext.getResources().getString(2131232429));
            this.loadMoreView.endLoadData();
        }
    }

    /**
     * Same attach step as showLoadMoreHint; only the text resource differs.
     */
    public void showNoMoreData() {
        if (this.loadMoreView != null) {
            if (this.loadMoreView.getView().getParent() == null) {
                this.listView.setNextPage(this.loadMoreView);
            }
            this.loadMoreView.setText(this.mPageContext.getResources().getString(2131232412));
            this.loadMoreView.endLoadData();
        }
    }

    /**
     * Attaches the footer if needed, then hides its empty view and puts it in the state set by
     * startLoadData rather than showing any text.
     */
    public void showLoadError() {
        if (this.loadMoreView != null) {
            if (this.loadMoreView.getView().getParent() == null) {
                this.listView.setNextPage(this.loadMoreView);
            }
            this.loadMoreView.hideEmptyView();
            this.loadMoreView.startLoadData();
        }
    }

    /**
     * One listener serves both reaching the list bottom and tapping the footer, so a tap runs the
     * same load path as scrolling; loadMoreView is dereferenced, so initView must have run.
     */
    public void setOnSrollToBottomListener(final BdListView.OnScrollToBottomListener listener) {
        this.listView.setOnSrollToBottomListener(listener);
        this.loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is captured at registration; a null one makes footer taps do
                // nothing.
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
        this.liveAdapter.setEventListener(eventListener);
    }
}
