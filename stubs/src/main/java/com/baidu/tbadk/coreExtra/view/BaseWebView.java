// Stands in for the host app's web view: a plain WebView that tells its page listeners when a page starts, finishes
// or fails.
package com.baidu.tbadk.coreExtra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebView extends WebView {
    public interface OnPageStartedListener {
        void onPageStarted(WebView webView, String url);
    }

    public interface OnPageFinishedListener {
        void onPageFinished(WebView webView, String url);
    }

    public interface OnReceivedErrorListener {
        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);
    }

    private OnPageStartedListener pageStartedListener;
    private OnPageFinishedListener pageFinishedListener;
    private OnReceivedErrorListener receivedErrorListener;

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (pageStartedListener != null) {
                    pageStartedListener.onPageStarted(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageFinishedListener != null) {
                    pageFinishedListener.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (receivedErrorListener != null) {
                    receivedErrorListener.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
    }

    public void setOnPageStartedListener(OnPageStartedListener listener) {
        pageStartedListener = listener;
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        pageFinishedListener = listener;
    }

    public void setOnReceivedErrorListener(OnReceivedErrorListener listener) {
        receivedErrorListener = listener;
    }
}
