/*
 * Builds and drives a WebView-based verification-code screen inside an AlaVcodeDialog. The
 * constructor lays out the dialog and configures the web view, and dismisses the dialog if that
 * setup throws. The WebViewClient passes page events to an IVcodePresenter that arrives later
 * through setPresenter, which also resets the first-page flag. While the page loads, a
 * WaitingDialog is shown. A delayed runnable then swaps it for the web view, and onDestory must be
 * called to drop that pending runnable. The presenter talks back through runJsMethod, showToast
 * and the visibility toggles.
 */
package com.baidu.ala.vcode;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.adp.lib.util.BdLog;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.vcode.presenter.IVcodePresenter;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.view.WaitingDialog;
import com.baidu.tbadk.core.view.e;
import com.baidu.tbadk.coreExtra.view.BaseWebView;
import com.baidu.tieba.pluginAla.R;

public class AlaVcodeView
{
	private BaseActivity mContext;
	private BaseWebView mWebView = null;
	private View mBlackBackLayout = null;
	private View mPostThreadLoadingView = null;
	
	private WaitingDialog mWebLoadingDialog = null;
	private TextView mPostThreadLoadingText =null;
	private e mVcodeToast = null;
	
	private float mRatio;
	
	/**
	 * Set once a page counts as finished, so the delayed reveal and the presenter's onPageFinished
	 * are triggered from shouldOverrideUrlLoading at most once per presenter; setPresenter clears
	 * it.
	 */
	private boolean onPageFinishHasBeenCalled = false;
	
	private IVcodePresenter mPresenter ;
	
	public AlaVcodeView(AlaVcodeDialog vcodeDialog)
	{
		mContext = vcodeDialog.getBaseActivity();
		// initUI returns false only when web view setup throws; the dialog is then dismissed, and
		// later methods guard against mWebView being null.
		if(!initUI(vcodeDialog))
		{
			vcodeDialog.dismiss();
		}
	}
	
	/**
	 * Shows the web view, which also hides the waiting dialog; it is posted after the first
	 * overridden URL or through showWebViewDelay.
	 */
	private Runnable mShowWebViewRunnable = new Runnable() {
		
		@Override
		public void run()
		{
			if(mWebView != null)
			{
				showWebView(true);
			}
		}
	};

	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	private boolean initUI(AlaVcodeDialog vcodeDialog)
	{
		boolean bRet=true;	      	   
		vcodeDialog.setContentView(R.layout.ala_vcode_layout);
		mBlackBackLayout = (View)vcodeDialog.findViewById(R.id.ala_vcode_black_back);
		
		mPostThreadLoadingView = vcodeDialog.findViewById(R.id.light_loading_view);
		mPostThreadLoadingText = (TextView) mPostThreadLoadingView.findViewById(R.id.text);
		mPostThreadLoadingText.setText(mContext.getResources().getString(R.string.pulish_item_normal_loading_text));
		mVcodeToast = new e();
		mVcodeToast.bXF = 1000;
		if(mWebView == null)
		{
			try {
				mWebView = (BaseWebView)vcodeDialog.findViewById(R.id.vcode_webview);
				mWebView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
				
				WebSettings wsettings = mWebView.getSettings();
				wsettings.setJavaScriptEnabled(true);
				mWebView.setWebViewClient(new WebViewClient(){
					
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url)
					{
						boolean ret = false;
						// URLs that StringUtils.isNull rejects skip the presenter, and the method
						// returns false for them.
						if(!StringUtils.isNull(url))
						{
							// the first loaded url counts as a finished page
							if(!onPageFinishHasBeenCalled)
							{
								onPageFinishHasBeenCalled = true;
								// The reveal is scheduled 500 ms after the first navigation rather
								// than done at once.
								com.baidu.adp.lib.g.e.iB().postDelayed(mShowWebViewRunnable, 500);
								if(mPresenter != null)
								{
									mPresenter.onPageFinished(view, url);
								}
							}
						
							if(mPresenter != null)
							{
								// The presenter's answer is returned to the WebView, where true
								// means the URL is treated as handled and is not loaded.
								ret = mPresenter.onUrlLoad(view, url);
							}
						}
						return ret;
					}
					
					@Override
					public void onPageFinished(WebView view, String url)
					{
						super.onPageFinished(view, url);
						// A real page finish also sets the flag, so a URL that loads after it no
						// longer schedules the reveal.
						onPageFinishHasBeenCalled = true;
						if(mPresenter != null)
						{
							mPresenter.onPageFinished(view, url);
						}
					}
					
					@Override
					public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
					{
						super.onReceivedError(view, errorCode, description, failingUrl);
						// A load error hides the waiting dialog, shows a failure toast and
						// finishes the whole activity, not only the dialog.
						showWebLoadingView(false);
						mContext.showToast(R.string.ala_vcode_get_vcode_failed);
						mContext.finish();
					}
				});
				
			} catch (Exception e) {
				BdLog.e(e.getMessage());
				// Each failed setup adds one to the application-wide crash count kept by
				// TbadkCoreApplication.
				TbadkCoreApplication.getInst().setNewVcodeWebviewCrashCount(TbadkCoreApplication.getInst().getNewVcodeWebviewCrashCount() + 1);
				bRet =false;
			}
		}
		
		return bRet;
	}
	
	public void setPresenter(IVcodePresenter presenter)
	{
		this.mPresenter = presenter;
		// Clearing the flag lets the next non-null URL schedule the reveal again and report a
		// finished page to the new presenter.
		onPageFinishHasBeenCalled = false;
	}
	
	public void setRatio(float ratio)
	{
		mRatio = ratio;
	}
	
	public void showPostThreadLoadingView(boolean bShow)
	{
		if(mPostThreadLoadingView != null)
		{
			if(bShow){
				mPostThreadLoadingView.setVisibility(View.VISIBLE);
			}else{
				mPostThreadLoadingView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 显示toast
	 * @param isSuc:true 显示成功提示，反之，失败提示
	 * @param msg
	 */
	public void showToast(boolean isSuc, String msg){
		if(isSuc){
			mVcodeToast.i(msg);
		}
		else{
			mVcodeToast.j(msg);
		}
	}
	
	public WebView getWebView()
	{
		return mWebView;
	}
	
	/**
	 * 执行js函数
	 * @param methodName:函数名
	 * @param params:执行参数，如果是多个，需要用逗号分隔
	 */
	public void runJsMethod(String methodName, String params){
		if(mWebView != null){
			// params are inserted as raw text, so callers must quote string arguments themselves;
			// methodName "done" with params "1,'ok'" gives javascript:window.done(1,'ok').
			String url = "javascript:window." + methodName + "(" + params + ")";
			mWebView.loadUrl(url);
		}
	}

	public void onDestory()
	{
		// Removes any reveal still pending from a page load or from showWebViewDelay.
		com.baidu.adp.lib.g.e.iB().removeCallbacks(mShowWebViewRunnable);
	}
	
	public BaseActivity getContext()
	{
		return mContext;
	}
	
	public void showWebView(boolean show)
	{
		// The waiting dialog always takes the opposite state, and it is toggled even when mWebView
		// is null.
		showWebLoadingView(!show);
		if(mWebView == null) return;
		
		if(show)
		{
			mWebView.setVisibility(View.VISIBLE);
		}
		else
		{
			mWebView.setVisibility(View.GONE);
		}
	}

	public void showWebViewDelay(int delay)
	{
		// Each call posts another run of the same runnable; onDestory removes every pending one.
		com.baidu.adp.lib.g.e.iB().postDelayed(mShowWebViewRunnable, delay);
	}

	private void showWebLoadingView(boolean show)
	{
		// The dialog is created on first use; cancelling it finishes the activity.
		if(mWebLoadingDialog == null)
		{
			mWebLoadingDialog = new WaitingDialog(mContext.getPageContext());
			mWebLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					mContext.finish();
				}
			});
		}
		mWebLoadingDialog.setDialogVisible(show);
	}
}
