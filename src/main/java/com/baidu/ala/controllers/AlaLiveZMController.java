/*
 * Runs an identity verification round trip. createNewVerify shows a cancelable progress dialog and
 * asks AlaLiveZMAuthenModel to create a verification. The model's reply reaches dataListener,
 * which dismisses the dialog and passes the returned biz URL to startAppForAuthen. doVerify then
 * opens that URL in an external app through its URI scheme, or, when no activity resolves the
 * scheme, shows a dialog that offers a download page. queryVerifyResult asks the model for the
 * outcome, which also comes back through dataListener; results go to the single OnVerifyListener
 * as events 1, 2 or 3, while mContext, mProgressDlg and mModel are shared across these callbacks
 * and release decides which of them to drop.
 */
package com.baidu.ala.controllers;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;

import com.baidu.adp.base.ActivityStackManager;
import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.ala.message.AlaZMCreateHttpResponseMessage;
import com.baidu.ala.message.AlaZMQueryResultHttpResponseMessage;
import com.baidu.ala.models.AlaLiveZMAuthenModel;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tieba.pluginAla.R;

import java.net.URLEncoder;
import java.util.List;

public class AlaLiveZMController {
    private TbPageContext<?> mContext;
    private OnVerifyListener mListener;
    private AlaLiveZMAuthenModel mModel;
    private ProgressDialog mProgressDlg;
    /**
     * While true, release only drops the context and keeps the dialog and model alive, so a
     * pending reply can still arrive; doVerify clears it and then finishes the release.
     */
    private boolean mAutoRelease = false;

    /**
     * mContext is always cleared, but the dialog and model are torn down only when mAutoRelease is
     * false. After a full release mModel stays null: queryVerifyResult becomes a no-op, and
     * createNewVerify must not be called again because the model is never recreated.
     */
    public void release() {
        this.mContext = null;
        if (!this.mAutoRelease) {
            if (this.mProgressDlg != null) {
                this.mProgressDlg.dismiss();
                this.mProgressDlg = null;
            }
            if (this.mModel != null) {
                this.mModel.release();
                this.mModel = null;
            }
        }
    }

    /**
     * Field initializers run before this body, so dataListener is already assigned when it is
     * handed to the model.
     */
    public AlaLiveZMController() {
        this.mModel = new AlaLiveZMAuthenModel();
        this.mModel.setListener(this.dataListener);
    }

    /**
     * If pageContext is null, it falls back to the page on top when that is a BaseActivity. Otherwise mContext
     * stays null and createVerify fails dereferencing it.
     */
    public void createNewVerify(TbPageContext<?> pageContext, boolean autoRelease) {
        // Both values are stored before createVerify because the dialog is built from mContext,
        // and the later reply reads mContext and mAutoRelease again.
        this.mAutoRelease = autoRelease;
        this.mContext = pageContext;
        if (this.mContext == null && (ActivityStackManager.getInstance().getCurrentActivity() instanceof BaseActivity)) {
            this.mContext = ((BaseActivity<?>) ActivityStackManager.getInstance().getCurrentActivity()).getPageContext();
        }
        createVerify();
    }

    private void createVerify() {
        // A dialog kept from an earlier call is shown again instead of building a second one;
        // after a reply or a cancel the field is null, so those paths build a fresh dialog with
        // cancelListener attached.
        if (this.mProgressDlg == null) {
            // Empty title, not indeterminate, cancelable true, so backing out of the dialog
            // triggers cancelListener.
            this.mProgressDlg = ProgressDialog.show(this.mContext.getPageActivity(), "", this.mContext.getString(R.string.ala_live_verify_zm_launch_message), false, true);
            this.mProgressDlg.setOnCancelListener(this.cancelListener);
        } else {
            this.mProgressDlg.show();
        }
        this.mModel.createZMAuthen();
    }

    /**
     * The reply arrives asynchronously in dataListener as event 1, carrying the model's result and
     * message.
     */
    public void queryVerifyResult(String certId) {
        if (this.mModel != null) {
            this.mModel.queryZMAuthenResult(certId);
        }
    }

    /**
     * dataListener calls this with mContext and the biz URL from a create reply.
     */
    public void startAppForAuthen(TbPageContext<?> pageContext, String bizUrl) {
        // With auto release the current top page is used instead of the given context
        if (this.mAutoRelease && (ActivityStackManager.getInstance().getCurrentActivity() instanceof BaseActivity)) {
            pageContext = ((BaseActivity<?>) ActivityStackManager.getInstance().getCurrentActivity()).getPageContext();
        }
        doVerify(pageContext, bizUrl);
    }

    private void doVerify(final TbPageContext<?> pageContext, final String bizUrl) {
        // Both branches report event 3: directly here when an app resolves the scheme, or later
        // from whichever dialog button is pressed.
        if (hasApplication()) {
            if (this.mListener != null) {
                this.mListener.onVerifyEvent(3, 0, null);
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            // The biz URL is percent-encoded so it travels as one query parameter of the scheme
            // URI.
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(bizUrl)));
            pageContext.getPageActivity().startActivity(intent);
        } else {
            // Alipay is not installed: offer to download it
            TbAlertDialog dialog = new TbAlertDialog(pageContext.getPageActivity());
            dialog.setNegativeButton(TbadkCoreApplication.getInst().getApplicationContext().getString(R.string.ala_live_verify_zm_negative), new TbAlertDialog.OnButtonClickListener() {
                public void onClick(TbAlertDialog clickedDialog) {
                    if (AlaLiveZMController.this.mListener != null) {
                        AlaLiveZMController.this.mListener.onVerifyEvent(3, 0, null);
                    }
                    clickedDialog.dismiss();
                }
            });
            dialog.setPositiveButton(TbadkCoreApplication.getInst().getApplicationContext().getString(R.string.ala_live_verify_zm_positive), new TbAlertDialog.OnButtonClickListener() {
                public void onClick(TbAlertDialog clickedDialog) {
                    if (AlaLiveZMController.this.mListener != null) {
                        AlaLiveZMController.this.mListener.onVerifyEvent(3, 0, null);
                    }
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://m.alipay.com"));
                    pageContext.getPageActivity().startActivity(intent);
                    // The page reference is dropped once the user leaves for the download page;
                    // the dialog is still dismissed through clickedDialog.
                    AlaLiveZMController.this.mContext = null;
                    clickedDialog.dismiss();
                }
            });
            dialog.setMessage(TbadkCoreApplication.getInst().getApplicationContext().getString(R.string.ala_live_verify_zm_download_and_install));
            dialog.create(pageContext).show();
        }
        // doVerify runs inside dataListener.onGetData, which still reports event 2 after
        // startAppForAuthen returns, so the release is posted to run after that callback finishes.
        // Clearing mAutoRelease first makes release tear down the dialog and model instead of only
        // dropping the context.
        if (this.mAutoRelease) {
            new Handler().post(new Runnable() {
                public void run() {
                    AlaLiveZMController.this.mAutoRelease = false;
                    AlaLiveZMController.this.release();
                }
            });
        }
    }

    /**
     * Asks the package manager for activities that handle a VIEW intent on the bare scheme; a null
     * or empty list means nothing can open the biz URL.
     */
    private boolean hasApplication() {
        PackageManager packageManager = TbadkCoreApplication.getInst().getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 64);
        if (queryIntentActivities == null || queryIntentActivities.size() <= 0) {
            return false;
        }
        return true;
    }

    public void setVerifyListener(OnVerifyListener onVerifyListener) {
        this.mListener = onVerifyListener;
    }

    /**
     * Serves both model requests. Any Throwable from dismiss is swallowed so the reply is still
     * processed, and the field is nulled either way so the next createVerify builds a new dialog.
     */
    private AlaLiveZMAuthenModel.OnDataListener dataListener = new AlaLiveZMAuthenModel.OnDataListener() {
        public void onGetData(long id, ResponsedMessage responsedMessage) {
            if (AlaLiveZMController.this.mProgressDlg != null) {
                try {
                    AlaLiveZMController.this.mProgressDlg.dismiss();
                } catch (Throwable ignored) {
                }
            }
            AlaLiveZMController.this.mProgressDlg = null;
            if (responsedMessage != null) {
                if (responsedMessage instanceof AlaZMCreateHttpResponseMessage) {
                    AlaZMCreateHttpResponseMessage alaZMCreateHttpResponseMessage = (AlaZMCreateHttpResponseMessage) responsedMessage;
                    // For a create reply the external step starts first, then event 2 carries the
                    // cert id and biz URL.
                    AlaLiveZMController.this.startAppForAuthen(AlaLiveZMController.this.mContext, alaZMCreateHttpResponseMessage.getBizUrl());
                    if (AlaLiveZMController.this.mListener != null) {
                        AlaLiveZMController.this.mListener.onVerifyEvent(2, alaZMCreateHttpResponseMessage.getCertId(), alaZMCreateHttpResponseMessage.getBizUrl());
                    }
                } else if (responsedMessage instanceof AlaZMQueryResultHttpResponseMessage) {
                    AlaZMQueryResultHttpResponseMessage alaZMQueryResultHttpResponseMessage = (AlaZMQueryResultHttpResponseMessage) responsedMessage;
                    if (AlaLiveZMController.this.mListener != null) {
                        AlaLiveZMController.this.mListener.onVerifyEvent(1, alaZMQueryResultHttpResponseMessage.getResult(), alaZMQueryResultHttpResponseMessage.getMsg());
                    }
                }
            }
        }
    };

    /**
     * Runs when the user cancels the progress dialog: the reference is dropped and the model is
     * told to cancel, and the listener gets no event for this.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialogInterface) {
            AlaLiveZMController.this.mProgressDlg = null;
            if (AlaLiveZMController.this.mModel != null) {
                AlaLiveZMController.this.mModel.cancel();
            }
        }
    };

    /**
     * eventType values: 1 carries the query result and its message, 2 the new cert id and biz URL,
     * and 3 is sent with value 0 and null info when the external app or download step is reached.
     */
    public interface OnVerifyListener {
        int VERIFY_EVENT_CLOSE = 3;
        int VERIFY_EVENT_CREATE_NEW = 2;
        int VERIFY_EVENT_QUERY_RESULT = 1;

        void onVerifyEvent(int eventType, long value, String info);
    }
}
