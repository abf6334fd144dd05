/*
 * Wraps the push switch screen's root view. The constructor finds the navigation bar, no-network
 * view and list, attaches a loading view and adds a load-more footer. When the list scrolls to the
 * bottom, the footer shows loading text and the registered ScrollToBottomListener is told, so the
 * activity can fetch more. The activity then calls setAdapter, dismissLoading and hideLoadMore as
 * data arrives, and onChangeSkinType restyles every part for a new skin.
 */
package com.baidu.tieba.ala.personcenter.livepush;

import android.view.View;

import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.core.view.NoNetworkView;
import com.baidu.tbadk.loading.LoadingView;
import com.baidu.tieba.AppResIds;

public class PushSwitchPage {

    private AlaLivePushSwitchActivity activity;
    private TbPageContext mContext;
    private View mRootView;
    private NavigationBar mNavigationBar;
    private ScrollToBottomListener scrollListener;

    private BdListView listView;
    private com.baidu.tbadk.mvc.view.LoadMoreView nextPageHolder;
    private NoNetworkView noNetworkView;
    private LoadingView loadingHelper;


    public PushSwitchPage(AlaLivePushSwitchActivity activity, TbPageContext activityPageContext, View rootView) {
        this.activity = activity;
        this.mRootView = rootView;
        this.mContext = activityPageContext;
        initViews();
    }

    /**
     * The views are looked up in mRootView, so the root passed to the constructor must already
     * hold these ids.
     */
    private void initViews() {
        mNavigationBar = (NavigationBar) mRootView.findViewById(AppResIds.id.ala_person_center_push_switch_navigation_bar);
        mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        mNavigationBar.setTitleText(mContext.getString(AppResIds.string.ala_live_push_switch_layout_title));
        mNavigationBar.showBottomLine(true);

        noNetworkView = (NoNetworkView) mRootView.findViewById(AppResIds.id.ala_person_center_push_switch_no_network_view);
        loadingHelper = new LoadingView(mContext.getPageActivity());
        // The loading view is attached during construction and stays until dismissLoading detaches
        // it.
        loadingHelper.attachView(mRootView, false);
        listView = (BdListView) mRootView.findViewById(AppResIds.id.ala_person_center_push_switch_list);
        nextPageHolder = new com.baidu.tbadk.mvc.view.LoadMoreView(activity);
        nextPageHolder.createView();
        this.listView.setNextPage(nextPageHolder);
        // The footer is put into its loading state as soon as it is attached to the list.
        this.nextPageHolder.startLoadData();
        this.listView.setOnSrollToBottomListener(new BdListView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // The footer text changes even when no listener is set.
                PushSwitchPage.this.nextPageHolder.setText(AppResIds.string.loading);
                if (scrollListener != null) {
                    scrollListener.onScrollToBottom();
                }
            }
        });
    }

    /**
     * If this is never set or is null, scrolling to the bottom only changes the footer text.
     */
    public void setScrollListener(ScrollToBottomListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setAdapter(PushSwitchAdapter listAdapter) {
        listView.setAdapter(listAdapter);
    }

    public void dismissLoading() {
        // Detaches from the same root view it was attached to in initViews.
        loadingHelper.detachView(mRootView);
    }

    public void onChangeSkinType(int skinTag) {
        mNavigationBar.onChangeSkinType(mContext, skinTag);
        // The title text colour is set as a selector from the two colour resources after the bar's
        // own skin change.
        SkinManager.setViewTextColorSelector(mNavigationBar.mTextTitle, AppResIds.color.cp_cont_b, AppResIds.color.s_navbar_title_color);
        if (loadingHelper != null) {
            loadingHelper.onChangeSkinType();
        }
        SkinManager.setBackgroundColor(listView, AppResIds.color.common_color_10019);
        noNetworkView.onChangeSkinType(mContext, skinTag);
        nextPageHolder.onChangeSkinType(mContext, skinTag);
    }

    public void hideLoadMore() {
        // Hides the footer, and nothing in this class shows it again.
        nextPageHolder.hide();
    }

    /**
     * Lets the activity react when the list reaches its bottom, after the footer text has changed.
     */
    public interface ScrollToBottomListener {
        public void onScrollToBottom();
    }
}
