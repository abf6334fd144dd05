/*
 * Shows the home page of a live question game, loads its data through a controller, and routes
 * user taps to web pages, a share dialog, an invite-code dialog or the live room. Load results
 * come back through the data callback, which hides the loading view and rebinds the view. When the
 * game has started and entry is allowed, it also schedules a single automatic entry into the live
 * room two seconds later on the main thread. Invite-code submissions go from the dialog callback
 * into the controller and return through the action callbacks. The lifecycle methods decode the
 * background bitmap on start, release it on stop, and pass start and stop on to the controller.
 */
package com.baidu.tieba.ala.question.home.mvc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.lib.util.BdLog;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.browser.BrowserHelper;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.ShareDialogConfig;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tbadk.core.util.StatItem;
import com.baidu.tbadk.coreExtra.share.ShareItem;
import com.baidu.tieba.R;
import com.baidu.tieba.ala.question.home.data.AlaQuestionHomeData;
import com.baidu.tieba.ala.question.live.AlaQuestionLiveRoomActivity;

import java.net.URLEncoder;

public class AlaQuestionHomeActivity extends BaseActivity<AlaQuestionHomeActivity> {
    /**
     * Decoded in onStart and recycled in onStop, so it is non-null only while the activity is
     * started; null tells the next onStart to decode it again.
     */
    private Bitmap backgroundBitmap;
    private HomeDataController dataController;
    private HomeReporter reporter;
    private HomeView homeView = null;
    private InviteDialog inviteDialog = null;
    /**
     * Set once the live room is launched; onResume reads it to decide whether to reload home data.
     */
    private boolean enteredLiveRoom = false;
    /**
     * Makes repeated loads, such as the reload in onResume, post the delayed auto-enter at most
     * once; finish also sets it to true to block any later post.
     */
    private boolean autoEnterScheduled = false;
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread, where launching the
     * live room and touching views is allowed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable autoEnterRunnable = new Runnable() {
        @Override
        public void run() {
            // Reuses the manual entry path, so the network check, the null checks and the removal
            // of its own pending copy also apply to automatic entry.
            AlaQuestionHomeActivity.this.viewCallback.onEnterLiveRoom();
        }
    };
    private HomeDataController.DataCallback dataCallback = new HomeDataController.DataCallback() {
        @Override
        public void onDataLoaded(AlaQuestionHomeData alaQuestionHomeData) {
            // Hides the loading view shown by onCreate or onRetry before the data is bound.
            AlaQuestionHomeActivity.this.hideLoadingView(AlaQuestionHomeActivity.this.homeView.getRootView());
            AlaQuestionHomeActivity.this.homeView.bindData(alaQuestionHomeData);
            // Example: a first load that reports started and enterable posts the runnable with a
            // 2000 ms delay; a later load sees autoEnterScheduled already true and posts nothing
            // more.
            if (alaQuestionHomeData.isStarted() && alaQuestionHomeData.canEnter() && !AlaQuestionHomeActivity.this.autoEnterScheduled) {
                AlaQuestionHomeActivity.this.autoEnterScheduled = true;
                AlaQuestionHomeActivity.this.handler.postDelayed(AlaQuestionHomeActivity.this.autoEnterRunnable, 2000L);
            }
        }

        @Override
        public void onDataError(String message, int code) {
            AlaQuestionHomeActivity.this.hideLoadingView(AlaQuestionHomeActivity.this.homeView.getRootView());
            AlaQuestionHomeActivity.this.showToast(message, true);
        }

        @Override
        public void onActionSuccess(String message) {
            AlaQuestionHomeActivity.this.showToast(message, true);
            if (AlaQuestionHomeActivity.this.inviteDialog != null) {
                AlaQuestionHomeActivity.this.inviteDialog.onInviteSuccess();
            }
            // Rebinds from the controller's current data rather than from a passed value, so the
            // view shows the controller's state after the action.
            AlaQuestionHomeActivity.this.homeView.bindData(AlaQuestionHomeActivity.this.dataController.getHomeData());
        }

        @Override
        public void onActionError(String message, int code) {
            AlaQuestionHomeActivity.this.showToast(message, true);
            if (AlaQuestionHomeActivity.this.inviteDialog != null) {
                AlaQuestionHomeActivity.this.inviteDialog.onInviteError(message);
            }
            AlaQuestionHomeActivity.this.homeView.bindData(AlaQuestionHomeActivity.this.dataController.getHomeData());
        }
    };
    private HomeView.ViewCallback viewCallback = new HomeView.ViewCallback() {
        @Override
        public void onRetry() {
            // A controller exists only when onCreate got past the login check; otherwise it stays
            // null and retry does nothing.
            if (AlaQuestionHomeActivity.this.dataController != null) {
                AlaQuestionHomeActivity.this.showLoadingView(AlaQuestionHomeActivity.this.homeView.getRootView(), false);
                AlaQuestionHomeActivity.this.dataController.loadHomeData();
            }
        }

        @Override
        public void onEnterLiveRoom() {
            // Without network only a toast is shown and nothing is launched.
            if (!NetworkUtils.isNetworkAvailable()) {
                AlaQuestionHomeActivity.this.showToast(R.string.neterror);
            } else if (AlaQuestionHomeActivity.this.dataController != null) {
                AlaQuestionHomeData homeData = AlaQuestionHomeActivity.this.dataController.getHomeData();
                // Entry needs loaded data, because every launch argument comes from it.
                if (homeData != null) {
                    TiebaStatic.log(new StatItem("c12919"));
                    // Cancels a still-pending auto-enter, so a manual tap followed by the timer
                    // does not launch the live room twice.
                    AlaQuestionHomeActivity.this.handler.removeCallbacks(AlaQuestionHomeActivity.this.autoEnterRunnable);
                    AlaQuestionHomeActivity.this.enteredLiveRoom = true;
                    AlaQuestionLiveRoomActivity.launch(AlaQuestionHomeActivity.this.getPageContext().getPageActivity(), homeData.getGuessId(), homeData.getLiveInfo(), homeData.getRevivalCardNum(), homeData.getExtData(), homeData.getAdInfo(), homeData.isDelayCommit());
                }
            }
        }

        @Override
        public void onAccountBalanceClick() {
            TiebaStatic.log(new StatItem("c12917"));
            BrowserHelper.openUrl(AlaQuestionHomeActivity.this.getPageContext().getPageActivity(), "https://forum.example/mo/q/cash/accountBalancePage?nonavigationbar=1");
        }

        @Override
        public void onRuleClick() {
            TiebaStatic.log(new StatItem("c12921"));
            BrowserHelper.openUrl(AlaQuestionHomeActivity.this.getPageContext().getPageActivity(), "https://cdn.example/cms/fe/rule.html?noshare=1");
        }

        @Override
        public void onRankListClick() {
            TiebaStatic.log(new StatItem("c12918"));
            BrowserHelper.openUrl(AlaQuestionHomeActivity.this.getPageContext().getPageActivity(), "https://forum.example/mo/q/cash/rankList?nonavigationbar=1");
        }

        @Override
        public void onShareClick() {
            // Builds the share link from a fixed base with share_type=1. It then appends the
            // URL-encoded account name when there is one and the guess id when it is positive. For
            // example, account "a b" and guess id 42 add "&user_name=a+b&guess_id=42".
            TiebaStatic.log(new StatItem("c12915"));
            ShareItem shareItem = new ShareItem();
            shareItem.extData = AlaQuestionHomeActivity.this.dataController.getHomeData().getExtData();
            String currentAccountName = TbadkCoreApplication.getCurrentAccountName();
            if (currentAccountName != null) {
                currentAccountName = URLEncoder.encode(currentAccountName);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("https://forum.example/mo/q/cash/share?");
            sb.append("share_type=1");
            if (currentAccountName != null) {
                sb.append("&user_name=" + currentAccountName);
            }
            long guessId = AlaQuestionHomeActivity.this.dataController.getHomeData().getGuessId();
            if (guessId > 0) {
                sb.append("&guess_id=" + guessId);
            }
            shareItem.linkUrl = sb.toString();
            ShareDialogConfig shareDialogConfig = new ShareDialogConfig(AlaQuestionHomeActivity.this.getPageContext().getPageActivity(), shareItem, false);
            shareDialogConfig.mIsShowSlumdogMillionaireShare = true;
            // The dialog is opened by sending a custom message that carries the config through the
            // message manager, not by a direct call.
            MessageManager.getInstance().sendMessage(new CustomMessage(2001276, shareDialogConfig));
        }

        @Override
        public void onInviteCodeClick() {
            TiebaStatic.log(new StatItem("c12920"));
            // Created lazily on the first tap and then reused with its callback and view; onResume
            // refreshes it only once it exists.
            if (AlaQuestionHomeActivity.this.inviteDialog == null) {
                AlaQuestionHomeActivity.this.inviteDialog = new InviteDialog(AlaQuestionHomeActivity.this.getPageContext());
                AlaQuestionHomeActivity.this.inviteDialog.setInviteCallback(AlaQuestionHomeActivity.this.inviteCallback);
                AlaQuestionHomeActivity.this.inviteDialog.createView();
            }
            AlaQuestionHomeActivity.this.inviteDialog.showDialog();
        }
    };
    private InviteDialog.InviteCallback inviteCallback = new InviteDialog.InviteCallback() {
        @Override
        public void onInviteCodeSubmit(String code) {
            // Empty or null codes never reach the controller. They go through the same
            // action-error path as a failed submission, with code 0, so the toast, the dialog
            // error and the rebinding match.
            if (TextUtils.isEmpty(code)) {
                AlaQuestionHomeActivity.this.dataCallback.onActionError(AlaQuestionHomeActivity.this.getResources().getString(R.string.ala_question_home_enter_invitecode_error_empty), 0);
            } else {
                AlaQuestionHomeActivity.this.dataController.submitInviteCode(code);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login it starts the login page and finishes at once, leaving the controller,
        // view and reporter null; several callbacks below check dataController for null for this
        // case.
        if (!TbadkCoreApplication.isLogin()) {
            LoginHelper.startLogin(getPageContext().getPageActivity());
            finish();
            return;
        }
        TiebaStatic.log(new StatItem("c12914"));
        this.reporter = new HomeReporter();
        this.dataController = new HomeDataController(getPageContext());
        this.dataController.setDataCallback(this.dataCallback);
        // The load starts before the view exists; its results arrive through dataCallback, which
        // binds them to homeView.
        this.dataController.loadHomeData();
        this.homeView = new HomeView(getPageContext());
        this.homeView.setViewCallback(this.viewCallback);
        this.homeView.createView();
        setContentView(this.homeView.getRootView());
        // Covers the content until the first load result, success or error, hides it.
        showLoadingView(this.homeView.getRootView(), false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.inviteDialog != null) {
            this.inviteDialog.refresh();
        }
        // Reloads only after a visit to the live room; plain resumes keep the current data. The
        // flag is not reset here, so every later resume reloads too.
        if (this.enteredLiveRoom && this.dataController != null) {
            this.dataController.loadHomeData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Decodes only when no bitmap is held, which is always the case after onStop. If decoding
        // throws, for example from running out of memory, the error is logged and a plain color
        // background is used instead.
        if (this.backgroundBitmap == null) {
            try {
                this.backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_android);
                this.homeView.getRootView().setBackgroundDrawable(new BitmapDrawable(this.backgroundBitmap));
            } catch (Throwable th) {
                BdLog.e(th);
                this.homeView.getRootView().setBackgroundColor(getResources().getColor(R.color.cp_bg_line_x));
            }
        }
        if (this.dataController != null) {
            this.dataController.onPageStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Switches to a color background before recycling, so the view never draws a recycled
        // bitmap.
        this.homeView.getRootView().setBackgroundResource(R.color.cp_bg_line_x);
        if (this.backgroundBitmap != null) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }
        if (this.dataController != null) {
            this.dataController.onPageStop();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // prevents a pending or later auto-enter into the live room
        this.autoEnterScheduled = true;
        // Removing the queued runnable handles an entry that is already pending, while the flag
        // set just above stops a data callback that arrives after finish from posting a new one.
        this.handler.removeCallbacks(this.autoEnterRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also removes the runnable on destroy, so no queued entry outlives the activity even when
        // it is destroyed without finish being called.
        this.handler.removeCallbacks(this.autoEnterRunnable);
    }
}
