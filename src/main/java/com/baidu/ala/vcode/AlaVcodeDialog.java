/*
 * Shows a verification-code web page in a dialog and turns the page's answer into a new post
 * attempt. show loads the code page from the WriteData given to initData. The presenter catches
 * the page's finish URL, reads the code and its MD5, and hands them on, either to the listener or
 * to a lazily made AlaVcodeModel that posts the WriteData again. The model's result closes the
 * dialog on success, or reloads the page for a new picture when the code was wrong.
 */
package com.baidu.ala.vcode;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;

import com.baidu.ala.vcode.model.AlaVcodeModel;
import com.baidu.ala.vcode.presenter.IVcodePresenter;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.coreExtra.data.WriteData;

/**
 * Asks for a verification code in a web page: the code picture URL of the post's WriteData. The
 * page gives the answer by loading "vcode://finish?vcode=...&vcode_md5=...". The answer goes to the
 * listener, which sends its post again with it; with no listener the WriteData is posted with the
 * code by AlaVcodeModel.
 */
public class AlaVcodeDialog extends Dialog {
    private final BaseActivity<?> mActivity;
    private final AlaVcodeView mVcodeView;
    private WriteData mWriteData;
    private OnVCodeWriteFinished mListener;
    /**
     * Made on the first answer that arrives with no listener, then reused with its callback for
     * every later attempt.
     */
    private AlaVcodeModel mVcodeModel;

    public interface OnVCodeWriteFinished {
        void onFinished(String vcode, String vcodeMd5);
    }

    private final IVcodePresenter mPresenter = new IVcodePresenter() {
        @Override
        public void onPageFinished(WebView view, String url) {
            AlaVcodeDialog.this.mVcodeView.showPostThreadLoadingView(false);
        }

        @Override
        public boolean onUrlLoad(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if (!"vcode".equals(uri.getScheme()) || !"finish".equals(uri.getHost())) {
                return false;
            }
            String vcode = uri.getQueryParameter("vcode");
            String vcodeMd5 = uri.getQueryParameter("vcode_md5");
            // A finish URL without vcode_md5 falls back to the MD5 already in the WriteData.
            if (vcodeMd5 == null && AlaVcodeDialog.this.mWriteData != null) {
                vcodeMd5 = AlaVcodeDialog.this.mWriteData.getVcodeMD5();
            }
            AlaVcodeDialog.this.mVcodeView.showPostThreadLoadingView(true);
            onVCodeWritten(vcode, vcodeMd5);
            // Returning true keeps the web view from loading the vcode URL itself.
            return true;
        }
    };

    public AlaVcodeDialog(BaseActivity<?> activity) {
        super(activity);
        this.mActivity = activity;
        this.mVcodeView = new AlaVcodeView(this);
        this.mVcodeView.setPresenter(this.mPresenter);
    }

    public BaseActivity getBaseActivity() {
        return this.mActivity;
    }

    /**
     * Must run before show for the page to load, since refreshVCode reads the code URL from this
     * WriteData.
     */
    public void initData(WriteData writeData, String vcodeType) {
        this.mWriteData = writeData;
        if (writeData != null) {
            writeData.setVcodeType(vcodeType);
        }
    }

    public void setOnWriteFinishedListener(OnVCodeWriteFinished listener) {
        this.mListener = listener;
    }

    @Override
    public void show() {
        super.show();
        refreshVCode();
    }

    /**
     * Loads the code page again, for a new picture after a wrong answer.
     */
    public void refreshVCode() {
        WebView webView = this.mVcodeView.getWebView();
        if (webView != null && this.mWriteData != null && this.mWriteData.getVcodeUrl() != null) {
            // The web view is hidden while the page loads; with no web view, WriteData or code URL
            // nothing is reloaded.
            this.mVcodeView.showPostThreadLoadingView(false);
            this.mVcodeView.setPresenter(this.mPresenter);
            this.mVcodeView.showWebView(false);
            webView.loadUrl(this.mWriteData.getVcodeUrl());
        }
    }

    private void onVCodeWritten(String vcode, String vcodeMd5) {
        // With a listener the answer is only passed on; the dialog stays open and the loading view
        // shown by onUrlLoad stays up.
        if (this.mListener != null) {
            this.mListener.onFinished(vcode, vcodeMd5);
            return;
        }
        if (this.mWriteData == null) {
            dismiss();
            return;
        }
        // The model posts the WriteData with these two values set.
        this.mWriteData.setVcode(vcode);
        this.mWriteData.setVcodeMD5(vcodeMd5);
        if (this.mVcodeModel == null) {
            this.mVcodeModel = new AlaVcodeModel(this.mActivity.getPageContext());
            this.mVcodeModel.setOnPostWriteNewCallback(new AlaVcodeModel.OnPostWriteNewCallback() {
                @Override
                public void callback(boolean isSucc, AlaVcodeModel.PostWriteCallBackData data, com.baidu.tbadk.coreExtra.data.x vcodeMsg, WriteData writeData) {
                    AlaVcodeDialog.this.mVcodeView.showPostThreadLoadingView(false);
                    if (isSucc) {
                        AlaVcodeDialog.this.mVcodeView.showToast(true, data.getErrorString());
                        dismiss();
                    } else if (vcodeMsg != null) {
                        // A wrong code: the model has put the new picture into the WriteData.
                        AlaVcodeDialog.this.mVcodeView.showToast(false, data.getErrorString());
                        refreshVCode();
                    } else if (data != null) {
                        AlaVcodeDialog.this.mVcodeView.showToast(false, data.getErrorString());
                    }
                }
            });
        }
        // The WriteData is set again on each attempt, as initData may have replaced it since the
        // model was made.
        this.mVcodeModel.setWriteData(this.mWriteData);
        this.mVcodeModel.startPostWrite();
    }

    @Override
    public void dismiss() {
        // AlaVcodeView dismisses the dialog from its constructor when the web view fails.
        if (this.mVcodeView != null) {
            // When dismiss runs from inside the AlaVcodeView constructor, mVcodeView is still
            // unassigned, which is why the null check comes first.
            this.mVcodeView.onDestory();
        }
        super.dismiss();
    }
}
