/*
 * Shows a guardian card for one live room as a transparent overlay activity. It closes on a
 * touch-down that reaches the window's decor view, or on custom message 2913004. onCreate reads
 * the room, anchor and group ids from the intent, builds the card view, and then starts the model,
 * whose callback passes loaded data or errors back to the view. onAttachedToWindow sizes the
 * window and card for portrait, and a layout listener hides the system bars again after a rotation
 * to landscape. onDestroy tears all of these down.
 */
package com.baidu.tieba.ala.card;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.utils.AlaLiveScreenHelper;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.ala.card.data.GuardianCardData;
import com.baidu.tieba.ala.card.view.GuardianCardView;
import com.baidu.tieba.ala.card.model.AlaGuardianCardModel;

public class AlaGuardianCardActivity extends BaseActivity implements View.OnTouchListener {
    private long mLiveId;
    private long mAnchorId;
    private long mGroupId;

    private String mHostUserName;
    private boolean isFromMaster;
    private int mScreenWidth;

    private AlaGuardianCardModel mCardModel;

    private GuardianCardView mCardView;

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsAddSwipeBackLayout(false);
        super.onCreate(savedInstanceState);
        // Missing ids default to -1 and are passed on unchecked to both the view and the model
        // request.
        mLiveId = getIntent().getLongExtra("live_room_id", -1);
        mAnchorId = getIntent().getLongExtra("host_user_id", -1);
        mGroupId = getIntent().getLongExtra("group_id", -1);
        mHostUserName = getIntent().getStringExtra("host_user_name");
        isFromMaster = getIntent().getBooleanExtra("from_master", false);

        mHandler = new Handler();
        mCardView = new GuardianCardView(getPageContext(), isFromMaster, mAnchorId, mHostUserName, mLiveId, mGroupId, mHandler);
        setContentView(mCardView.getView());
        // Orientation value 2 equals Configuration.ORIENTATION_LANDSCAPE, so the system bars are
        // hidden at once only on immersive-capable devices already in landscape.
        if (UtilHelper.canUseStyleImmersiveSticky() && UtilHelper.getRealScreenOrientation(getActivity()) == 2) {
            AlaLiveScreenHelper.hideSystemUI(mCardView.getView());
        }

        // The model is created and its request sent before the view is bound to it; results arrive
        // later through mModelCallback.
        mCardModel = new AlaGuardianCardModel(getPageContext(), mLiveId, mAnchorId, mModelCallback);
        mCardModel.loadData();
        mCardView.bindModel(mCardModel);

        registerListener(mCloseListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        if (window != null) {
            // ints holds the screen width at index 0 and the height at index 1; a height greater
            // than the width is treated as portrait.
            int[] ints = DeviceUtils.getScreenDimensions(getPageContext().getPageActivity());
            View v = window.getDecorView();
            v.setOnTouchListener(this);
            if (!UtilHelper.canUseStyleImmersiveSticky() && ints[1] > ints[0]) {
                // 竖屏且不支持沉浸式时，窗口高度去掉状态栏并贴底显示
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.height = ints[1] - UtilHelper.getStatusBarHeight();
                lp.gravity = Gravity.BOTTOM;
                getWindowManager().updateViewLayout(v, lp);
            }
            // Stored so the layout listener reacts only when the width actually changes, as it
            // does on rotation.
            mScreenWidth = ints[0];
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
            if (mCardView.getView().getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mCardView.getView().getLayoutParams();
                // In portrait the card spans the full width, with a fixed height from a dimension
                // resource, pinned to the bottom; in landscape its existing params are set back
                // unchanged.
                if (ints[1] > ints[0]) {
                    params.width = ints[0];
                    params.height = getResources().getDimensionPixelSize(2131296451);
                    params.gravity = Gravity.BOTTOM;
                }
                mCardView.getView().setLayoutParams(params);
            }
        }
    }

    /**
     * 点击卡片以外的区域时关闭页面
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN finishes the activity and is reported as consumed; every other action
        // returns false.
        boolean result = false;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            result = true;
            finish();
        }
        return result;
    }

    /**
     * Any custom message 2913004 closes this card, whatever its payload.
     */
    CustomMessageListener mCloseListener = new CustomMessageListener(2913004) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            closeActivity();
        }
    };

    /**
     * Both outcomes go straight to the card view; the model decides which one fires for each
     * reply.
     */
    private AlaGuardianCardModel.Callback mModelCallback = new AlaGuardianCardModel.Callback() {
        @Override
        public void onDataLoaded(GuardianCardData data) {
            if(mCardView != null) {
                mCardView.bindData(data);
            }
        }

        @Override
        public void onError(String msg) {
            if(mCardView != null) {
                mCardView.showError(msg);
            }
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            int[] ints = DeviceUtils.getScreenDimensions(getPageContext().getPageActivity());
            // Example: rotating from portrait 1080x1920 to landscape 1920x1080 gives width 1920,
            // which differs from the stored 1080, so the new width is saved and the system UI is
            // hidden again; later layouts at width 1920 are ignored.
            if (ints[0] > ints[1] && ints[0] != mScreenWidth) {
                mScreenWidth = ints[0];
                if (UtilHelper.canUseStyleImmersiveSticky()) {
                    // The hide is delayed 300 ms through mHandler, and onDestroy removes any
                    // runnable still pending.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlaLiveScreenHelper.hideSystemUI(mCardView.getView());
                        }
                    }, 300);
                }
            }
        }
    };

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // The requested animations are ignored; landscape and portrait each get their own fixed
        // pair of animation resources.
        int orientation = UtilHelper.getRealScreenOrientation(getPageContext().getPageActivity());
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            super.overridePendingTransition(2130968591, 2130968588);
        } else {
            super.overridePendingTransition(2130968590, 2130968587);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view, unregisters the model's task and listener, and drops delayed hide
        // runnables before detaching the layout listener.
        if (mCardView != null) {
            mCardView.onDestroy();
        }
        if (mCardModel != null) {
            mCardModel.destroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
        mLayoutListener = null;
    }
}
