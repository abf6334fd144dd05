/*
 * Builds the sub-tab list screen. The root layout holds an optional navigation bar, a top strip
 * (SortPanel) with the live count and a sort button, and a pull-to-refresh BdTypeListView fed by a
 * live-row adapter and a second adapter. The host drives it: setupHeader or setSortItems supply
 * sort choices, setLiveCount reveals the strip, and setData fills the list. Loading, refresh and
 * load-more views are attached and detached on demand. Sort picks flow from SortPanel's clicks to
 * the SubTabSelectListener set by setSelectListener, which both adapters also get for item clicks;
 * a distance sort first asks LocationHelper for a fix. Other methods use the list and pull view
 * directly and onDestroy nulls both, so it must be the last call.
 */
package com.baidu.tieba.ala.alasquare.subtablist.view;

import android.graphics.drawable.Drawable;
import android.location.Address;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.lib.popup.PopupHelper;
import com.baidu.adp.lib.location.LocationHelper;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.adp.widget.ListView.BdTypeListView;
import com.baidu.adp.widget.ListView.ListItemData;
import com.baidu.adp.widget.ListView.TypeAdapter;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.core.view.PbListView;
import com.baidu.tbadk.core.view.PullRefreshView;
import com.baidu.tbadk.loading.LoadingView;
import com.baidu.tbadk.loading.RefreshView;
import com.baidu.tieba.ala.alasquare.subtablist.adapter.SubListLiveAdapter;
import com.baidu.tieba.ala.alasquare.subtablist.adapter.SubListSecondAdapter;
import com.baidu.tieba.ala.alasquare.subtablist.data.SortTypeData;
import com.baidu.tieba.pluginAla.R;

import java.util.ArrayList;
import java.util.List;

public class SquareSubTabList {
    private LinearLayout noDataLayout;
    private final String LOCATION = "距离";
    /**
     * Only stored; onChangeSkinType re-skins its children on every call, whatever this value is.
     */
    private int skinType = -1;
    private LinearLayout rootLayout;
    private LinearLayout liveListLayout;
    private BdTypeListView mListView;
    private PbListView loadMoreView;
    private SortPanel sortPanel;
    private PullRefreshView mPullView;
    private LoadingView loadingView;
    private RefreshView refreshView;
    private TbPageContext mPageContext;
    private NavigationBar mNavigationBar;
    private View topInfoView;
    private BdUniqueId uniqueId = BdUniqueId.gen();
    private SubListLiveAdapter liveAdapter;
    private SubListSecondAdapter secondAdapter;
    private SubTabSelectListener listener;
    /**
     * The live adapter is registered first and the second adapter after it; the constructor passes
     * both to the list together.
     */
    private final List<TypeAdapter> mAdapters = new ArrayList();

    public SquareSubTabList(TbPageContext tbPageContext) {
        this.mPageContext = tbPageContext;
        this.rootLayout = (LinearLayout) LayoutInflater.from(this.mPageContext.getPageActivity()).inflate(R.layout.new_square_sub_list_layout, (ViewGroup) null);
        this.noDataLayout = (LinearLayout) LayoutInflater.from(this.mPageContext.getPageActivity()).inflate(R.layout.ala_sub_list_no_data, (ViewGroup) null);
        this.liveListLayout = (LinearLayout) this.rootLayout.findViewById(R.id.liveListLinearLayout);
        this.topInfoView = this.rootLayout.findViewById(R.id.sub_list_top_info);
        // topInfoView must be found first, because SortPanel looks up its count and sort views
        // inside it.
        this.sortPanel = new SortPanel(this.topInfoView);
        // The strip starts hidden. setLiveCount is what makes it visible again.
        this.sortPanel.setViewVisibility(View.GONE);
        this.mListView = (BdTypeListView) this.rootLayout.findViewById(R.id.list);
        this.mPullView = new PullRefreshView(this.mPageContext);
        this.mPullView.setTag(this.uniqueId);
        this.mListView.setPullRefresh(this.mPullView);
        // The load-more footer is created here but is only attached by showLoadMoreView.
        this.loadMoreView = new PbListView(this.mPageContext.getPageActivity());
        this.loadMoreView.createView();
        this.liveAdapter = new SubListLiveAdapter(this.mPageContext);
        this.liveAdapter.setFrom(2);
        this.secondAdapter = new SubListSecondAdapter(this.mPageContext);
        this.secondAdapter.setFrom(2);
        this.mAdapters.add(this.liveAdapter);
        this.mAdapters.add(this.secondAdapter);
        this.mListView.addAdapters(this.mAdapters);
    }

    public void setLiveListVisibility(int visibility) {
        this.liveListLayout.setVisibility(visibility);
    }

    public void removeLoadMoreView() {
        // Removing only when the footer has a parent skips a footer that was never attached or is
        // already gone.
        if (this.loadMoreView != null && this.loadMoreView.getView().getParent() != null) {
            this.mListView.removeFooterView(this.loadMoreView.getView());
        }
    }

    public void showLoadMoreView() {
        if (this.loadMoreView != null) {
            // A footer that already has a parent is not added again, so repeated calls just reset
            // its text and loading state.
            if (this.loadMoreView.getView().getParent() == null) {
                this.mListView.setNextPage(this.loadMoreView);
            }
            this.loadMoreView.setText(this.mPageContext.getResources().getString(2131232412));
            this.loadMoreView.showLoading();
        }
    }

    public void setLiveCount(int liveCount) {
        // Through SortPanel.setLiveNum this also makes the top strip visible.
        if (this.sortPanel != null) {
            this.sortPanel.setLiveNum(liveCount);
        }
    }

    public void onChangeSkinType(TbPageContext tbPageContext, int skinType) {
        // Each existing child view is re-skinned on every call, even when skinType is unchanged;
        // views not yet created are skipped.
        if (this.skinType != skinType) {
            this.skinType = skinType;
        }
        if (this.sortPanel != null) {
            this.sortPanel.updateSkin();
        }
        if (this.loadingView != null) {
            this.loadingView.onChangeSkinType();
        }
        if (this.mNavigationBar != null) {
            this.mNavigationBar.onChangeSkinType(tbPageContext, skinType);
        }
        if (this.loadMoreView != null) {
            this.loadMoreView.changeSkin(skinType);
        }
        if (this.refreshView != null) {
            this.refreshView.onChangeSkinType();
        }
        SkinManager.setBackgroundResource(this.rootLayout, 2131558931);
    }

    public View getRootView() {
        return this.rootLayout;
    }

    public void completePullRefresh() {
        this.mListView.completePullRefresh();
    }

    public void setData(List<ListItemData> list) {
        // A null or empty list is ignored and the list keeps its current rows, so this method
        // cannot clear the list.
        if (list != null && !ListUtils.isEmpty(list) && this.mListView != null) {
            this.mListView.setData(list);
        }
    }

    public BdTypeListView getListView() {
        return this.mListView;
    }

    public void showLoadingView() {
        if (this.mPageContext != null && this.rootLayout != null) {
            // Created lazily; hideLoadingView drops the instance, so the next show builds a new
            // one.
            if (this.loadingView == null) {
                this.loadingView = new LoadingView(this.mPageContext.getPageActivity(), this.mPageContext.getResources().getDimensionPixelSize(2131296398));
            }
            if (this.loadingView != null) {
                this.loadingView.attachView(this.rootLayout, true);
            }
        }
    }

    public void hideLoadingView() {
        if (this.loadingView != null) {
            this.loadingView.dettachView(this.rootLayout);
            this.loadingView = null;
        }
    }

    public void showRefreshView(String title, View.OnClickListener onClickListener, boolean showRefreshButton) {
        // The click listener is taken only when the view is created. While an earlier refresh view
        // is still held, a new listener passed here is not applied until hideRefreshView clears
        // it.
        if (this.refreshView == null) {
            this.refreshView = new RefreshView(this.mPageContext.getPageActivity(), onClickListener);
        }
        // Top margin, title and button state are applied on each call, so a held view picks up the
        // new values.
        this.refreshView.setTopMargin(this.mPageContext.getPageActivity().getResources().getDimensionPixelSize(2131296324));
        this.refreshView.setTitle(title);
        this.refreshView.attachView(this.rootLayout, false);
        if (showRefreshButton) {
            this.refreshView.showRefreshButton();
        } else {
            this.refreshView.hideRefreshButton();
        }
    }

    public void hideRefreshView() {
        // Nulling after detaching makes the next showRefreshView build a fresh view with the
        // listener it is given.
        if (this.refreshView != null) {
            this.refreshView.dettachView(this.rootLayout);
            this.refreshView = null;
        }
    }

    public void setOnScrollToBottomListener(BdListView.OnScrollToBottomListener scrollToBottomListener) {
        this.mListView.setOnSrollToBottomListener(scrollToBottomListener);
    }

    public void setListPullRefreshListener(PullRefreshView.OnPullRefreshListener refreshListener) {
        this.mPullView.setListPullRefreshListener(refreshListener);
    }

    public void setSelectListener(SubTabSelectListener subTabSelectListener) {
        this.listener = subTabSelectListener;
        // SortPanel reads the listener field directly when a sort is picked; the adapters are
        // handed the same listener for live item clicks.
        if (this.liveAdapter != null) {
            this.liveAdapter.setSelectListener(this.listener);
        }
        if (this.secondAdapter != null) {
            this.secondAdapter.setSelectListener(this.listener);
        }
    }

    public void onDestroy() {
        if (this.loadingView != null) {
            // The loading view is detached only if it is still attached, then released.
            if (this.loadingView.getAttachedView() != null) {
                this.loadingView.dettachView(this.rootLayout);
            }
            this.loadingView.release();
            this.loadingView = null;
        }
        if (this.mPullView != null) {
            // Listeners are cleared before the references are dropped, so these views no longer
            // hold callbacks into this screen.
            this.mPullView.setListPullRefreshListener(null);
            this.mPullView.setPullStateListener((PullRefreshView.PullStateListener) null);
            this.mPullView.setPullActionListener((PullRefreshView.PullActionListener) null);
            this.mPullView.release();
            this.mPullView = null;
        }
        if (this.mListView != null) {
            this.mListView.setOnSrollToBottomListener(null);
            this.mListView.setOnScrollListener(null);
            this.mListView.setRecyclerListener(null);
            this.mListView = null;
        }
    }

    /**
     * Title comes from title, falling back to entryName; with both empty the bar has no title. A
     * non-empty sort list goes to the panel, and showLabel goes to both adapters.
     */
    public void setupHeader(boolean showNavigationBar, List<String> list, String entryName, String title, boolean unusedFlag, boolean showLabel) {
        if (showNavigationBar) {
            this.mNavigationBar = new NavigationBar(this.mPageContext.getPageActivity());
            // The back button finishes the hosting activity.
            this.mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SquareSubTabList.this.mPageContext.getPageActivity().finish();
                }
            });
            if (!StringUtils.isNull(title)) {
                this.mNavigationBar.setCenterTextTitle(title);
            } else if (!StringUtils.isNull(entryName)) {
                this.mNavigationBar.setCenterTextTitle(entryName);
            }
            // Index 0 puts the bar above the list.
            this.rootLayout.addView(this.mNavigationBar, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            SkinManager.setBackgroundColor(this.mNavigationBar.getBottomLine(), 2131558926);
        }
        // A null or empty list leaves the sort panel as it was.
        if (!ListUtils.isEmpty(list)) {
            this.sortPanel.setSortData(list);
        }
        this.liveAdapter.setShowLabel(showLabel);
        this.secondAdapter.setShowLabel(showLabel);
    }

    public void setSortItems(List<String> list) {
        // Only the first non-empty list builds the popup; later lists replace the stored items,
        // but the popup keeps its first entries.
        if (!ListUtils.isEmpty(list)) {
            this.sortPanel.setSortData(list);
        }
    }

    /**
     * The top strip with the live count and the sort button. The button opens a popup that is
     * built once from the sort items. Tapping an item dismisses the popup and reports the choice;
     * items containing the distance text first request the device location. selectedSort holds the
     * last picked item, so the location callback can tell whether that item still applies.
     */
    private class SortPanel implements View.OnClickListener {
        View container;
        private LinearLayout popupContainer;
        private List<String> sortItems;
        private PopupWindow sortPopup;
        private String selectedSort;
        private TextView liveNumView = null;
        private TextView sortView = null;
        private boolean sortInitialized = false;
        /**
         * Reports a distance sort once a location arrives, passing latitude and longitude as
         * strings with needLocation set, then shows the choice on the sort button.
         */
        private LocationHelper.LocationCallback locationCallback = new LocationHelper.LocationCallback() {
            @Override
            public void onLocationResult(int errorCode, String message, Address address) {
                if (address != null) {
                    double latitude = address.getLatitude();
                    double longitude = address.getLongitude();
                    // A zero latitude or longitude counts as no fix, and the choice is dropped
                    // without a toast.
                    // A result that arrives after another sort was picked is also dropped.
                    if (latitude != 0.0d && longitude != 0.0d && SortPanel.this.selectedSort != null && SortPanel.this.selectedSort.contains("距离")) {
                        SortTypeData sortData = new SortTypeData();
                        sortData.type = SortPanel.this.selectedSort;
                        sortData.lat = String.valueOf(latitude);
                        sortData.lng = String.valueOf(longitude);
                        sortData.needLocation = true;
                        SquareSubTabList.this.listener.onSortTypeSelected(sortData);
                        SortPanel.this.sortView.setText(SortPanel.this.selectedSort);
                        return;
                    }
                    return;
                }
                // Without an address, the message, if there is one, is shown as a toast and
                // nothing is reported.
                if (!StringUtils.isNull(message)) {
                    SquareSubTabList.this.mPageContext.showToast(message);
                }
            }
        };

        public SortPanel(View view) {
            this.container = view;
            this.liveNumView = (TextView) this.container.findViewById(R.id.live_num);
            this.sortView = (TextView) this.container.findViewById(R.id.live_sort);
            // The sort button stays hidden until setSortData receives a non-empty first item.
            this.sortView.setVisibility(View.GONE);
            // The panel itself handles clicks from the sort button and from every popup item.
            this.sortView.setOnClickListener(this);
            updateSkin();
        }

        public void setViewVisibility(int visibility) {
            this.container.setVisibility(visibility);
        }

        public void setLiveNum(int liveCount) {
            if (this.liveNumView != null) {
                // Formats the count into the live-number string and shows the strip, undoing the
                // GONE set in the outer constructor.
                String liveNum = StringHelper.formatCount(liveCount);
                this.liveNumView.setText(SquareSubTabList.this.mPageContext.getPageActivity().getResources().getString(R.string.square_sub_live_num, liveNum));
                this.container.setVisibility(View.VISIBLE);
            }
        }

        private boolean isLocationEnabled() {
            // Only the system location provider setting is checked here; the fix itself is
            // requested separately.
            return UtilHelper.isSystemLocationProviderEnabled(SquareSubTabList.this.mPageContext.getPageActivity());
        }

        public void setSortData(List<String> list) {
            // Stored on every call, but the popup below is built only for the first non-empty
            // list.
            this.sortItems = list;
            if (!ListUtils.isEmpty(this.sortItems) && !this.sortInitialized) {
                this.sortInitialized = true;
                String firstItem = this.sortItems.get(0);
                // A null first item leaves the button hidden, yet the popup is still built.
                if (!StringUtils.isNull(firstItem)) {
                    this.sortView.setText(firstItem);
                    this.sortView.setVisibility(View.VISIBLE);
                }
                this.popupContainer = new LinearLayout(SquareSubTabList.this.mPageContext.getPageActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                this.popupContainer.setLayoutParams(layoutParams);
                SkinManager.setBackgroundResource(this.popupContainer, R.drawable.bg_ala_sub_list_sort_panel);
                this.popupContainer.setClipChildren(true);
                this.popupContainer.setOrientation(LinearLayout.VERTICAL);
                // One LayoutParams instance is shared by all item views, so each gets the same
                // fixed width and height.
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(SquareSubTabList.this.mPageContext.getResources().getDimensionPixelOffset(2131296321), SquareSubTabList.this.mPageContext.getResources().getDimensionPixelOffset(2131296488));
                for (int i = 0; i < this.sortItems.size(); i++) {
                    this.popupContainer.addView(makeTextView(this.sortItems.get(i)), itemLayoutParams);
                    // Divider between items, none after the last one
                    if (i != this.sortItems.size() - 1) {
                        // For three items this yields five children: item, divider, item, divider,
                        // item.
                        View divider = new View(SquareSubTabList.this.mPageContext.getPageActivity());
                        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SquareSubTabList.this.mPageContext.getPageActivity().getResources().getDimensionPixelSize(2131296274)));
                        SkinManager.setBackgroundResource(divider, 2131558922);
                        this.popupContainer.addView(divider);
                    }
                }
                // With a background set, outside-touchable plus focusable lets a tap outside
                // dismiss it.
                if (this.sortPopup == null) {
                    this.sortPopup = new PopupWindow(SquareSubTabList.this.mPageContext.getPageActivity());
                    this.sortPopup.setContentView(this.popupContainer);
                    this.sortPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    this.sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    this.sortPopup.setAnimationStyle(android.R.style.Animation_Dialog);
                    this.sortPopup.setBackgroundDrawable(SquareSubTabList.this.mPageContext.getResources().getDrawable(R.drawable.popup_window_transparent));
                    this.sortPopup.setOutsideTouchable(true);
                    this.sortPopup.setFocusable(true);
                    this.sortPopup.setTouchable(true);
                }
            }
        }

        private TextView makeTextView(String text) {
            TextView textView = new TextView(SquareSubTabList.this.mPageContext.getPageActivity());
            // Matches the pixel value from getDimension.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SquareSubTabList.this.mPageContext.getResources().getDimension(2131296370));
            textView.setText(text);
            // The tag carries the item text; onClick uses it to tell items from the sort button
            // and to read the chosen sort.
            textView.setTag(text);
            textView.setGravity(Gravity.CENTER);
            SkinManager.setBackgroundResource(textView, R.drawable.ala_sub_list_live_sort_text_selecor);
            SkinManager.setViewTextColor(textView, 2131558997);
            textView.setOnClickListener(this);
            return textView;
        }

        private void showSortPopup() {
            if (this.sortPopup != null) {
                int[] location = new int[2];
                this.sortView.getLocationOnScreen(location);
                // Example: a button at screen (600, 300), 100 px wide and 40 px tall, in a 120 px
                // tall parent gives a height of 80. The popup is then placed at y = 80 + 300 + 40
                // = 420, and at x = 600 − 50 minus an offset dimension.
                int height = ((View) this.sortView.getParent()).getHeight() - this.sortView.getHeight();
                int top = location[1];
                // The popup height was set to WRAP_CONTENT, which is -2, so getHeight returns -2
                // here and the test is top + 2 <= 50. The popup is dismissed instead of shown when
                // the button's top is at most 48 px from the top of the screen.
                if (top - this.sortPopup.getHeight() <= 50) {
                    PopupHelper.dismissPopupWindow(this.sortPopup, SquareSubTabList.this.mPageContext.getPageActivity());
                } else {
                    // Place the popup below the sort button, shifted left of it
                    PopupHelper.showPopupWindowAtLocation(this.sortPopup, SquareSubTabList.this.rootLayout, 0, (location[0] - (this.sortView.getWidth() / 2)) - SquareSubTabList.this.mPageContext.getResources().getDimensionPixelSize(2131296353), height + top + this.sortView.getHeight());
                    if (this.sortPopup != null) {
                        this.sortPopup.update();
                    }
                }
            }
        }

        public void updateSkin() {
            SkinManager.setViewTextColor(this.liveNumView, 2131558997);
            SkinManager.setViewTextColor(this.sortView, 2131558997);
            // The arrow sits to the right of the sort text and is fetched again so it follows the
            // skin.
            this.sortView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, SkinManager.getDrawable(R.drawable.icon_sub_list_arrow_n), (Drawable) null);
        }

        @Override
        public void onClick(View view) {
            if (view == this.sortView) {
                showSortPopup();
            } else if ((view instanceof TextView) && view.getTag() != null && (view.getTag() instanceof String) && !StringUtils.isNull((String) view.getTag())) {
                if (this.sortPopup != null) {
                    // The popup is dismissed before the listener check, so with no listener set a
                    // pick only closes it.
                    PopupHelper.dismissPopupWindow(this.sortPopup, SquareSubTabList.this.mPageContext.getPageActivity());
                }
                if (SquareSubTabList.this.listener != null) {
                    // Recorded before any location request, so the callback can check that it is
                    // still the current choice.
                    this.selectedSort = (String) view.getTag();
                    // Sorting by distance needs the device location first
                    if (this.selectedSort.contains("距离")) {
                        if (isLocationEnabled()) {
                            LocationHelper.getInstance().requestLocation(false, this.locationCallback);
                            return;
                        } else {
                            // With location off, a toast explains why and nothing is reported; the
                            // sort button keeps its old text.
                            SquareSubTabList.this.mPageContext.showToast(R.string.square_sub_list_no_shared_location);
                            return;
                        }
                    }
                    // Any other sort is reported at once with needLocation false and shown on the
                    // button.
                    SortTypeData sortData = new SortTypeData();
                    sortData.type = this.selectedSort;
                    sortData.needLocation = false;
                    SquareSubTabList.this.listener.onSortTypeSelected(sortData);
                    this.sortView.setText(this.selectedSort);
                }
            }
        }
    }
}
