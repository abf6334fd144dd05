/*
 * Hosts a live room screen. onCreate refuses to open while a task is registered under 2913060;
 * otherwise it reads the launch Intent into an AlaLiveRoomModel, hands that model to a
 * LiveRoomController and asks the model to enter a room by user name, live id or URL. Lifecycle,
 * key, keyboard, orientation and activity-result events are then forwarded to the controller and
 * model. Message-bus listeners and an account broadcast receiver can close the room, finish the
 * activity, reload the room or record state. isRoomInitialized gates the pause and destroy
 * teardown, and each controller call is null-checked because the controller may never be built.
 */
package com.baidu.tieba.ala.liveroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.baidu.adp.base.BdBaseApplication;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.NetworkUtils;
import com.baidu.ala.gift.IAlaGiftManager;
import com.baidu.ala.liveroom.layoutmode.AlaLayoutMode;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.ActivityPendingTransitionFactory;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.ala.AlaLiveInfoCoreData;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.data.AlaBroadcastGiftToastData;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tbadk.core.message.BackgroundSwitchMessage;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.tbadk.util.ae;
import com.baidu.tieba.ala.liveroom.prepare.LiveRoomController;
import com.baidu.tieba.ala.liveroom.data.AlaLivePlayerPerfData;
import com.baidu.tieba.ala.liveroom.messages.AlaCloseLiveRoomResponsedMessage;
import com.baidu.tieba.ala.liveroom.models.AlaLiveRoomModel;
import com.baidu.tieba.pluginAla.R;

import java.io.Serializable;
import java.util.ArrayList;

public class AlaLiveRoomActivity extends BaseActivity<AlaLiveRoomActivity> {
    private ViewTreeObserver.OnGlobalLayoutListener globalListener;
    private ArrayList<AlaBroadcastGiftToastData> broadcastGiftToasts;
    private String mFromType;
    private AlaLiveRoomModel liveRoomModel;
    private LiveRoomController liveRoomController;
    private String mForumName;
    private String mUrl;
    private AlaLayoutMode layoutMode;
    /**
     * Last screen height and width in pixels seen by the layout listener; a change in either makes
     * the listener call onConfigChanged on the controller.
     */
    private int mLastScreenHeight;
    private int mLastScreenWidth;
    private Handler mHandler = new Handler();
    private AccountChangedReceiver accountReceiver=null;

    /**
     * Set and cleared only by the global layout listener, so each keyboard show or hide is
     * reported once through onKeyboardVisibilityChanged.
     */
    private boolean mIsKeyboardOpen = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The controller is null when initData stopped early on a non-ARM device or a missing
        // Intent, and again after onDestroy, so the orientation is forwarded and layoutMode
        // adjusted only while it exists.
        if (liveRoomController != null) {
            liveRoomController.onOrientationChanged(getResources().getConfiguration().orientation);
            layoutMode.adjustWhenOrientationChanged(liveRoomController.getRootView(),
                    UtilHelper.getRealScreenOrientation(getActivity()));
        }
    }

    /**
     * Reset in onCreate, written by backgroundSwitchListener and read through isBackground();
     * volatile so a read on another thread sees the latest write.
     */
    private volatile boolean isBackground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isBackground = false;
        this.setIsAddSwipeBackLayout(false);
        super.onCreate(savedInstanceState);
        layoutMode = new AlaLayoutMode();
        this.setLayoutMode(layoutMode);
        getLayoutInflate().a(layoutMode);
        // While a task is registered under this id the room is marked uninitialized, so onPause
        // and onDestroy skip their teardown, a toast is shown and the activity finishes before any
        // listener or controller is set up.
        if(MessageManager.getInstance().findTask(2913060)!=null){
            this.isRoomInitialized=false;
            UtilHelper.showToast(getPageContext().getPageActivity(), R.string
                .ala_master_on_live_no_watch_other_live);
            finish();
            return;
        }
        this.isRoomInitialized=true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        addGlobalLayoutListener();
        adjustResizeForSoftInput();
        // The close message is dispatched before this instance registers closeRoomListener, so
        // this activity does not close itself; only listeners registered earlier receive it.
        MessageManager.getInstance().dispatchResponsedMessage(new AlaCloseLiveRoomResponsedMessage());
        registerListener(this.closeRoomListener);
        initData();
        AlaSyncSettings.getInstance().requestSyncDataFromNet();
    }

    /**
     * 直播间是否已完成初始化
     */
    private boolean isRoomInitialized=false;

    /**
     * Listeners and the account receiver are registered before the ARM check, so they stay in
     * place even when only the unsupported dialog is shown and no controller is created.
     */
    private void initData() {
        registerAccountReceiver();
        registerListener(networkListener);
        registerListener(finishListener);
        registerListener(perfSampleListener);
        registerListener(backgroundSwitchListener);
        // Index 0 holds the width and index 1 the height, the same layout the global layout
        // listener reads.
        int[] screenParams = DeviceUtils.getScreenDimensions(getPageContext().getPageActivity());
        mLastScreenHeight = screenParams[1];
        mLastScreenWidth = screenParams[0];
        // On a non-ARM device the dialog's OK button finishes the activity, and liveRoomModel and
        // liveRoomController stay null.
        if (!UtilHelper.isARM()) {
            showUnsupportedDialog();
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            broadcastGiftToasts = intent.getParcelableArrayListExtra("live_broadcast_gift_toast_queue");
            mFromType = intent.getStringExtra("live_from_type");
            // A missing or empty from-type falls back to home_live_play, which is then passed to
            // the enterLive calls in loadRoomData.
            if (TextUtils.isEmpty(mFromType)) {
                mFromType = "home_live_play";
            }
            mForumName = intent.getStringExtra("live_forum_name");
            mUrl = intent.getStringExtra("live_entry_live_url");
            boolean forbidVerticalChange = intent.getBooleanExtra("live_forbid_vertical_change_liveroom",
                    false);
            String fromForumId = intent.getStringExtra("live_from_forum_id");
            String entryName = intent.getStringExtra("live_entry_name");

            Serializable liveInfoCore = intent.getSerializableExtra("live_info_core");

            liveRoomModel = new AlaLiveRoomModel(getPageContext());
            // Entry from either of these two sources marks the model as coming from the attention
            // list.
            if ("home_concern_tab".equals(mFromType) || "person_attention".equals(mFromType)) {
                liveRoomModel.setFromAttention(true);
            }
            liveRoomModel.setEntryName(entryName);
            liveRoomModel.setFromForumId(fromForumId);
            // Any Serializable extra that is not an AlaLiveInfoCoreData is ignored.
            if (liveInfoCore != null && liveInfoCore instanceof AlaLiveInfoCoreData) {
                liveRoomModel.setLiveInfoCoreData((AlaLiveInfoCoreData) liveInfoCore);
            }

            liveRoomController = new LiveRoomController(this, forbidVerticalChange);
            liveRoomController.setRoomModel(liveRoomModel);

            // loadRoomData stamps enterLiveStamp on the controller's perf data and calls the
            // model, so the controller and model must be created and linked before it runs.
            loadRoomData();

            liveRoomController.start();
        } else {
            showToast(getResources().getString(R.string.ala_entry_live_failed));
            finish();
        }
    }

    private void showUnsupportedDialog() {

        TbAlertDialog dialog = new TbAlertDialog(getPageContext().getPageActivity());
        dialog.setAutoNight(false);
        dialog.setTitle(null);
        dialog.setMessageId(R.string.live_not_support_msg);
        dialog.setPositiveButton(R.string.ok, new TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(TbAlertDialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.create(getPageContext()).show();
    }

    protected void addGlobalLayoutListener() {
        // Runs on every layout pass of the decor view. It detects the soft keyboard from the
        // visible display frame and detects screen size changes by comparing against the last
        // recorded dimensions.
        globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int heightDiff = UtilHelper.getStatusBarHeight();
                int[] screenParams = DeviceUtils.getScreenDimensions(getPageContext().getPageActivity());
                // Opening needs a gap between the screen height and the visible bottom of more
                // than a quarter of the height. For example, with a height of 2000 and r.bottom of
                // 1200, the gap is 800, which exceeds 500, so the keyboard is reported open and
                // 800 is stored as its height. This is done only while the activity is resumed.
                if ((screenParams[1] - r.bottom) > (screenParams[1] / 4) && !mIsKeyboardOpen && isResumed) {
                    mIsKeyboardOpen = true;
                    TbadkCoreApplication.getInst().setKeyboardHeight(screenParams[1] - r.bottom);
                    onKeyboardVisibilityChanged(true);
                } else if ((screenParams[1] - r.height()) <= heightDiff && mIsKeyboardOpen) {
                    mIsKeyboardOpen = false;
                    onKeyboardVisibilityChanged(false);
                }
                // Height is checked first. When height and width change together, only the height
                // is recorded on this pass, so the width difference triggers a second
                // onConfigChanged on a later layout pass.
                if (mLastScreenHeight != screenParams[1]) {
                    if (liveRoomController != null) {
                        liveRoomController.onConfigChanged();
                    }
                    mLastScreenHeight = screenParams[1];
                } else if (mLastScreenWidth != screenParams[0]) {
                    if (liveRoomController != null) {
                        liveRoomController.onConfigChanged();
                    }
                    mLastScreenWidth = screenParams[0];
                }

            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applied on every focus change so the system UI state follows the current real
        // orientation.
        int screenOritation = UtilHelper.getRealScreenOrientation(getPageContext().getPageActivity());
        if (liveRoomController != null) {
            // 2 为横屏
            if (screenOritation == 2) {
                liveRoomController.hideSystemUi();
            } else {
                liveRoomController.showSystemUi();
            }
        }
    }

    /**
     * Tries three sources in order: the user_name extra, then the live id in the model's live show
     * data, then the uname parameter of the entry URL. When none of them applies, nothing is
     * requested. Both by-name paths set watchStyle to 2 on the perf data. Also rerun by
     * AccountChangedReceiver after a login.
     */
    private void loadRoomData() {
        if (liveRoomController != null && liveRoomController.getPerfData() != null) {
            liveRoomController.getPerfData().enterLiveStamp = System.currentTimeMillis();
        }
        String userName = getIntent().getStringExtra("user_name");
        if (!TextUtils.isEmpty(userName)) {
            liveRoomModel.enterLiveByUserName(userName, mFromType, mForumName);
            AlaLivePlayerPerfData data = liveRoomController.getPerfData();
            if (data != null) {
                data.watchStyle = 2;
            }

        } else {
            // Only reached when the user_name extra is missing or empty.
            if (liveRoomModel.getLiveShowData() != null && liveRoomModel.getLiveShowData().mLiveInfo != null) {
                long live_id = liveRoomModel.getLiveShowData().mLiveInfo.live_id;
                liveRoomModel.enterLiveById(live_id,false,mFromType,mForumName);
            } else if (!TextUtils.isEmpty(mUrl)) {
                // The URL is lowercased before parsing, so the user name and from-type taken from
                // it are lowercase, and a from parameter overrides the Intent's from-type.
                String lowerUrl = mUrl.toLowerCase();
                if (lowerUrl.contains("uname=")) {
                    userName = ae.ce(lowerUrl, "uname=");
                }
                if (lowerUrl.contains("from=")) {
                    mFromType = ae.ce(lowerUrl, "from=");
                }
                // userName still holds the Intent value here when the URL has no uname parameter.
                // Only a null value ends the entry with the failure toast.
                if (userName == null) {
                    showToast(getResources().getString(R.string.ala_entry_live_failed));
                    finish();
                } else {
                    AlaLivePlayerPerfData data = liveRoomController.getPerfData();
                    if (data != null) {
                        data.watchStyle = 2;
                    }
                    liveRoomModel.enterLiveByUserName(userName, mFromType, mForumName);
                }
            }
        }
    }

    public String getFromType() {
        return mFromType;
    }

    public ArrayList<AlaBroadcastGiftToastData> getBroadcastGiftToasts() {
        return broadcastGiftToasts;
    }

    public String getForumName() {
        return mForumName;
    }

    @Override
    public void finish() {
        // Runs on every finish call, including the early finishes in onCreate and initData. It
        // dispatches message 2913072 and calls IAlaGiftManager.onDestroyImpl after the superclass
        // finish.
        super.finish();
        CustomResponsedMessage<?> message = new CustomResponsedMessage<Integer>(2913072);
        MessageManager.getInstance().dispatchResponsedMessage(message);

        IAlaGiftManager.onDestroyImpl();
    }

    @Override
    protected void onDestroy() {
        // Skipped when onCreate refused the room, because none of the receivers, listeners or
        // objects released here were set up then.
        if(isRoomInitialized){
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (accountReceiver != null) {
            BdBaseApplication.getInst().unregisterReceiver(accountReceiver);
        }
        accountReceiver=null;
        MessageManager.getInstance().unRegisterListener(finishListener);
        // Uses the same listener instance that addGlobalLayoutListener registered, then drops the
        // reference.
        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(globalListener);
        globalListener = null;
        if (liveRoomModel != null) {
            liveRoomModel.destory();
            liveRoomModel = null;
        }
        if (liveRoomController != null) {
            liveRoomController.destroy();
            liveRoomController = null;
        }

        // Pending posts from AccountChangedReceiver are dropped here, so a delayed reload cannot
        // run after the model and controller are destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        System.gc();
        }
        super.onDestroy();
    }

    private boolean isResumed = true;

    @Override
    protected void onPause() {
        super.onPause();
        if(isRoomInitialized){
            // Clearing isResumed stops the layout listener from reporting a keyboard open while
            // paused.
            isResumed = false;
            if (liveRoomController != null) {
                liveRoomController.onPause();
            }
            if (liveRoomModel != null) {
                liveRoomModel.onActivityPause();
            }
        }
    }

    public String getCurrentPageKey() {
        return "a060";
    }

    @Override
    protected void onResume() {
        // The model is resumed before super.onResume and the controller after it; isResumed is set
        // back before the controller resumes.
        if (liveRoomModel != null) {
            liveRoomModel.onActivityResume();
        }
        super.onResume();
        isResumed = true;
        if (liveRoomController != null) {
            liveRoomController.onResume();
        }
        // Runs on every resume, so the non-Wi-Fi toast can appear each time the user returns.
        checkWifiState();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (liveRoomController != null) {
            liveRoomController.onRestart();
        }
    }

    private void checkWifiState() {
        // Shows a warning toast when NetworkUtils.isNetworkAvailable() holds and NetworkUtils.isWifiNet() does not.
        if (NetworkUtils.isNetworkAvailable() && !NetworkUtils.isWifiNet()) {
            showToast(getResources().getString(R.string.ala_create_not_wifi));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller gets the first chance at the back key; only when it returns false does
        // the activity's default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && liveRoomController != null && liveRoomController.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onKeyboardVisibilityChanged(boolean isVisible) {
        super.onKeyboardVisibilityChanged(isVisible);
        if (liveRoomController != null) {
            liveRoomController.onKeyboardVisibilityChanged(isVisible);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (liveRoomController != null) {
            liveRoomController.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks the controller to close the room when an AlaCloseLiveRoomResponsedMessage arrives;
     * other message types on this id are ignored.
     */
    private CustomMessageListener closeRoomListener = new CustomMessageListener(2913011, false) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            if (responsedMessage != null && responsedMessage instanceof AlaCloseLiveRoomResponsedMessage) {
                if (liveRoomController != null) {
                    liveRoomController.closeLiveRoom();

                }
            }
        }
    };
    private CustomMessageListener finishListener = new CustomMessageListener(2016517, false) {

        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            // The activity finishes unless the controller is showing its end page. With no
            // controller it always finishes.
            if (liveRoomController == null || !liveRoomController.isEndPageShowing()) {
                finish();
            }

        }
    };
    private CustomMessageListener perfSampleListener = new CustomMessageListener(2913019) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            if (liveRoomController != null && liveRoomController.getPerfData() != null) {
                // Samples memory and CPU into the controller's perf data each time this message
                // arrives.
                liveRoomController.getPerfData().sampleMemAndCPU();
            }
        }
    };

    private CustomMessageListener networkListener = new CustomMessageListener(2000994) {

        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            // Shows the toast only when the message arrives while no network is available.
            if (!NetworkUtils.isNetworkAvailable()) {
                showToast(getPageContext().getPageActivity().getString(R.string.ala_create_no_network));
            }
        }
    };

    /*
     监听前后台切换
     */
    private CustomMessageListener backgroundSwitchListener = new CustomMessageListener(2001011) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            if (responsedMessage instanceof BackgroundSwitchMessage) {
                isBackground = ((BackgroundSwitchMessage) responsedMessage).getData();
            }
        }
    };

    private void registerAccountReceiver() {
        // The receiver is registered only when no account is logged in at start, so a later login
        // can reload the room.
        if (TbadkCoreApplication.getCurrentAccountInfo() == null) {
            accountReceiver = new AccountChangedReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("adp.bdstatisticsmanager.account_changed");
            BdBaseApplication.getInst().registerReceiver(accountReceiver, filter);
        }
    }

    class AccountChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(TbadkCoreApplication.getCurrentAccount())) {
                // Handles only broadcasts after which a current account is set; the reload is
                // posted to the main-thread handler with a 1 ms delay rather than run inside
                // onReceive.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (liveRoomController != null) {
                            // The current room is released and the first-load flag re-marked
                            // before loadRoomData requests the room again with the new account.
                            liveRoomController.releaseRoom(false);
                            liveRoomController.markFirstLoad();
                        }
                        loadRoomData();
                    }
                }, 1L);
            }
        }
    }

    public void enterExitAnimation() {
        ActivityPendingTransitionFactory.enterExitAnimation(getPageContext(), 0);
    }

    public void closeAnimation() {
        ActivityPendingTransitionFactory.closeAnimation(getPageContext(), 0);
    }

    public boolean isBackground() {
        return isBackground;
    }
}
