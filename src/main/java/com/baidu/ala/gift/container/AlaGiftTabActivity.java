/*
 * A bottom-anchored gift panel lets a viewer pick a gift and count in a live room and send it,
 * paying with either the T-bean balance or the flower balance. Intent extras and the cached
 * account balances are read first, then AlaGiftTabView is built and wired to
 * AlaGiftTabModelController, whose refresh callback pushes loaded gift lists back into the view.
 * Message listeners keep the balances current, close the panel when told to, and after a purchase
 * may offer to resend the pending gift. Sending checks family membership, level, block state and
 * balance, then deducts the price locally so the shown balance changes before the server refresh.
 * Window sizing, open/close animations, outside-touch dismissal and keyboard tracking keep the
 * panel sized and positioned over the room.
 */
package com.baidu.ala.gift.container;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.Message;
import com.baidu.adp.lib.convert.NumberParser;
import com.baidu.adp.lib.stats.BdStatisticsManager;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.adp.lib.util.DeviceUtils;
import com.baidu.ala.atomdata.AlaFreeGiftTaskActivityConfig;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.ala.gift.AlaRefreshScoreModel;
import com.baidu.ala.gift.giftTab.AlaCategoryInfoData;
import com.baidu.ala.gift.giftTab.AlaGiftListWithCategoryData;
import com.baidu.ala.gift.giftTab.AlaGiftNumberInfo;
import com.baidu.ala.gift.giftmanager.AlaGiftManager;
import com.baidu.ala.utils.AlaLiveScreenHelper;
import com.baidu.tbadk.BaseActivity;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.BuyTBeanActivityConfig;
import com.baidu.tbadk.core.dialog.BdToast;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.tbadkCore.data.g;

import java.util.ArrayList;
import java.util.LinkedList;

public class AlaGiftTabActivity extends BaseActivity<AlaGiftTabActivity> implements View.OnTouchListener
{
    /**
     * Cap on a single top-up in T-bean units; it is multiplied by 1000 where compared with the
     * shortfall.
     */
    private static final long TBEAN_UPPER_LIMIT=200000L;
    /**
     * Local copies of the account balances; sendGift compares prices against them and subtracts
     * from them right after a send.
     */
    private long mCurrentUserTDouNum=0;
    private long mCurrentUserFlowerNum=0;
    private String mUserName;
    private String mUserId;
    private String mLiveId;
    private String mSceneFrom;
    private String mAppId;
    /**
     * Block state from the intent: 1 and 2 make prepareSendGift refuse with a toast, and any other
     * value (default 0) lets sending proceed.
     */
    private int mIsBlock;
    private AlaGiftTabView mView;
    private int mCustomCategoryId;
    private int mCustomGiftId;
    private boolean mCanGraffiti=true;
    private boolean mCanSendPasterGift=true;
    private boolean mIsNewGiftPriceStrategy=false;
    private boolean mIsJoinedFamily=false;
    /**
     * Defaults to -1 when the extra is missing, which fails every level threshold in sendGift, so
     * level gifts of types 2 to 5 cannot be sent.
     */
    private int mUserLevel=-1;
    private AlaGiftTabModelController mModelController;
    private AlaRefreshScoreModel mRefreshScoreModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setIsAddSwipeBackLayout(false);
        super.onCreate(savedInstanceState);
        String buildDisplay= Build.DISPLAY;
        // Build.DISPLAY can be null, hence the null check before the substring test.
        if (buildDisplay != null && buildDisplay.contains("Flyme"))
        {
            // When the build display string contains the marker, the window background is replaced
            // with a fixed color resource before any view is created.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(2131559391)));
        }
        // initData must run before initView because the view is configured from the fields it
        // fills.
        initData();
        initView();
        // With immersive sticky available and orientation value 2, system UI is hidden on the
        // panel's root view.
        if (UtilHelper.canUseStyleImmersiveSticky() && UtilHelper.getRealScreenOrientation(getActivity()) == 2)
        {
            AlaLiveScreenHelper.hideSystemUI(mView.getRootView());
        }
        addGlobalLayoutListener();
        // Listeners are registered before loadDefaultData so responses triggered by the first load
        // and score refresh are not missed.
        registerListener(roomClosedListener);
        registerListener(giftScoreUpdateListener);
        registerListener(closeGiftSelectorPanelListener);
        registerListener(buyTBeanSuccessListener);
        loadDefaultData();
    }

    private void initData()
    {
        if (getIntent() != null)
        {
            mUserName=getIntent().getStringExtra("user_name");
            mUserId=getIntent().getStringExtra("user_id");
            mLiveId=getIntent().getStringExtra("live_Id");
            mIsBlock=getIntent().getIntExtra("is_block",0);
            mSceneFrom=getIntent().getStringExtra("scene");
            mAppId=getIntent().getStringExtra("app_id");
            mCanGraffiti=getIntent().getBooleanExtra("can_graffiti",true);
            mCustomCategoryId=getIntent().getIntExtra("custom_category_id",-1);
            mCustomGiftId=getIntent().getIntExtra("custom_gift_id",-1);
            mIsNewGiftPriceStrategy=getIntent().getBooleanExtra("new_gift_t_dou_strategy",false);
            mIsJoinedFamily=getIntent().getBooleanExtra("is_joined_family",false);
            mUserLevel=getIntent().getIntExtra("user_level",-1);
            mCanSendPasterGift=getIntent().getBooleanExtra("can_send_paster_gift",true);
        }
        // Balances come from the application's account state, not the intent, so they reflect the
        // last known values even if no extras were passed.
        mCurrentUserTDouNum=TbadkCoreApplication.getInst().currentAccountTdouNum;
        mCurrentUserFlowerNum=TbadkCoreApplication.getInst().currentAccountFlowerNum;
    }

    private void initView()
    {
        mView=new AlaGiftTabView(this,mCommonClickListener,isThirdPartyGiftList());
        mView.setCustomInfo(mCustomCategoryId,mCustomGiftId);
        mView.updateTDou(mCurrentUserTDouNum);
        mView.updateFlower(mCurrentUserFlowerNum);
        mView.setLoadDataByCategoryCallback(mLoadCategoryListCallback);
        mView.setLoadDefaultListCallback(mLoadDefaultListCallback);
        mView.setNewGiftPriceStrategy(mIsNewGiftPriceStrategy);
        mView.setFamilyInfo(mIsJoinedFamily);
        mView.setUserLevelInfo(mUserLevel);
        mModelController=new AlaGiftTabModelController(getPageContext(),mCanGraffiti,mCanSendPasterGift);
        mModelController.setRefreshCallback(mRefreshCallback);
    }

    /**
     * 是否是第三方场景弹出的礼物列表
     */
    private boolean isThirdPartyGiftList()
    {
        // True only when a scene is given and it is neither of the two consume scenes; a null or
        // empty scene counts as not third-party, so an intent without "scene" gets the regular
        // list.
        return !StringUtils.isNull(mSceneFrom) && !"ala_tieba_android_consume".equals(mSceneFrom) && !"ala_tieba_game_android_consume".equals(mSceneFrom);
    }

    ViewTreeObserver.OnGlobalLayoutListener globalListener;

    /**
     * The first load reads the default list from cache, and the waiting dialog here gets no cancel
     * listener, unlike the category and network loads below.
     */
    private void loadDefaultData()
    {
        mModelController.loadDefaultDataFromCache(mSceneFrom);
        refreshCurUserScores();
        mView.showWaitingDialog(null);
    }

    /**
     * Called by the view when a category is chosen; cancelling the waiting dialog cancels that
     * category request.
     */
    private AlaGiftTabView.ILoadGiftByCategory mLoadCategoryListCallback=new AlaGiftTabView.ILoadGiftByCategory()
    {
        @Override
        public void loadDataByCategory(int categoryId)
        {
            mModelController.loadGiftListByCategory(mSceneFrom,categoryId);
            mView.showWaitingDialog(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    mModelController.cancelLoadGiftListByCategory();
                }
            });
        }
    };

    /**
     * Called by the view to reload the default list from the network; cancelling the dialog
     * cancels that request.
     */
    private AlaGiftTabView.ILoadDefaultList mLoadDefaultListCallback=new AlaGiftTabView.ILoadDefaultList()
    {
        @Override
        public void loadDefaultList()
        {
            mModelController.loadDefaultListDataFromNet(mSceneFrom);
            mView.showWaitingDialog(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    mModelController.cancelLoadGiftListByDefault();
                }
            });
        }
    };

    private AlaGiftTabModelController.IRefreshDataCallback mRefreshCallback=new AlaGiftTabModelController.IRefreshDataCallback()
    {
        @Override
        public void refreshCallback(int errorCode,String errorString,String category,boolean hasMore,ArrayList<AlaGiftListWithCategoryData> list,ArrayList<AlaCategoryInfoData> categoryList,ArrayList<AlaGiftNumberInfo> forbidNumberList)
        {
            // A toast is shown only when the error code is nonzero and the message is non-empty,
            // but the list data is passed to the view in every case, even on error.
            if (errorCode != 0 && !StringUtils.isNull(errorString))
            {
                showToast(errorString);
            }
            mView.showGiftListView(category,hasMore,list,categoryList,forbidNumberList);
        }
    };

    /**
     * Returns false and does nothing when no account is logged in; otherwise the score model is
     * created and its listener initialized once, then reused for every later refresh.
     */
    public boolean refreshCurUserScores()
    {
        if (!TbadkCoreApplication.isLogin())
        {
            return false;
        }
        if (mRefreshScoreModel == null)
        {
            mRefreshScoreModel=new AlaRefreshScoreModel();
            mRefreshScoreModel.initListener();
        }
        mRefreshScoreModel.refreshCurUserScores();
        return true;
    }

    View.OnClickListener mCommonClickListener=new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v != null)
            {
                // The soft keyboard for the count input is hidden before any click branch runs.
                DeviceUtils.hideSoftKeyPad(getActivity(),mView.gift_count_input);
                if (v.getId() == R.id.ala_gift_draw_hide_btn)
                {
                    closeActivity();
                }
                else if (v.getId() == R.id.donate)
                {
                    sendGift();
                    // The statistic is logged on every donate click, whether or not the send
                    // succeeds.
                    TiebaStatic.log("c13407");
                }
                else if (v.getId() == R.id.current_money)
                {
                    BuyTBeanActivityConfig config=
                            new BuyTBeanActivityConfig(getPageContext().getPageActivity(),0);
                    // Strategy value 3 marks a purchase opened from the balance button;
                    // gotoTBeanPageWithDefaultMoney passes 1 instead, which is the value
                    // giftScoreUpdateListener later tests for.
                    config.setFromDecreaseGiftStepStrategy(3);
                    MessageManager.getInstance().sendMessage(new CustomMessage(2002001,config.setIsFromALa(true)));
                }
                else if (v.getId() == R.id.current_flower)
                {
                    MessageManager.getInstance().sendMessage(new CustomMessage<AlaFreeGiftTaskActivityConfig>(2002001, new AlaFreeGiftTaskActivityConfig(getPageContext()
                            .getPageActivity())));
                }
            }
        }
    };

    /**
     * Handles message 2913030 by re-reading both balances from the application state into the
     * fields and the view.
     */
    CustomMessageListener giftScoreUpdateListener=new CustomMessageListener(2913030)
    {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage)
        {
            if (mView != null)
            {
                mCurrentUserTDouNum=TbadkCoreApplication.getInst().currentAccountTdouNum;
                mCurrentUserFlowerNum=TbadkCoreApplication.getInst().currentAccountFlowerNum;
                mView.updateTDou(TbadkCoreApplication.getInst().currentAccountTdouNum);
                mView.updateFlower(TbadkCoreApplication.getInst().currentAccountFlowerNum);
                // The flag is consumed once: it is cleared before the alert so a later score
                // update does not show it again.
                if (shouldShowRechargeSucessAlert == 1)
                {
                    shouldShowRechargeSucessAlert=0;
                    if (mView.getCurrentSendGift() != null)
                    {
                        // Decides which alert to show by whether the new balance covers price
                        // times count; for example, balance 1000, price 300, count 3 leaves 100,
                        // so the can-send alert appears, while count 4 leaves -200 and the
                        // cannot-send alert appears.
                        if (mCurrentUserTDouNum
                                - NumberParser.toLong(mView.getCurrentSendGift().getPrice(),0) * mView.getCurrentSendCount() >= 0)
                        {
                            showRechargeSucessAlert(true);
                        }
                        else
                        {
                            showRechargeSucessAlert(false);
                        }
                    }
                }
            }
        }
    };

    /**
     * Messages 2913004 and 2913024 both close the panel without inspecting their payload.
     */
    CustomMessageListener roomClosedListener=new CustomMessageListener(2913004)
    {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage)
        {
            closeActivity();
        }

    };

    CustomMessageListener closeGiftSelectorPanelListener=new CustomMessageListener(2913024)
    {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage)
        {
            closeActivity();
        }
    };

    CustomMessageListener buyTBeanSuccessListener=new CustomMessageListener(2001227)
    {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage)
        {
            // The recharge flag is taken only from a payload of type g; any other or missing
            // payload leaves it as it was, but the scores are refreshed in every case.
            if (customResponsedMessage != null && customResponsedMessage.getData() != null
                    && customResponsedMessage.getData() instanceof g)
            {
                g data=(g)customResponsedMessage.getData();
                // The flag is read later by the next score update handled in
                // giftScoreUpdateListener.
                shouldShowRechargeSucessAlert=data.isFromDecreaseGiftStepStrategy();
            }
            refreshCurUserScores();
        }
    };

    /**
     * Returns false when the send is refused or redirected to a top-up; the checks run in order:
     * family gift requires a joined family, then level, then prepareSendGift, then the balance for
     * the gift's currency.
     */
    private boolean sendGift()
    {
        AlaGiftItem sendGift=mView.getCurrentSendGift();
        if (sendGift == null || !sendGift.isFamilyGift() || mIsJoinedFamily)
        {
            if (sendGift != null && sendGift.isLevelGift())
            {
                // Level gifts need a minimum user level by gift type: type 2 needs 11, type 3
                // needs 18, type 4 needs 25, type 5 needs 31. For example a type 3 gift with level
                // 17 returns false with no message, while level 18 continues; other types pass.
                if (!(sendGift.getGift_type() == 2 && mUserLevel < 11) &&
                        !(sendGift.getGift_type() == 3 && mUserLevel < 18) &&
                        !(sendGift.getGift_type() == 4 && mUserLevel < 25) &&
                        !(sendGift.getGift_type() == 5 && mUserLevel < 31))
                {
                }
                else
                {
                    return false;
                }
            }
            int count=mView.getCurrentSendCount();
            if (prepareSendGift(sendGift,count))
            {
                // Graffiti gifts are paid in T-beans and close the panel after sending; flower and
                // plain T-bean gifts leave the panel open for further sends.
                if (sendGift.isGraffiti())
                {
                    // A zero or negative balance always fails, even for a zero-priced gift;
                    // otherwise the balance must cover price times count, else the top-up page
                    // opens with the shortfall.
                    if (mCurrentUserTDouNum <= 0 || mCurrentUserTDouNum < NumberParser.toLong(sendGift.getPrice(),0) * count)
                    {
                        gotoTBeanPageWithDefaultMoney(sendGift,count);
                        return false;
                    }
                    else
                    {
                        // The drawing data is attached to the gift item, stamped with the gift's
                        // animation type, before the manager sends it.
                        sendGift.mGraffitiData=mView.getGraffitiData();
                        sendGift.mGraffitiData.animaType=sendGift.getAnimationType();
                        AlaGiftManager.getInstance().sendGift(sendGift,count,mUserId,mUserName,
                                mLiveId,mAppId);
                        // The local deduction updates the shown balance immediately; the next
                        // score update overwrites it with the account value.
                        mCurrentUserTDouNum-=NumberParser.toLong(sendGift.getPrice(),0) * count;
                        mView.updateTDou(mCurrentUserTDouNum);
                        closeActivity();
                    }
                }
                else
                {
                    if (sendGift.isFlowerGiftType())
                    {
                        // Flower gifts have no top-up route: a short flower balance only shows a
                        // toast.
                        if (mCurrentUserFlowerNum <= 0 || mCurrentUserFlowerNum < NumberParser.toLong(sendGift.getPrice(),0) * count)
                        {
                            BdToast.makeText(getPageContext().getPageActivity(),getResources().getString(R.string.ala_free_gift_flower_no_enough),2130840798,1000).show();
                            return false;
                        }
                        else
                        {

                            AlaGiftManager.getInstance().sendGift(sendGift,count,mUserId,mUserName,
                                    mLiveId,mAppId);
                            mCurrentUserFlowerNum-=NumberParser.toLong(sendGift.getPrice(),0) * count;
                            mView.updateFlower(mCurrentUserFlowerNum);
                        }
                    }
                    else
                    {
                        if (mCurrentUserTDouNum <= 0 || mCurrentUserTDouNum < NumberParser.toLong(sendGift.getPrice(),0) * count)
                        {
                            gotoTBeanPageWithDefaultMoney(sendGift,count);
                            return false;
                        }
                        else
                        {
                            AlaGiftManager.getInstance().sendGift(sendGift,count,mUserId,mUserName,
                                    mLiveId,mAppId);
                            mCurrentUserTDouNum-=NumberParser.toLong(sendGift.getPrice(),0) * count;
                            mView.updateTDou(mCurrentUserTDouNum);
                        }
                    }
                }
            }
        }
        else
        {
            return false;
        }
        return true;
    }

    /**
     * Returns false without a toast for a null gift or a count of zero or less; block states 2 and
     * 1 show their own toasts and also return false.
     */
    private boolean prepareSendGift(AlaGiftItem sendGift,int count)
    {
        if (sendGift == null || count <= 0)
        {
            return false;
        }
        if (mIsBlock == 2)
        {
            showToast(R.string.ala_live_room_forbid_forever_tip);
        }
        else
        {
            if (mIsBlock == 1)
            {
                showToast(R.string.ala_live_room_forbid_this_tip);
            }
            else
            {
                sendGift.getActivityType();
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转到加T豆页面，并且默认展示 补充要送的礼物币
     */
    private void gotoTBeanPageWithDefaultMoney(AlaGiftItem sendGift,int count)
    {
        if (sendGift != null)
        {
            // Shortfall is price times count minus the current balance; nothing happens when it is
            // zero or negative.
            long leftTb=NumberParser.toLong(sendGift.getPrice(),0) * count - mCurrentUserTDouNum;
            if (leftTb > 0)
            {
                // The limit compared here is 200,000 times 1000 = 200,000,000, and the toast shows
                // 200,000 / 10,000 = 20 as its number.
                if (leftTb > TBEAN_UPPER_LIMIT * 1000)//本地也做一个20W限制
                {
                    showToast(getResources().getString(R.string.ala_toast_gift_exceeding_limit_msg,TBEAN_UPPER_LIMIT / 10000));
                }
                else
                {
                    // The shortfall is rounded up to a whole multiple of 1000; for example price
                    // 500, count 3 and balance 200 give 1300, which becomes (1 + 1) * 1000 = 2000,
                    // while an exact 2000 stays 2000.
                    if (leftTb % 1000 != 0)
                    {
                        leftTb=(leftTb / 1000 + 1) * 1000;
                    }
                    BuyTBeanActivityConfig config=
                            new BuyTBeanActivityConfig(getPageContext().getPageActivity(),0);
                    config.setFromDecreaseGiftStepStrategy(1);
                    config.setTBeanLeftToBuyGift(leftTb);
                    MessageManager.getInstance().sendMessage(new CustomMessage<BuyTBeanActivityConfig>(2002001,config));
                }
            }
        }
    }

    /**
     * Set from purchase results in buyTBeanSuccessListener and tested against 1 in
     * giftScoreUpdateListener; 0 means no alert is pending.
     */
    private int shouldShowRechargeSucessAlert=0;

    /**
     * Does nothing without a view or a selected gift; a missing gift name becomes an empty string
     * in the message.
     */
    private void showRechargeSucessAlert(boolean inGiftLimit)
    {
        if (mView == null || mView.getCurrentSendGift() == null)
        {
            return;
        }
        String giftName="";
        if (!TextUtils.isEmpty(mView.getCurrentSendGift().getGift_name()))
        {
            giftName=mView.getCurrentSendGift().getGift_name();
        }
        String shownText="";
        if (inGiftLimit)
        {
            // Counts above 1 use the message variant that includes the count; a count of 1 or less
            // uses the variant with the name only.
            if (mView.getCurrentSendCount() > 1)
            {
                shownText=getResources().getString(R.string.ala_alert_gift_can_send_msg,giftName,mView.getCurrentSendCount());
            }
            else
            {
                shownText=getResources().getString(R.string.ala_alert_gift_can_send_msg_nocount,giftName);
            }
        }
        else
        {
            if (mView.getCurrentSendCount() > 1)
            {
                shownText=getResources().getString(R.string.ala_alert_gift_cannot_send_msg,giftName,mView.getCurrentSendCount());
            }
            else
            {
                shownText=getResources().getString(R.string.ala_alert_gift_cannot_send_msg_nocount,giftName);
            }
        }
        TbAlertDialog dialog =new TbAlertDialog(getActivity());
        dialog.setAutoNight(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessageShowCenter(true);
        // This second call overrides the earlier setCancelable(true), so the back key does not
        // dismiss the alert.
        dialog.setCancelable(false);
        dialog.setMessage(shownText);
        dialog.setNegativeButton(getString(R.string.ala_alert_next_time_btn),new TbAlertDialog.OnButtonClickListener()
        {
            @Override
            public void onClick(TbAlertDialog dialog)
            {
                dialog.dismiss();
            }
        });
        // The positive button either resends the current gift through sendGift, which repeats
        // every check, or reopens the top-up page for the current gift and count.
        final boolean shouldSend=inGiftLimit;
        dialog.setPositiveButton(shouldSend? getString(R.string.ala_alert_continue_send_btn): getString(R.string.ala_alert_continue_recharge_btn),new TbAlertDialog.OnButtonClickListener()
        {
            @Override
            public void onClick(TbAlertDialog dialog)
            {
                dialog.dismiss();
                if (shouldSend)
                {
                    sendGift();
                }
                else
                {
                    gotoTBeanPageWithDefaultMoney(mView.getCurrentSendGift(),mView.getCurrentSendCount());
                }
            }
        });
        dialog.create(getPageContext()).show();
    }

    /**
     * Guards finish so repeated calls during the exit animation start only one animation; it is
     * reset once the real finish has run.
     */
    private boolean isFinish;

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        Window window=this.getWindow();
        if (window != null)
        {
            View view=window.getDecorView();
            // Touches on the whole decor view go to onTouch, which is how taps outside the panel
            // are caught.
            window.getDecorView().setOnTouchListener(this);
            WindowManager.LayoutParams lp=window.getAttributes();
            // Without immersive sticky support the window is resized to the full screen width and
            // the screen height minus a dimension resource, anchored to the bottom-left corner.
            if (!UtilHelper.canUseStyleImmersiveSticky())
            {
                int[] wh=DeviceUtils.getScreenDimensions(getPageContext().getPageActivity());
                lp.width=wh[0];
                lp.height=wh[1] - getResources().getDimensionPixelSize(2131296429);
                lp.gravity=Gravity.LEFT | Gravity.BOTTOM;
                this.getWindowManager().updateViewLayout(view,lp);
            }
            // A transparent window background lets the room show around the panel.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The enter animation runs on every start, including a return from the top-up page.
        Animation animation=AnimationUtils.loadAnimation(this.getActivity(),2130968590);
        mView.getRootView().startAnimation(animation);
    }

    @Override
    public void overridePendingTransition(int enterAnim,int exitAnim)
    {
        // The requested animations are ignored; every transition uses the same fixed pair of
        // animation resources.
        super.overridePendingTransition(2130968619,2130968620);
    }

    @Override
    public void finish()
    {
        // The real finish is delayed until the exit animation ends, at which point the root view
        // is hidden and the base finish runs.
        if (!isFinish)
        {
            isFinish=true;
            Animation animation=AnimationUtils.loadAnimation(this.getActivity(),2130968587);
            animation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {

                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    mView.getRootView().setVisibility(View.GONE);
                    AlaGiftTabActivity.super.finish();
                    isFinish=false;
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
            });
            mView.getRootView().startAnimation(animation);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes the count input if it is open, and only a second back goes to the base
        // handling.
        if (mView.isInputShowing())
        {
            mView.hideInputView();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onTouch(View v,MotionEvent event)
    {
        // Only ACTION_DOWN is handled: it closes an open input and consumes the event, consumes
        // touches whose view is the panel root, and otherwise closes the panel while returning
        // false.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (mView.isInputShowing())
            {
                mView.hideInputView();
                return true;
            }
            else if (v == mView.getRootView())
            {
                return true;
            }
            else
            {
                closeActivity();
            }
        }
        return false;
    }

    private void checkUpdateTDouMessage()
    {
        // Looks up queued messages with command 1021019; when any exist, a debug stats item is
        // logged with the account id and the queue contents.
        LinkedList messageList=MessageManager.getInstance().findMessage(1021019, null);

        if (messageList != null && messageList.size() > 0)
        {
            com.baidu.adp.lib.stats.a item=BdStatisticsManager.getInstance().getStatsItem("dbg");
            item.append("workflow","synctdou");
            item.append("eventType","inqueue");
            item.append("uid", TbadkCoreApplication.getCurrentAccount());

            StringBuilder strBuilder=new StringBuilder();
            // Entries are joined as cmd,ClassName pairs separated by commas; for example two
            // queued messages give "1021019,A,1021019,B", and non-Message entries are skipped.
            for (Object obj : messageList)
            {
                if (obj instanceof Message)
                {
                    Message msg=(Message)obj;
                    if (strBuilder.length() > 0)
                    {
                        strBuilder.append(",");
                    }
                    strBuilder.append(msg.getCmd());
                    strBuilder.append(",");
                    strBuilder.append(msg.getClass().getSimpleName());
                }
            }
            item.append("queue",strBuilder.toString());
            BdStatisticsManager.getInstance().debug("tiebalive",item);
        }
    }

    @Override
    protected void onDestroy()
    {
        // The queue is inspected before the base destroy runs, while the activity is still intact.
        checkUpdateTDouMessage();
        super.onDestroy();
        // The global layout listener is removed here; it holds a reference to this activity
        // through the anonymous class.
        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(globalListener);
        if (mView != null)
        {
            mView.onDestroy();
        }
        if (mRefreshScoreModel != null)
        {
            mRefreshScoreModel.onDestroy();
        }
    }

    /**
     * 添加全局view树监听器
     */
    protected void addGlobalLayoutListener()
    {
        globalListener=new ViewTreeObserver.OnGlobalLayoutListener()
        {

            @Override
            public void onGlobalLayout()
            {
                Rect r=new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int statusBarHeight=UtilHelper.getStatusBarHeight();
                int[] width_height=DeviceUtils.getScreenDimensions(getPageContext().getPageActivity());
                int screenHeight=width_height[1];
                // The keyboard counts as open when the visible frame's bottom is more than a
                // quarter of the screen height above the screen bottom; for example screen height
                // 2000 and r.bottom 1400 give 600 > 500.
                if ((screenHeight - r.bottom) > (screenHeight / 4) && !mIsKeyboardOpen)
                {//键盘弹出了
                    mIsKeyboardOpen=true;
                    onKeyboardVisibilityChanged(true);
                }
                else if (screenHeight - r.height() <= statusBarHeight && mIsKeyboardOpen)
                {//键盘收起了
                    mIsKeyboardOpen=false;
                    onKeyboardVisibilityChanged(false);
                }
            }
        };
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalListener);
    }

    /**
     * Tracks the last reported keyboard state so onKeyboardVisibilityChanged fires only on a
     * change, not on every layout pass.
     */
    boolean mIsKeyboardOpen=false;

    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible)
    {
        if (mView != null)
        {
            if (keyboardVisible)
            {
                Rect rect = new Rect();
                mView.getRootView().getWindowVisibleDisplayFrame(rect);
                int rectBottom = rect.bottom;
                int sendHeight=getResources().getDimensionPixelSize(2131296278);
                // The send bar is placed just above the keyboard: visible bottom minus the send
                // bar height, less the status bar height without immersive sticky; for example
                // 1400 - 120 - 60 = 1220.
                int newBottomPadding=rectBottom - sendHeight;
                if (!UtilHelper.canUseStyleImmersiveSticky())
                {
                    newBottomPadding=newBottomPadding - UtilHelper.getStatusBarHeight();
                }
                mView.updateSendLayoutParam(newBottomPadding);
                mView.getSendView().setVisibility(View.VISIBLE);
            }
            else
            {
                // When the keyboard closes, the send bar is hidden rather than repositioned.
                mView.getSendView().setVisibility(View.GONE);
            }
        }
    }

}
