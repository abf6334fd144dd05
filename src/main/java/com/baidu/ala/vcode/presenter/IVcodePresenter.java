package com.baidu.ala.vcode.presenter;

import android.webkit.WebView;

/**
 * Handles the pages of the verification-code web view.
 */
public interface IVcodePresenter {
    void onPageFinished(WebView view, String url);

    /**
     * True when the URL was handled here and the web view must not load it.
     */
    boolean onUrlLoad(WebView view, String url);
}
