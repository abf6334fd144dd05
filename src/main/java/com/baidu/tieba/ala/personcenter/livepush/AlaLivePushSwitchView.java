/*
 * Holds the page's widgets: a navigation bar with a back button and title, a no-network view, a
 * loading overlay and a list with a next-page footer. The constructor wires all of them and
 * attaches the loading overlay at once. The activity then supplies the adapter and scroll
 * listener, calls dismissLoading after each load result, and calls hideNextPage when no more pages
 * exist. Reaching the bottom of the list switches the footer to loading text before asking the
 * listener for more.
 */
package com.baidu.tieba.ala.personcenter.livepush;

import android.view.View;

import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.core.view.NoNetworkView;
import com.baidu.tbadk.loading.LoadingView;
import com.baidu.tbadk.mvc.view.NextPageView;
import com.baidu.tieba.pluginAla.R;

public class AlaLivePushSwitchView {
    private AlaLivePushSwitchActivity activity;
    private BdListView listView;
    private LoadingView loadingView;
    private NavigationBar mNavigationBar;
    private TbPageContext mContext;
    private View mRootView;
    private NoNetworkView noNetworkView;
    private NextPageView nextPageView;
    /**
     * Set after construction, so the scroll handler checks it for null.
     */
    private ScrollToBottomListener scrollListener;

    public interface ScrollToBottomListener {
        void onScrollToBottom();
    }

    public AlaLivePushSwitchView(AlaLivePushSwitchActivity activity, TbPageContext mContext, View root) {
        this.activity = activity;
        this.mRootView = root;
        this.mContext = mContext;
        initViews();
    }

    private void initViews() {
        this.mNavigationBar = (NavigationBar) this.mRootView.findViewById(R.id.ala_person_center_push_switch_navigation_bar);
        this.mNavigationBar.addSystemImageButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
        this.mNavigationBar.setTitleText(this.mContext.getString(R.string.ala_live_push_switch_layout_title));
        this.mNavigationBar.showBottomLine(true);
        this.noNetworkView = (NoNetworkView) this.mRootView.findViewById(R.id.ala_person_center_push_switch_no_network_view);
        this.loadingView = new LoadingView(this.mContext.getPageActivity());
        // Attached during construction, the overlay stays until the first load result calls
        // dismissLoading.
        this.loadingView.attachView(this.mRootView, false);
        this.listView = (BdListView) this.mRootView.findViewById(R.id.ala_person_center_push_switch_list);
        this.nextPageView = new NextPageView(this.activity);
        this.nextPageView.createView();
        // The footer is created before it is handed to the list, then reset to its initial state.
        this.listView.setNextPage(this.nextPageView);
        this.nextPageView.resetState();
        this.listView.setOnSrollToBottomListener(new BdListView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // Shows loading text first; if the activity finds no more pages, it hides the
                // footer right away.
                AlaLivePushSwitchView.this.nextPageView.setLoadingText(R.string.load_content);
                if (AlaLivePushSwitchView.this.scrollListener != null) {
                    AlaLivePushSwitchView.this.scrollListener.onScrollToBottom();
                }
            }
        });
    }

    public void setScrollToBottomListener(ScrollToBottomListener listener) {
        this.scrollListener = listener;
    }

    public void setAdapter(PushSwitchAdapter adapter) {
        this.listView.setAdapter(adapter);
    }

    public void dismissLoading() {
        // The activity calls this on every load result, including later pages and failures, not
        // only the first.
        this.loadingView.dettachView(this.mRootView);
    }

    public void onChangeSkinType(int skinStyle) {
        this.mNavigationBar.onChangeSkinType(this.mContext, skinStyle);
        SkinManager.setViewTextColors(this.mNavigationBar.mTextTitle, R.color.cp_cont_b, R.color.cp_cont_j);
        if (this.loadingView != null) {
            this.loadingView.onChangeSkinType();
        }
        SkinManager.setBackgroundColor(this.listView, R.color.cp_bg_line_d);
        this.noNetworkView.onChangeSkinType(this.mContext, skinStyle);
        this.nextPageView.onChangeSkinType(this.mContext, skinStyle);
    }

    public void hideNextPage() {
        this.nextPageView.hide();
    }
}
