/*
 * An activity that shows the user's flower count and task list as a bottom panel in portrait or as
 * a side panel in landscape. onCreate builds the views, sizes the panel, creates an
 * AlaTaskListModel with modelCallback, registers a close listener and a watch-time listener, then
 * requests the list. The callback updates the count, stores it app-wide, broadcasts a change and
 * feeds the adapter; errors show the empty view, an over-limit dialog or a toast. A touch outside
 * the content finishes with RESULT_CANCELED, and the dialog's gift button finishes with RESULT_OK
 * and a need_show_gift_panel extra.
 */
package com.baidu.tieba.ala.tasklist;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.dialog.DialogHelper;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.ala.data.AlaLiveUserInfoData;
import com.baidu.ala.data.AlaTaskInfoData;
import com.baidu.ala.utils.AlaLiveScreenHelper;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.ListUtils;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.ala.tasklist.model.AlaTaskListModel;
import com.baidu.tieba.ala.tasklist.view.AlaTaskListEmptyView;
import com.baidu.tieba.ala.tasklist.view.TaskListAdapter;
import com.baidu.tieba.pluginAla.R;

public class AlaTaskListActivity extends BaseActivity<AlaTaskListActivity> implements View.OnClickListener, View.OnTouchListener {
    private LinearLayout contentLayout;
    public TextView flowerTaskTitle;
    public ImageView flowerHelpImg;
    public TextView flowerCountText;
    public TextView taskHelpTips;
    /**
     * Tracks whether taskHelpTips is showing and is changed only by showTip and hideTip.
     */
    private boolean tipShowing = false;
    public BdListView taskListView;
    private TaskListAdapter taskAdapter;
    private AlaTaskListEmptyView emptyView;
    private AlertDialog overLimitDialog;
    public AlaTaskListModel taskListModel;
    private View mRootView;
    AlaTaskListModel.TaskListCallback modelCallback = new AlaTaskListModel.TaskListCallback() {
        @Override
        public void onDataLoaded(AlaLiveUserInfoData userInfo, AlaTaskInfoData info) {
            if (userInfo != null) {
                AlaTaskListActivity.this.updateFlowerCount(userInfo.petalNum, true);
                // The count is stored app-wide before the broadcast, so listeners that read
                // currentAccountFlowerNum on that message see the new value.
                TbadkCoreApplication.getInst().currentAccountFlowerNum = userInfo.petalNum;
                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913030));
            } else {
                // With no user info the count text is set to 0 and hidden.
                AlaTaskListActivity.this.updateFlowerCount(0L, false);
            }
            if (info != null) {
                // Null task info leaves the adapter's existing data in place.
                AlaTaskListActivity.this.taskAdapter.setData(info.taskList);
            }
        }

        @Override
        public void onError(int errno, String errMsg) {
            // The empty view is shown on an error only when no tasks are listed.
            if (AlaTaskListActivity.this.taskAdapter.getCount() == 0) {
                AlaTaskListActivity.this.emptyView.setVisibility(View.VISIBLE);
            }
            // 146021: the daily flower reward limit has been reached
            if (errno == 146021) {
                AlaTaskListActivity.this.showOverLimitDialog();
            } else if (AlaTaskListActivity.this.taskListModel.getTaskDataList() != null && ListUtils.getCount(AlaTaskListActivity.this.taskListModel.getTaskDataList().taskList) > 0) {
                AlaTaskListActivity.this.showToast(errMsg);
            }
        }
    };
    CustomMessageListener closeRoomListener = new CustomMessageListener(2913004) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            // Any message with this id closes the page.
            AlaTaskListActivity.this.closeActivity();
        }
    };
    CustomMessageListener taskUpdateListener = new CustomMessageListener(2913035) {
        @Override
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            if (responsedMessage != null && responsedMessage.getData() != null) {
                // The payload is expected to be an Integer watch time.
                Integer watchTime = (Integer) responsedMessage.getData();
                AlaTaskListActivity.this.taskAdapter.updateWatchTime(watchTime);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsAddSwipeBackLayout(false);
        super.onCreate(savedInstanceState);
        initView();
        int[] screenSize = DeviceUtils.getScreenDimensions(getPageContext().getPageActivity());
        // Height greater than width is treated as portrait, so the panel gets 0.618 of the screen
        // height; for example 1920 gives 1186. A square screen takes the landscape branch.
        if (screenSize[1] > screenSize[0]) {
            RelativeLayout.LayoutParams layoutLp = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
            layoutLp.height = (int) (screenSize[1] * 0.618d);
            this.contentLayout.setLayoutParams(layoutLp);
        } else {
            if (UtilHelper.canUseStyleImmersiveSticky()) {
                AlaLiveScreenHelper.hideSystemUI(this.mRootView);
            }
            this.contentLayout.setPadding(0, getResources().getDimensionPixelSize(2131296429), 0, 0);
        }
        // The model and its callback are set before loadTasks, because the response arrives
        // through that callback.
        this.taskListModel = new AlaTaskListModel(getPageContext());
        this.taskListModel.setCallback(this.modelCallback);
        registerListener(this.closeRoomListener);
        registerListener(this.taskUpdateListener);
        loadTasks();
    }

    private void initView() {
        // Inflated with no parent and then set as the content view.
        this.mRootView = getPageContext().getPageActivity().getLayoutInflater().inflate(R.layout.ala_task_list_layout, null);
        setContentView(this.mRootView);
        this.contentLayout = (LinearLayout) this.mRootView.findViewById(R.id.content_layout);
        this.flowerTaskTitle = (TextView) this.mRootView.findViewById(R.id.tv_flower_task_title);
        this.flowerHelpImg = (ImageView) this.mRootView.findViewById(R.id.img_flower_help);
        this.flowerCountText = (TextView) this.mRootView.findViewById(R.id.tv_flower_count);
        this.taskHelpTips = (TextView) this.mRootView.findViewById(R.id.tv_task_help_tips);
        this.taskListView = (BdListView) this.mRootView.findViewById(R.id.detail_list);
        this.emptyView = (AlaTaskListEmptyView) this.mRootView.findViewById(R.id.emptyView);
        this.taskAdapter = new TaskListAdapter(this);
        this.taskListView.setAdapter(this.taskAdapter);
        this.emptyView.setParams(2130841444, -1, R.string.ala_task_empty_msg);
        this.taskListView.setEmptyView(this.emptyView);
        // The root and the content both send touches to onTouch, which consumes touches on the
        // content and closes the page for any other view.
        this.mRootView.setOnTouchListener(this);
        this.contentLayout.setOnTouchListener(this);
        this.flowerHelpImg.setOnClickListener(this);
    }

    private void loadTasks() {
        // Hidden while the request is in flight; onError may show it again.
        this.emptyView.setVisibility(View.GONE);
        this.taskListModel.requestTaskList();
    }

    public void requestTaskReward(int mode) {
        // The mode is passed straight to the model.
        this.taskListModel.requestTaskReward(mode);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // The decor view also gets the touch listener, so touches outside the layout close the
            // page.
            window.getDecorView().setOnTouchListener(this);
            WindowManager.LayoutParams lp = window.getAttributes();
            int[] screenSize = DeviceUtils.getScreenDimensions(getPageContext().getPageActivity());
            // In landscape the list is shown as a side panel at the bottom right
            if (screenSize[1] <= screenSize[0]) {
                // The side panel takes its width from a dimension resource and the full screen
                // height.
                lp.width = getResources().getDimensionPixelSize(2131296475);
                lp.height = screenSize[1];
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            }
            // The layout is updated in both orientations; in portrait the window keeps its current
            // attributes.
            getWindowManager().updateViewLayout(decorView, lp);
            window.setBackgroundDrawableResource(17170445);
        }
    }

    @Override
    public void overridePendingTransition(int in, int out) {
        // The in and out arguments are ignored, and a fixed pair of animations is chosen from the
        // orientation value.
        if (UtilHelper.getRealScreenOrientation(getPageContext().getPageActivity()) == 2) {
            super.overridePendingTransition(2130968591, 2130968588);
        } else {
            super.overridePendingTransition(2130968590, 2130968587);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model can be null if onCreate did not reach its creation.
        if (this.taskListModel != null) {
            this.taskListModel.onDestroy();
        }
    }

    public void openGiftPanel() {
        // Returns RESULT_OK with need_show_gift_panel set to true for the caller to read.
        Intent result = new Intent();
        result.putExtra("need_show_gift_panel", true);
        setResult(RESULT_OK, result);
        finish();
    }

    public void closeTaskList() {
        // Returns RESULT_CANCELED with an empty intent, so there is no gift panel request.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    public void updateFlowerCount(long flowers, boolean show) {
        this.flowerCountText.setVisibility(show ? View.VISIBLE : View.GONE);
        // The text is set even when the count is hidden.
        this.flowerCountText.setText(AlaStringHelper.numFormatOver10Wan(flowers));
    }

    public void showOverLimitDialog() {
        // Each call builds a new dialog, and the field keeps the latest one for the button
        // listeners below.
        this.overLimitDialog = new AlertDialog.Builder(getPageContext().getPageActivity()).create();
        this.overLimitDialog.setCanceledOnTouchOutside(true);
        // Showing before setting the content matters, because AlertDialog installs its own layout
        // when first shown, which would replace a view set earlier.
        DialogHelper.showDialog(this.overLimitDialog, getPageContext().getPageActivity());
        View view = LayoutInflater.from(getPageContext().getPageActivity()).inflate(R.layout.ala_flower_over_limit_dialog, null);
        ((TextView) view.findViewById(R.id.tv_task_failed_content)).setText(buildFailedRewardText());
        view.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlaTaskListActivity.this.overLimitDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_to_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before openGiftPanel finishes the activity.
                AlaTaskListActivity.this.overLimitDialog.dismiss();
                AlaTaskListActivity.this.openGiftPanel();
            }
        });
        Window dialogWindow = this.overLimitDialog.getWindow();
        dialogWindow.setWindowAnimations(2131362312);
        dialogWindow.setGravity(Gravity.CENTER);
        // The custom layout fills the dialog window.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setContentView(view);
    }

    public SpannableStringBuilder buildFailedRewardText() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString s1 = SpannableString.valueOf(getPageContext().getString(R.string.get_task_reward_failed_1));
        stringBuilder.append(s1);
        SpannableString s2 = SpannableString.valueOf(getPageContext().getString(R.string.get_task_reward_failed_2));
        // Only the middle piece is coloured. Text appended after it stays uncoloured.
        s2.setSpan(new ForegroundColorSpan(getPageContext().getResources().getColor(2131559044)), 0, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(s2);
        stringBuilder.append(SpannableString.valueOf(getPageContext().getString(R.string.get_task_reward_failed_3)));
        return stringBuilder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch outside the content area closes the page
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On ACTION_DOWN inside the content the touch is consumed, and an open tip is hidden
            // first; other actions are never consumed.
            if (v == this.contentLayout) {
                if (this.tipShowing) {
                    hideTip();
                    return true;
                }
                return true;
            }
            // A down touch on the root or decor view finishes with RESULT_CANCELED, and the event
            // is not consumed.
            closeTaskList();
            return false;
        }
        return false;
    }

    private void hideTip() {
        this.tipShowing = false;
        this.taskHelpTips.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The help image toggles the tip; a tip left open is also hidden by the next down touch on
        // the content.
        if (v == this.flowerHelpImg) {
            if (this.tipShowing) {
                hideTip();
            } else {
                showTip();
            }
        }
    }

    private void showTip() {
        this.tipShowing = true;
        this.taskHelpTips.setVisibility(View.VISIBLE);
    }
}
