/*
 * Shows the fan family level description as a web page whose URL comes from sync settings; if that
 * URL is empty, no listeners are set and nothing loads. The three web view callbacks share two
 * flags: page start clears loadFailed and attaches the loading view, an error sets loadFailed and
 * shows the retry view, and page finish detaches the loading view and sets pageLoaded only on a
 * clean load. On retry, pageLoaded decides between asking the loaded page to reload itself through
 * a JavaScript call and loading the URL again.
 */
package com.baidu.tieba.fansfamily.description;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.hybrid.BridgeWebView;
import com.baidu.tbadk.core.view.NoNetworkView;
import com.baidu.tbadk.coreExtra.view.BaseWebView;
import com.baidu.tbadk.loading.LoadingView;
import com.baidu.tieba.pluginAla.R;

public class AlaFansFamilyLevelDescFragment extends BaseFragment {
    /**
     * Becomes true after the first clean load and is never cleared. From then on, a retry calls
     * window.reload_page() in the page instead of loading the URL.
     */
    private boolean pageLoaded;
    /**
     * Set by the error callback and read by the finish callback of the same load.
     */
    private boolean loadFailed;
    private String mUrl;
    private View mRootView;
    private LoadingView loadingView;
    private NoNetworkView noNetworkView;
    private BridgeWebView mWebView;

    public static AlaFansFamilyLevelDescFragment newInstance() {
        return new AlaFansFamilyLevelDescFragment();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mRootView = layoutInflater.inflate(R.layout.ala_fans_family_desc_tab_level_desc_layout, (ViewGroup) null);
        this.mRootView.setPadding(0, (int) getContext().getResources().getDimension(2131296483), 0, 0);
        this.noNetworkView = (NoNetworkView) this.mRootView.findViewById(R.id.ala_fans_family_desc_no_data_view);
        this.mWebView = (BridgeWebView) this.mRootView.findViewById(R.id.web_view);
        this.loadingView = new LoadingView(getPageContext().getPageActivity());
        this.loadingView.setSkinType(0);
        // Read once per view creation, so changes to the synced URL show only in a newly created
        // view.
        this.mUrl = AlaSyncSettings.getInstance().mSyncData.familyDescUrl;
        if (!TextUtils.isEmpty(this.mUrl)) {
            initWebView();
            loadWebUrl();
        }
        return this.mRootView;
    }

    private void initWebView() {
        this.mWebView.setVisibility(View.VISIBLE);
        this.mWebView.setOnPageStartedListener(new BaseWebView.OnPageStartedListener() {
            public void onPageStarted(WebView webView, String url) {
                // Cleared at every start, so a retry after an error can still end as a clean load.
                AlaFansFamilyLevelDescFragment.this.loadFailed = false;
                if (AlaFansFamilyLevelDescFragment.this.loadingView != null) {
                    AlaFansFamilyLevelDescFragment.this.loadingView.attachView(AlaFansFamilyLevelDescFragment.this.mRootView);
                }
            }
        });
        this.mWebView.setOnPageFinishedListener(new BaseWebView.OnPageFinishedListener() {
            // The network check keeps the error view showing when the page finished without a
            // connection or after a load error. Only otherwise does pageLoaded turn true.
            public void onPageFinished(WebView webView, String url) {
                if (AlaFansFamilyLevelDescFragment.this.loadingView != null) {
                    AlaFansFamilyLevelDescFragment.this.loadingView.dettachView(AlaFansFamilyLevelDescFragment.this.mRootView);
                }
                if (NetworkUtils.isNetworkAvailable() && !AlaFansFamilyLevelDescFragment.this.loadFailed) {
                    AlaFansFamilyLevelDescFragment.this.hideNetRefreshView(AlaFansFamilyLevelDescFragment.this.mRootView);
                    AlaFansFamilyLevelDescFragment.this.mWebView.setVisibility(View.VISIBLE);
                    AlaFansFamilyLevelDescFragment.this.pageLoaded = true;
                }
            }
        });
        this.mWebView.setOnReceivedErrorListener(new BaseWebView.OnReceivedErrorListener() {
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                if (AlaFansFamilyLevelDescFragment.this.loadingView != null) {
                    AlaFansFamilyLevelDescFragment.this.loadingView.dettachView(AlaFansFamilyLevelDescFragment.this.mRootView);
                }
                AlaFansFamilyLevelDescFragment.this.loadFailed = true;
                // The retry view's text is a fixed string resource, not the web view's error
                // description.
                AlaFansFamilyLevelDescFragment.this.showNetRefreshView(AlaFansFamilyLevelDescFragment.this.mRootView, TbadkCoreApplication.getInst().getString(2131232641), false);
            }
        });
    }

    private void loadWebUrl() {
        this.mWebView.loadUrl(this.mUrl);
    }

    private void reloadWebPage() {
        if (this.pageLoaded) {
            // Runs the page's own reload function rather than a full navigation. This works only
            // if the loaded page defines window.reload_page.
            this.mWebView.loadUrl("javascript:window.reload_page()");
        } else {
            this.mWebView.loadUrl(this.mUrl);
        }
    }

    @Override
    protected void onNetRefreshButtonClicked() {
        super.onNetRefreshButtonClicked();
        // Only called from the retry view, which appears only after the listeners from initWebView
        // were set, so mUrl is non-empty here.
        reloadWebPage();
    }

    @Override
    public void onChangeSkinType(int skinType) {
        super.onChangeSkinType(skinType);
        if (this.noNetworkView != null) {
            this.noNetworkView.onChangeSkinType(getPageContext(), skinType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the loading view in case the page was still loading when the fragment was
        // destroyed.
        if (this.loadingView != null) {
            this.loadingView.dettachView(this.mRootView);
        }
    }
}
