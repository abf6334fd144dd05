/*
 * A draggable floating overlay that shows a live room's message feed, a one-line preview of the
 * latest message in its title, and a settings page. The caller adds this view to a WindowManager
 * and must call attachWindow before any touch, animation or data method, because attachWindow
 * stores the window manager and LayoutParams and looks up every child view. Chat messages enter
 * through addMsg into an ImMsgManager, whose callbacks refresh the list and the title preview. The
 * settings check boxes set that manager's filter flags, and those flags decide whether the list
 * and title may be shown. A single Handler runs a 2 s fade to 70% alpha and a 1.5 s delayed width
 * animation, and touches cancel and re-arm the fade.
 */
package com.baidu.tieba.ala.floatwindow.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.widget.BdSwitchView.BdSwitchView;
import com.baidu.ala.atomdata.AlaLiveFloatWindowActivityConfig;
import com.baidu.ala.data.AlaLiveAudienceListData;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.data.AlaUserInfoData;
import com.baidu.ala.im.ALALivingImModel;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.ala.floatwindow.im.view.VelvoNiaMsgListView;
import com.baidu.tieba.im.message.chat.ChatMessage;
import com.baidu.tieba.pluginAla.R;

import java.util.List;

/**
 * The view is its own click and check-change listener, so onClick and onCheckedChanged tell
 * sources apart by comparing the view against the stored child references.
 */
public class DragFrameLayout extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private BdSwitchView privacySwitchButton;
    /**
     * Display size in pixels. attachWindow reads it, and every drag MOVE reads it again, so
     * clamping uses the current display size.
     */
    private float screenHeight;
    private float screenWidth;
    private LinearLayout settingRootView;
    /**
     * Coordinates of the last ACTION_DOWN, relative to this view. The intercept threshold and the
     * drag delta in onTouchEvent are both measured from this point.
     */
    private float touchDownX;
    private float touchDownY;
    private AlaUserInfoData userInfoData;
    private TextView windowTitleView;
    private RelativeLayout windowTitleLayout;
    private CheckBox liveRoomMsgSwitch;
    private CheckBox giftMsgSwitch;
    private CheckBox enterLiveRoomMsgSwitch;
    private LinearLayout liveRoomMsgContainer;
    private VelvoNiaMsgListView msgListView;
    private ActivityManager activityManager;
    /**
     * Set on each back click and compared with lastShowTime to pick the branch in onBackToTieba.
     */
    private long lastClickTime = 0;
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;
    private CheckBox showMoreCheckBox;
    private LinearLayout rootView;
    private TextView backTiebaView;
    private TextView toSettingView;
    private TextView backFirstPageView;
    private LinearLayout belowTitleRootView;
    private View topDividerView;
    private WindowManager.LayoutParams windowParams;
    private WindowManager mWindowManager;
    /**
     * Stays null until attachWindow runs initImModel, which is why addMsg and onCheckedChanged
     * check it before use.
     */
    private com.baidu.tieba.ala.floatwindow.im.manager.ImMsgManager imMsgHolder;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the view. Both runnables run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Starts true and changes only in onCheckedChanged, where it becomes the OR of the holder's
     * three filter flags. When false, it forces both title views hidden.
     */
    private boolean isIMMsgListCanVisible = true;
    /**
     * Flipped only by toggleMsgList. While it is true, scheduleFadeOut keeps the view at full
     * alpha and posts no fade.
     */
    private boolean isMsgListExpanded = false;
    private TextView titleLiveMsgView;
    private LinearLayout titlePanelView;
    private BdSwitchView.OnSwitchStateChangeListener switchStateListener;
    /**
     * Posted by postFadeOut 2000 ms after the last re-arm, and removed by cancelFadeOut.
     */
    Runnable fadeRunnable;
    /**
     * Posted by postCollapse with a 1500 ms delay. When it runs it calls animateExpand.
     */
    Runnable collapseRunnable;

    /**
     * All three constructors build the same switch listener and the same two runnables, so any
     * change here must be repeated in the other two.
     */
    public DragFrameLayout(Context context) {
        super(context);
        this.switchStateListener = new BdSwitchView.OnSwitchStateChangeListener() {
            @Override // com.baidu.adp.widget.BdSwitchView.BdSwitchView.OnSwitchStateChangeListener
            public void onSwitchStateChange(View view, BdSwitchView.SwitchState switchState) {
                // Command 1 is sent for ON and 2 for OFF. Any other switch state returns before a
                // request is sent or a local message is dispatched.
                HttpMessage httpMessage = new HttpMessage(1021047);
                int command = 1;
                if (switchState != BdSwitchView.SwitchState.ON) {
                    if (switchState == BdSwitchView.SwitchState.OFF) {
                        command = 2;
                    } else {
                        return;
                    }
                }
                httpMessage.addParam("command", command);
                httpMessage.addParam("tbs", TbadkCoreApplication.getInst().getTbs());
                // The HTTP request is sent first, then the same command value is dispatched
                // locally as a response message with id 2913018.
                MessageManager.getInstance().sendMessage(httpMessage);
                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913018, Integer.valueOf(command)));
            }
        };
        this.fadeRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                DragFrameLayout.this.setAlpha(0.7f);
            }
        };
        this.collapseRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                DragFrameLayout.this.animateExpand();
            }
        };
    }

    /**
     * Constructor used for layout inflation. Its body repeats the first constructor's setup.
     */
    public DragFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.switchStateListener = new BdSwitchView.OnSwitchStateChangeListener() {
            @Override // com.baidu.adp.widget.BdSwitchView.BdSwitchView.OnSwitchStateChangeListener
            public void onSwitchStateChange(View view, BdSwitchView.SwitchState switchState) {
                HttpMessage httpMessage = new HttpMessage(1021047);
                int command = 1;
                if (switchState != BdSwitchView.SwitchState.ON) {
                    if (switchState == BdSwitchView.SwitchState.OFF) {
                        command = 2;
                    } else {
                        return;
                    }
                }
                httpMessage.addParam("command", command);
                httpMessage.addParam("tbs", TbadkCoreApplication.getInst().getTbs());
                MessageManager.getInstance().sendMessage(httpMessage);
                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913018, Integer.valueOf(command)));
            }
        };
        this.fadeRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                DragFrameLayout.this.setAlpha(0.7f);
            }
        };
        this.collapseRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                DragFrameLayout.this.animateExpand();
            }
        };
    }

    /**
     * Constructor with a style attribute. Its body repeats the first constructor's setup.
     */
    public DragFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.switchStateListener = new BdSwitchView.OnSwitchStateChangeListener() {
            @Override // com.baidu.adp.widget.BdSwitchView.BdSwitchView.OnSwitchStateChangeListener
            public void onSwitchStateChange(View view, BdSwitchView.SwitchState switchState) {
                HttpMessage httpMessage = new HttpMessage(1021047);
                int command = 1;
                if (switchState != BdSwitchView.SwitchState.ON) {
                    if (switchState == BdSwitchView.SwitchState.OFF) {
                        command = 2;
                    } else {
                        return;
                    }
                }
                httpMessage.addParam("command", command);
                httpMessage.addParam("tbs", TbadkCoreApplication.getInst().getTbs());
                MessageManager.getInstance().sendMessage(httpMessage);
                MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage(2913018, Integer.valueOf(command)));
            }
        };
        this.fadeRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                DragFrameLayout.this.setAlpha(0.7f);
            }
        };
        this.collapseRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                DragFrameLayout.this.animateExpand();
            }
        };
    }

    /**
     * Stores the window manager and the LayoutParams the caller added this view with, reads the
     * display size, then wires child views and the message holder. The init steps cast and
     * dereference findViewById results, so the layout must already be inflated into this view. A
     * null window manager skips only the size read, but the animate methods use mWindowManager
     * directly.
     */
    public void attachWindow(WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        this.mWindowManager = windowManager;
        this.windowParams = layoutParams;
        if (windowManager != null) {
            this.screenHeight = windowManager.getDefaultDisplay().getHeight();
            this.screenWidth = windowManager.getDefaultDisplay().getWidth();
        }
        initRootViews();
        initSettingViews();
        initImModel();
    }

    /**
     * Finds main-page children under rootView and starts with the small background, which matches
     * the collapsed list state that isMsgListExpanded starts in. showMoreCheckBox is made
     * non-clickable, so its checked state changes only through toggleMsgList.
     */
    private void initRootViews() {
        this.rootView = (LinearLayout) findViewById(R.id.floating_window_root_view);
        this.rootView.setBackgroundResource(R.drawable.floatingwindow_small_bg);
        this.titlePanelView = (LinearLayout) this.rootView.findViewById(R.id.llFloatWindowTitlePanel);
        this.backTiebaView = (TextView) this.rootView.findViewById(R.id.back_tieba);
        this.toSettingView = (TextView) this.rootView.findViewById(R.id.to_setting);
        this.showMoreCheckBox = (CheckBox) this.rootView.findViewById(R.id.show_more);
        this.belowTitleRootView = (LinearLayout) this.rootView.findViewById(R.id.rl_below_title_root_view);
        this.windowTitleView = (TextView) this.rootView.findViewById(R.id.window_title);
        this.titleLiveMsgView = (TextView) this.rootView.findViewById(R.id.title_live_msg_show);
        this.liveRoomMsgContainer = (LinearLayout) this.rootView.findViewById(R.id.live_room_msg);
        this.topDividerView = this.rootView.findViewById(R.id.floatWindowTopDivider);
        this.windowTitleLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_window_title);
        this.windowTitleLayout.setOnClickListener(this);
        this.backTiebaView.setOnClickListener(this);
        this.toSettingView.setOnClickListener(this);
        this.showMoreCheckBox.setClickable(false);
        // The message list is created in code and added to fill liveRoomMsgContainer.
        // liveRoomMsgContainer is also the view that setIMListShowOrHide hides.
        this.msgListView = new VelvoNiaMsgListView(getContext());
        this.liveRoomMsgContainer.addView(this.msgListView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initSettingViews() {
        this.settingRootView = (LinearLayout) findViewById(R.id.floating_window_setting_root_view);
        // The settings page starts hidden behind the main page.
        this.settingRootView.setVisibility(View.GONE);
        this.backFirstPageView = (TextView) this.settingRootView.findViewById(R.id.back_first_page);
        this.privacySwitchButton = (BdSwitchView) this.settingRootView.findViewById(R.id.setting_privacy_switch_button);
        Resources resources = getContext().getResources();
        // Three bitmaps, one named resource and two raw resource ids, are decoded and passed to
        // the switch.
        this.privacySwitchButton.setBackgroundRes(BitmapFactory.decodeResource(resources, R.drawable.bg_live_remind), BitmapFactory.decodeResource(resources, 2130838202), BitmapFactory.decodeResource(resources, 2130838541));
        // The switch is set OFF before its listener is attached further down, so this initial
        // state sends no request.
        this.privacySwitchButton.turnOff();
        this.giftMsgSwitch = (CheckBox) this.settingRootView.findViewById(R.id.gift_msg_switch);
        this.liveRoomMsgSwitch = (CheckBox) this.settingRootView.findViewById(R.id.liveroom_msg_switch);
        this.enterLiveRoomMsgSwitch = (CheckBox) this.settingRootView.findViewById(R.id.enter_live_room_msg_switch);
        this.backFirstPageView.setOnClickListener(this);
        this.liveRoomMsgSwitch.setOnCheckedChangeListener(this);
        this.giftMsgSwitch.setOnCheckedChangeListener(this);
        this.enterLiveRoomMsgSwitch.setOnCheckedChangeListener(this);
        this.privacySwitchButton.setOnSwitchStateChangeListener(this.switchStateListener);
    }

    private void initImModel() {
        // Runs only once. Calling attachWindow again keeps the existing holder and its callbacks.
        if (this.imMsgHolder == null) {
            this.imMsgHolder = new com.baidu.tieba.ala.floatwindow.im.manager.ImMsgManager(new ALALivingImModel.ALALivingImMsgHandler() {
                @Override // com.baidu.ala.im.ALALivingImModel.ALALivingImMsgHandler
                public void liveRoomMessageChanged(List<ChatMessage> list, boolean z) {
                    // Both arguments are ignored. The whole list is re-read from the holder, then
                    // scrolled to the newest entry.
                    DragFrameLayout.this.msgListView.setMsgData(DragFrameLayout.this.imMsgHolder.getMsgList());
                    DragFrameLayout.this.msgListView.scrollToBottom();
                }

                @Override // com.baidu.ala.im.ALALivingImModel.ALALivingImMsgHandler
                public void sendMessageResult(boolean success) {
                }

                @Override // com.baidu.ala.im.ALALivingImModel.ALALivingImMsgHandler
                public void liveSingleMessageReceived(ChatMessage chatMessage) {
                    com.baidu.tieba.ala.floatwindow.im.adapter.ImMsgAdapter adapterManager;
                    if (DragFrameLayout.this.msgListView != null && (adapterManager = DragFrameLayout.this.msgListView.getAdapterManager()) != null) {
                        if (chatMessage.getMsgType() == 24 && adapterManager.enterLiveAdapter != null) {
                            DragFrameLayout.this.titleLiveMsgView.setText(adapterManager.enterLiveAdapter.getMsgContent(chatMessage));
                        } else if ((chatMessage.getMsgType() == 13 || chatMessage.getMsgType() == 26 || chatMessage.getMsgType() == 27 || chatMessage.getMsgType() == 12) && adapterManager.giftAdapter != null) {
                            DragFrameLayout.this.titleLiveMsgView.setText(adapterManager.giftAdapter.getMsgContent(chatMessage));
                        } else if (chatMessage.getMsgType() == 1 && adapterManager.textAdapter != null) {
                            DragFrameLayout.this.titleLiveMsgView.setText(adapterManager.textAdapter.getMsgContent(chatMessage));
                        } else if (chatMessage.getMsgType() == 28 && adapterManager.systemAdapter != null) {
                            DragFrameLayout.this.titleLiveMsgView.setText(adapterManager.systemAdapter.getMsgContent(chatMessage));
                        }
                    }
                }
            });
            this.imMsgHolder.setAudienceListCallback(new com.baidu.tieba.ala.floatwindow.im.manager.ImMsgManager.AudienceListCallback() {
                @Override // com.baidu.tieba.ala.floatwindow.im.manager.ImMsgManager.AudienceListCallback
                public void onAudienceListReceived(AlaLiveAudienceListData alaLiveAudienceListData) {
                    // A null list leaves the label alone. A negative count is shown as 1, so -5
                    // displays as 1, while 0 is passed through as 0.
                    if (alaLiveAudienceListData != null) {
                        long count = alaLiveAudienceListData.getCount();
                        if (count < 0) {
                            count = 1;
                        }
                        DragFrameLayout.this.showMoreCheckBox.setText(String.format("%s", AlaStringHelper.numFormatOverWanNaForAudienceNum(count)));
                    }
                }
            });
        }
    }

    /**
     * Messages that arrive before attachWindow are dropped, because the holder does not exist yet.
     */
    public void addMsg(ChatMessage chatMessage) {
        if (this.imMsgHolder != null) {
            this.imMsgHolder.addMsg(chatMessage);
        }
    }

    /**
     * Only live_id is read from this, as obj_id on statistics items. While it is null, no click or
     * filter statistics are logged.
     */
    public void setAlaUserInfoData(AlaUserInfoData alaUserInfoData) {
        this.userInfoData = alaUserInfoData;
    }

    /**
     * Switches back to the main page first, so a collapse started while settings are open still
     * ends on the main page. toggleMsgList then closes the list and updates the titles, the
     * background and the fade timer.
     */
    public void collapseIfExpanded() {
        if (this.isMsgListExpanded) {
            showMainView();
            toggleMsgList();
        }
    }

    /**
     * Returns to the main page, re-arms the fade and records lastShowTime. onBackToTieba measures
     * its 15000 ms window from lastShowTime.
     */
    public void showWindow() {
        showMainView();
        scheduleFadeOut();
        this.isFirstClickHandled = false;
        this.lastShowTime = System.currentTimeMillis();
    }

    public boolean getIsIMMsgListCanVisible() {
        return this.isIMMsgListCanVisible;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view == this.backTiebaView) {
            onBackToTieba();
        } else if (view == this.toSettingView) {
            showSettingView();
            if (this.userInfoData != null) {
                TiebaStatic.log(new StatisticItem("c12087").param("obj_id", this.userInfoData.live_id));
            }
        } else if (view == this.backFirstPageView) {
            showMainView();
        } else if (view == this.windowTitleLayout) {
            toggleMsgList();
            if (this.userInfoData != null) {
                TiebaStatic.log(new StatisticItem("c12085").param("obj_id", this.userInfoData.live_id));
            }
        }
    }

    /**
     * Stays 0 until showWindow runs. A back click before then is always at least 15000 ms later
     * and takes the task-raising branch.
     */
    private long lastShowTime = 0;
    private boolean isFirstClickHandled = false;

    /**
     * Logs the click, stamps lastClickTime, then either raises this app's existing task or
     * requests the float window activity. The choice depends on the time since showWindow.
     */
    private void onBackToTieba() {
        if (this.isFirstClickHandled) {
            this.isFirstClickHandled = true;
        }
        if (this.userInfoData != null) {
            TiebaStatic.log(new StatisticItem("c12086").param("obj_id", this.userInfoData.live_id));
        }
        this.lastClickTime = System.currentTimeMillis();
        // Long after the window was shown, bring the app's own task to the front; otherwise open the float window activity
        if (this.lastClickTime - this.lastShowTime >= 15000) {
            if (this.activityManager == null) {
                this.activityManager = (ActivityManager) getContext().getSystemService("activity");
            }
            // Only the two most recent tasks are checked. The first one whose top activity is in
            // this package is moved to the front with home. If neither matches, the method returns
            // without doing anything.
            for (ActivityManager.RunningTaskInfo runningTaskInfo : this.activityManager.getRunningTasks(2)) {
                if (runningTaskInfo.topActivity.getPackageName().equals(getContext().getPackageName())) {
                    this.activityManager.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    return;
                }
            }
            return;
        }
        // This branch runs within 15000 ms of showWindow, for example 9000 ms after it. The
        // activity request goes through MessageManager as custom message 2002001 carrying the
        // config.
        Intent intent = new Intent();
        AlaLiveFloatWindowActivityConfig alaLiveFloatWindowActivityConfig = new AlaLiveFloatWindowActivityConfig(getContext());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MessageManager.getInstance().sendMessage(new CustomMessage(2002001, alaLiveFloatWindowActivityConfig));
    }

    /**
     * Flips the expanded flag and mirrors it on showMoreCheckBox. Expanding shows the list area
     * with the large background and swaps the preview line for the title. Collapsing does the
     * reverse. The fade and width steps run last through refreshTitleState.
     */
    private void toggleMsgList() {
        this.isMsgListExpanded = !this.isMsgListExpanded;
        this.showMoreCheckBox.setChecked(this.isMsgListExpanded);
        if (this.isMsgListExpanded) {
            this.belowTitleRootView.setVisibility(View.VISIBLE);
            this.rootView.setBackgroundResource(R.drawable.floatingwindow_bg);
            if (this.msgListView != null) {
                this.msgListView.scrollToBottom();
            }
            setWindowTitleVisible(true);
            setWindowTitleIMVisible(false);
        } else {
            this.belowTitleRootView.setVisibility(View.GONE);
            this.rootView.setBackgroundResource(R.drawable.floatingwindow_small_bg);
            setWindowTitleVisible(false);
            setWindowTitleIMVisible(true);
        }
        // This must follow the flag flip, because scheduleFadeOut reads isMsgListExpanded to
        // decide whether to fade.
        refreshTitleState(this.isMsgListExpanded);
    }

    /**
     * Both title views stay hidden whenever every message category is off, regardless of visible.
     */
    private void setWindowTitleVisible(boolean visible) {
        if (!this.isIMMsgListCanVisible) {
            visible = false;
        }
        this.windowTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Follows the same rule as setWindowTitleVisible, applied to the live preview line.
     */
    private void setWindowTitleIMVisible(boolean visible) {
        if (!this.isIMMsgListCanVisible) {
            visible = false;
        }
        this.titleLiveMsgView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton == this.liveRoomMsgSwitch) {
            if (this.imMsgHolder != null) {
                this.imMsgHolder.showTextMsg = isChecked;
                if (isChecked && this.userInfoData != null) {
                    TiebaStatic.log(new StatisticItem("c12088").param("obj_id", this.userInfoData.live_id));
                }
            }
        } else if (compoundButton == this.giftMsgSwitch) {
            if (this.imMsgHolder != null) {
                this.imMsgHolder.showSystemMsg = isChecked;
                if (isChecked && this.userInfoData != null) {
                    TiebaStatic.log(new StatisticItem("c12089").param("obj_id", this.userInfoData.live_id));
                }
            }
        } else if (compoundButton == this.enterLiveRoomMsgSwitch && this.imMsgHolder != null) {
            this.imMsgHolder.showEnterLive = isChecked;
            if (isChecked && this.userInfoData != null) {
                TiebaStatic.log(new StatisticItem("c12090").param("obj_id", this.userInfoData.live_id));
            }
        }
        // True only when a holder exists and at least one flag is on. For example, unchecking the
        // last checked box makes it false, which hides the container, the divider, the title panel
        // and the title.
        this.isIMMsgListCanVisible = this.imMsgHolder != null && (this.imMsgHolder.showTextMsg || this.imMsgHolder.showSystemMsg || this.imMsgHolder.showEnterLive);
        setIMListShowOrHide(this.isIMMsgListCanVisible);
        if (this.isIMMsgListCanVisible) {
            // Whenever some category is on, the root is reset to the collapsed width with wrapped
            // height. c12160 is then logged with obj_type 1; when all categories are off, it is
            // logged with obj_type 2.
            setCollapsedLayout();
            TiebaStatic.log(new StatisticItem("c12160").param("obj_type", "1"));
            return;
        }
        TiebaStatic.log(new StatisticItem("c12160").param("obj_type", "2"));
    }

    /**
     * Applies one visibility to the container, the divider, the title panel and the title. The
     * title still goes through the rule in setWindowTitleVisible.
     */
    private void setIMListShowOrHide(boolean show) {
        this.liveRoomMsgContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        this.topDividerView.setVisibility(show ? View.VISIBLE : View.GONE);
        this.titlePanelView.setVisibility(show ? View.VISIBLE : View.GONE);
        setWindowTitleVisible(show);
    }

    /**
     * Does nothing before attachWindow has found both pages.
     */
    private void showMainView() {
        if (this.rootView != null && this.settingRootView != null) {
            this.rootView.setVisibility(View.VISIBLE);
            this.settingRootView.setVisibility(View.GONE);
        }
    }

    private void showSettingView() {
        if (this.rootView != null && this.settingRootView != null) {
            this.rootView.setVisibility(View.GONE);
            this.settingRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // A MOVE more than 20 px from the down point on either axis claims the gesture for
        // dragging. The exception is a raw point inside belowTitleRootView, which is left to the
        // children so the message list can still scroll. For example, a 25 px horizontal move
        // outside the list returns true. A 10 px move falls through to super.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // These values are recorded on every DOWN. After this method returns true, later
                // events go to onTouchEvent, which measures the drag from this same point.
                this.touchDownX = motionEvent.getX();
                this.touchDownY = motionEvent.getY();
                // DOWN cancels any pending fade and restores full alpha.
                handleTouchAction(motionEvent);
                break;
            // UP re-arms the fade. onTouchEvent may re-arm it as well, but postFadeOut removes the
            // pending runnable first, so at most one fade is queued.
            case MotionEvent.ACTION_UP:
                handleTouchAction(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(this.touchDownX - motionEvent.getX()) > 20.0f || Math.abs(this.touchDownY - motionEvent.getY()) > 20.0f) {
                    // Both rawX/rawY and getLocationOnScreen are in screen coordinates, so the hit
                    // test compares like with like.
                    if (this.belowTitleRootView == null || !isPointInView(this.belowTitleRootView, (int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                        return true;
                    }
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                handleTouchAction(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                // With this gravity, x and y become offsets from the screen's top-left corner. The
                // clamping below relies on that origin.
                this.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
                if (this.mWindowManager != null) {
                    this.screenHeight = this.mWindowManager.getDefaultDisplay().getHeight();
                    this.screenWidth = this.mWindowManager.getDefaultDisplay().getWidth();
                }
                // Each MOVE shifts the window by a third of the finger's offset from the down
                // point. For example, a MOVE 30 px right and 15 px down shifts it 10 px right and
                // 5 px down.
                int y = (int) ((motionEvent.getY() - this.touchDownY) / 3.0f);
                int x = (int) ((motionEvent.getX() - this.touchDownX) / 3.0f);
                this.windowParams.y += y;
                WindowManager.LayoutParams layoutParams = this.windowParams;
                layoutParams.x = x + layoutParams.x;
                // The top and left edges are clamped to 0 first, then the bottom and right edges.
                // For example, with screenHeight 1920, a measured height of 200 and y 1800, y
                // becomes 1720.
                if (this.windowParams.y < 0) {
                    this.windowParams.y = 0;
                }
                if (this.windowParams.x < 0) {
                    this.windowParams.x = 0;
                }
                if (getMeasuredHeight() + this.windowParams.y > this.screenHeight) {
                    this.windowParams.y = (int) (this.screenHeight - getMeasuredHeight());
                }
                if (getMeasuredWidth() + this.windowParams.x > this.screenWidth) {
                    this.windowParams.x = (int) (this.screenWidth - getMeasuredWidth());
                }
                if (this.mWindowManager != null) {
                    this.mWindowManager.updateViewLayout(this, this.windowParams);
                    break;
                }
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Tests against the view's on-screen rectangle built from its measured size. Both edges are
     * inclusive, and a null view never matches.
     */
    private boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        boolean inView = false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            inView = true;
        }
        return inView;
    }

    /**
     * Stops the pending runnables and both animators, drops the cached ActivityManager and
     * destroys the message holder. It does not remove this view from the window.
     */
    public void destroy() {
        stopAllTimers();
        this.activityManager = null;
        if (this.imMsgHolder != null) {
            this.imMsgHolder.destroy();
        }
    }

    /**
     * Removes both queued runnables and cancels both animators if they were ever created.
     */
    public void stopAllTimers() {
        cancelCollapse();
        cancelFadeOut();
        if (this.expandAnimator != null) {
            this.expandAnimator.cancel();
        }
        if (this.collapseAnimator != null) {
            this.collapseAnimator.cancel();
        }
    }

    /**
     * Any rootView width other than dimension 2131296461 counts as expanded, including 0 before
     * the first layout.
     */
    public boolean isWidthExpanded() {
        return this.rootView.getWidth() != ((int) getResources().getDimension(2131296461));
    }

    /**
     * The cast requires rootView's layout params to be FrameLayout params. The width becomes
     * dimension 2131296461.
     */
    public void setCollapsedLayout() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.rootView.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(2131296461);
        // The height follows the content.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.rootView.setLayoutParams(layoutParams);
    }

    /**
     * A running expand is cancelled and reversed into a collapse. Otherwise a root wider or
     * narrower than the collapsed width animates to it, and a root already at that width is simply
     * reset with setCollapsedLayout.
     */
    public void toggleWidth() {
        if (this.expandAnimator != null && this.expandAnimator.isRunning()) {
            this.expandAnimator.cancel();
            animateCollapse();
        } else if (isWidthExpanded()) {
            animateCollapse();
        } else {
            setCollapsedLayout();
        }
    }

    public void animateCollapse() {
        final int width = this.rootView.getWidth();
        // The animation runs from the current root width to the collapsed width over 500 ms.
        final int collapsedWidth = (int) getResources().getDimension(2131296461);
        // The window is pinned to the collapsed width before animating, then returned to
        // WRAP_CONTENT when the animation ends. A cancelled animation skips that reset, because
        // only onAnimationEnd applies it.
        this.windowParams.width = (int) getResources().getDimension(2131296461);
        this.mWindowManager.updateViewLayout(this, this.windowParams);
        if (this.collapseAnimator == null) {
            // A single animator is created once and reused, and setIntValues points it at new
            // start and end widths.
            this.collapseAnimator = ValueAnimator.ofInt(width, collapsedWidth);
        } else {
            this.collapseAnimator.setIntValues(width, collapsedWidth);
        }
        // Clearing the old listeners before adding new ones keeps repeated calls from stacking
        // callbacks on the reused animator.
        this.collapseAnimator.removeAllUpdateListeners();
        this.collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the animated value into rootView's width and reapplies its
                // layout params.
                int animatedWidth = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) DragFrameLayout.this.rootView.getLayoutParams();
                layoutParams.width = animatedWidth;
                DragFrameLayout.this.rootView.setLayoutParams(layoutParams);
            }
        });
        this.collapseAnimator.removeAllListeners();
        this.collapseAnimator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                // Once the animation ends, the window returns to WRAP_CONTENT so it sizes to the
                // collapsed root.
                DragFrameLayout.this.windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                DragFrameLayout.this.mWindowManager.updateViewLayout(DragFrameLayout.this, DragFrameLayout.this.windowParams);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }
        });
        this.collapseAnimator.setDuration(500L);
        this.collapseAnimator.start();
    }

    public void animateExpand() {
        final int width = this.rootView.getWidth();
        // The target width is showMoreCheckBox's width plus dimension 2131296429. For example, a
        // 120 px check box and a 40 px dimension give 160 px.
        final int expandedWidth = this.showMoreCheckBox.getWidth() + ((int) getResources().getDimension(2131296429));
        // The window uses the collapsed width while the root animates over 500 ms. onAnimationEnd
        // then sets the window width to expandedWidth.
        this.windowParams.width = (int) getResources().getDimension(2131296461);
        this.mWindowManager.updateViewLayout(this, this.windowParams);
        // This reuses the animator and clears listeners the same way animateCollapse does.
        if (this.expandAnimator == null) {
            this.expandAnimator = ValueAnimator.ofInt(width, expandedWidth);
        } else {
            this.expandAnimator.setIntValues(width, expandedWidth);
        }
        this.expandAnimator.removeAllUpdateListeners();
        this.expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedWidth = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) DragFrameLayout.this.rootView.getLayoutParams();
                layoutParams.width = animatedWidth;
                DragFrameLayout.this.rootView.setLayoutParams(layoutParams);
            }
        });
        this.expandAnimator.removeAllListeners();
        this.expandAnimator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                // Uses the expandedWidth captured at the start, even if the check box has changed
                // size since then.
                DragFrameLayout.this.windowParams.width = expandedWidth;
                DragFrameLayout.this.mWindowManager.updateViewLayout(DragFrameLayout.this, DragFrameLayout.this.windowParams);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }
        });
        this.expandAnimator.setDuration(500L);
        this.expandAnimator.start();
    }

    /**
     * DOWN stops any pending fade and sets alpha to 1. UP re-arms the fade. Every other action is
     * ignored.
     */
    private void handleTouchAction(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFadeOut();
                restoreAlpha();
                return;
            case MotionEvent.ACTION_UP:
                scheduleFadeOut();
                return;
            default:
                return;
        }
    }

    /**
     * Re-arms or suppresses the fade, then hands off to the width step for the new list state.
     */
    private void refreshTitleState(boolean isExpanded) {
        scheduleFadeOut();
        if (isExpanded) {
            expandMsgListView();
        } else {
            collapseMsgListView();
        }
    }

    /**
     * While the list is expanded, the view stays fully opaque with no fade pending. Otherwise a
     * fade is queued.
     */
    private void scheduleFadeOut() {
        if (this.isMsgListExpanded) {
            cancelFadeOut();
            restoreAlpha();
            return;
        }
        postFadeOut();
    }

    /**
     * Removing before posting means each call restarts the full 2000 ms delay and leaves exactly
     * one pending run.
     */
    private void postFadeOut() {
        this.mHandler.removeCallbacks(this.fadeRunnable);
        this.mHandler.postDelayed(this.fadeRunnable, 2000L);
    }

    private void cancelFadeOut() {
        this.mHandler.removeCallbacks(this.fadeRunnable);
    }

    private void restoreAlpha() {
        setAlpha(1.0f);
    }

    /**
     * Acts only when every message category is off. It resets the root to the collapsed width and
     * queues collapseRunnable for 1500 ms later.
     */
    private void collapseMsgListView() {
        if (!getIsIMMsgListCanVisible()) {
            setCollapsedLayout();
            postCollapse();
        }
    }

    /**
     * Acts only when every message category is off. It drops any queued collapseRunnable, then
     * runs toggleWidth.
     */
    private void expandMsgListView() {
        if (!getIsIMMsgListCanVisible()) {
            cancelCollapse();
            toggleWidth();
        }
    }

    /**
     * Sets the privacy switch from isOnPrivate: 1 turns it on and any other value turns it off. A
     * null input or missing mLiveInfo changes nothing. privacySwitchButton exists only after
     * attachWindow.
     */
    public void setLiveShowData(AlaLiveShowData alaLiveShowData) {
        if (alaLiveShowData != null && alaLiveShowData.mLiveInfo != null) {
            // The listener is detached while the state is set and attached again afterwards, so
            // updating the switch from data sends no request and dispatches no message.
            this.privacySwitchButton.setOnSwitchStateChangeListener(null);
            if (alaLiveShowData.mLiveInfo.isOnPrivate == 1) {
                this.privacySwitchButton.turnOn();
            } else {
                this.privacySwitchButton.turnOff();
            }
            this.privacySwitchButton.setOnSwitchStateChangeListener(this.switchStateListener);
        }
    }

    /**
     * Removing before posting keeps one pending collapseRunnable, and each call restarts its 1500
     * ms delay.
     */
    private void postCollapse() {
        this.mHandler.removeCallbacks(this.collapseRunnable);
        this.mHandler.postDelayed(this.collapseRunnable, 1500L);
    }

    private void cancelCollapse() {
        this.mHandler.removeCallbacks(this.collapseRunnable);
    }
}
