/*
 * Handles sending a gift for the current user from outside the live room view. sendOutGift checks
 * login and the block state, then compares the gift's price with the account's T-bean balance. It
 * then opens the purchase page for the shortfall, sends at once when the saved no-alert flag is
 * set, or shows a confirm dialog. Four message listeners are registered in the constructor and
 * removed in onDestory. A purchase-success message stores a flag and refreshes scores, and a later
 * score-update message then offers to send or to recharge again.
 */
package com.baidu.ala.gift.outgift;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.lib.convert.NumberParser;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.ala.gift.AlaRefreshScoreModel;
import com.baidu.ala.gift.IAlaOutGiftController;
import com.baidu.ala.gift.giftmanager.AlaGiftManager;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.ala.utils.AlaStringHelper;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.BuyTBeanActivityConfig;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tbadk.core.util.StringHelper;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.tbadkCore.data.g;

public class AlaLiveOutGiftController implements IAlaOutGiftController {
    /**
     * Cap on the shortfall, compared after scaling by 1000 in gotoTBeanPageWithDefaultMoney, so
     * any lack above 200,000,000 is refused and the toast shows 200000 / 10000 = 20.
     */
    private static final long TBEAN_UPPER_LIMIT = 200000L;

    private TbPageContext mPageContext;
    private String mUserId;
    private String mUserName;
    private String mLiveId;
    private AlertDialog mDialog;
    private View mRootView;
    private boolean isNoAlert;
    /**
     * Gift most recently accepted by sendOutGift; the confirm view, the recharge alert and every
     * send path read it, so each later step acts on that gift.
     */
    private AlaGiftItem mGiftItem;
    private ImageView mNoAlertCheck;
    private String mAppId;
    private String mSceneFrom;
    private AlaRefreshScoreModel mRefreshScoreModel;

    /**
     * Defaults to true, so until updateUserInfo says otherwise, prices of 100 or more use the
     * formatLowercasekDou form.
     */
    private boolean isNewTDouStrategy = true;

    /**
     * Block state from updateUserInfo; prepareSendGift stops a send on 1 or 2, and any other value
     * lets it through.
     */
    private int mIsBlock = 0;

    /**
     * Closes only the confirm dialog in mDialog; a recharge alert, being a separate TbAlertDialog,
     * stays open.
     */
    CustomMessageListener closeRoomListener = new CustomMessageListener(2913004) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            dismiss();
        }
    };
    // 为2时，分数更新后弹出充值结果提示
    private int shouldShowRechargeSucessAlert;

    CustomMessageListener buyTBeanSuccessListener = new CustomMessageListener(2001227) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            // Only a payload of type g updates the flag, but scores are refreshed for any message,
            // even one with no data.
            if (customResponsedMessage != null && customResponsedMessage.getData() != null && customResponsedMessage.getData() instanceof g) {
                g tBeanData = (g) customResponsedMessage.getData();
                shouldShowRechargeSucessAlert = tBeanData.isFromDecreaseGiftStepStrategy();
            }
            // 重新刷新分数
            refreshCurUserScores();
        }
    };

    // 账号变化后刷新分数
    private CustomMessageListener mAccountChangedListener = new CustomMessageListener(2005016) {

        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null) {
                if (customResponsedMessage.getCmd() == 2005016) {
                    refreshCurUserScores();
                }
            }
        }
    };

    CustomMessageListener giftScoreUpdateListener = new CustomMessageListener(2913030) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            // One-shot: the flag is cleared before the alert so repeated score updates show it
            // once. The price parses to 0 when unreadable, which counts as affordable. Example:
            // balance 500 and price 800 give false, so the alert offers to recharge.
            if (shouldShowRechargeSucessAlert == 2) {
                shouldShowRechargeSucessAlert = 0;
                if (mGiftItem != null) {
                    if (TbadkCoreApplication.getInst().currentAccountTdouNum >= NumberParser.toLong(mGiftItem.getPrice(), 0L)) {
                        showRechargeSucessAlert(true);
                    } else {
                        showRechargeSucessAlert(false);
                    }
                }
            }
        }
    };

    /**
     * Registers listeners at once, so each instance needs onDestory later to unregister them.
     */
    public AlaLiveOutGiftController(TbPageContext pageContext) {
        mPageContext = pageContext;
        registerListener();
    }

    private void registerListener() {
        MessageManager.getInstance().registerListener(closeRoomListener);
        MessageManager.getInstance().registerListener(buyTBeanSuccessListener);
        MessageManager.getInstance().registerListener(giftScoreUpdateListener);
        MessageManager.getInstance().registerListener(mAccountChangedListener);
    }

    /**
     * Only stores values with no checks; null or empty ids are kept, and sendGift later skips
     * silently.
     */
    @Override
    public void updateUserInfo(String userId, String userName, String liveId, String sceneFrom, String appId,
                               boolean isNewTDouStrategy, int isBlock) {
        mUserId = userId;
        mUserName = userName;
        mLiveId = liveId;
        mAppId = appId;
        mSceneFrom = sceneFrom;
        mIsBlock = isBlock;
        this.isNewTDouStrategy = isNewTDouStrategy;
    }

    /**
     * Builds a fresh dialog each call; canSend picks both the message and the positive button,
     * which then sends mGiftItem or reopens purchase for the remaining shortfall.
     */
    private void showRechargeSucessAlert(final boolean canSend) {
        if (mGiftItem == null) {
            return;
        }
        String giftName;
        // A null or empty name becomes "", so the format string never receives null.
        if (TextUtils.isEmpty(mGiftItem.getGift_name())) {

            giftName = "";
        } else {
            giftName = mGiftItem.getGift_name();
        }
        String message;
        if (canSend) {
            message = mPageContext.getResources().getString(R.string.ala_alert_gift_can_send_msg_nocount, giftName);
        } else {
            message = mPageContext.getResources().getString(R.string.ala_alert_gift_cannot_send_msg_nocount, giftName);
        }

        TbAlertDialog dialog = new TbAlertDialog(mPageContext.getPageActivity());
        dialog.setAutoNight(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessageShowCenter(true);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setNegativeButton(mPageContext.getResources().getString(R.string.ala_alert_next_time_btn), new TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(TbAlertDialog dialogMisson) {
                dialogMisson.dismiss();
            }
        });
        dialog.setPositiveButton(canSend ? mPageContext.getResources().getString(R.string.ala_alert_continue_send_btn)
                         : mPageContext.getResources().getString(R.string.ala_alert_continue_recharge_btn),
            new TbAlertDialog.OnButtonClickListener() {
                @Override
                public void onClick(TbAlertDialog dialogMisson) {
                    dialogMisson.dismiss();
                    if (canSend) {
                        sendGift();
                    } else {
                        gotoTBeanPageWithDefaultMoney();
                    }

                }
            });
        // The negative button only closes the alert.
        dialog.create(mPageContext).show();
    }

    /**
     * Opens the T-bean purchase page preset to the missing amount, rounded up to a multiple of
     * 1000. Example: price 3500 and balance 1000 give a lack of 2500, which becomes (2 + 1) * 1000
     * = 3000. Nothing happens when the balance already covers the price.
     */
    private void gotoTBeanPageWithDefaultMoney() {
        if (mGiftItem != null) {
            long totalNeed = mGiftItem != null ? NumberParser.toLong(mGiftItem.getPrice(), 0L) : 0;
            long userHas = TbadkCoreApplication.getInst().currentAccountTdouNum;
            long lackTdou = totalNeed - userHas;
            if (lackTdou > 0) {
                if (lackTdou > (TBEAN_UPPER_LIMIT * 1000)) {
                    UtilHelper.showToast(TbadkCoreApplication.getInst(), mPageContext.getResources().getString(
                        R.string.ala_toast_gift_exceeding_limit_msg, TBEAN_UPPER_LIMIT / 10000));
                } else {
                    // Exact multiples are kept as they are, so a lack of 2000 stays 2000.
                    if (lackTdou % 1000 != 0) {
                        lackTdou = (lackTdou / 1000 + 1) * 1000;
                    }
                    BuyTBeanActivityConfig config = new BuyTBeanActivityConfig(
                        mPageContext.getPageActivity(), 0L);
                    // Marks the purchase with 2, the same value the score-update listener requires
                    // before showing the follow-up alert.
                    config.setFromDecreaseGiftStepStrategy(2);
                    config.setTBeanLeftToBuyGift(lackTdou);
                    MessageManager.getInstance().sendMessage(new CustomMessage(2002001, config));
                }
            }
        }
    }

    //刷新当前用户的分数
    public boolean refreshCurUserScores() {
        // Returns false without work when logged out; the model is created once, its listener is
        // initialised before the first refresh, and it is then reused.
        if (!TbadkCoreApplication.isLogin()) {
            return false;
        }
        if (mRefreshScoreModel == null) {
            mRefreshScoreModel = new AlaRefreshScoreModel();
            mRefreshScoreModel.initListener();
        }
        mRefreshScoreModel.refreshCurUserScores();
        return true;
    }

    @Override
    public void sendOutGift(AlaGiftItem giftItem) {
        // Checks run in order: login, block state, then a null gift. If any check fails, mGiftItem
        // keeps its previous value.
        if (!LoginHelper.checkLogin(mPageContext.getPageActivity())) {
            return;
        }
        if (!prepareSendGift()) {
            return;
        }
        if (giftItem == null) {
            return;
        }
        mGiftItem = giftItem;
        long tBeanPrice = NumberParser.toLong(mGiftItem.getPrice(), 0L);
        // A balance below the price goes straight to purchase, logged as c13427, with no confirm
        // dialog.
        if (TbadkCoreApplication.getInst().currentAccountTdouNum < tBeanPrice) {
            gotoTBeanPageWithDefaultMoney();
            TiebaStatic.log("c13427");
        } else {
            // Once set by a confirmed send with the box ticked, this saved flag skips the dialog
            // for all later gifts; nothing here resets it.
            boolean hasNoAlert = AlaSharedPrefHelper.getInstance().getBoolean("ala_live_out_gift_no_alert", false);
            if (hasNoAlert) {
                sendGift();
            } else {
                // The view must be inflated first, because showDonateDialog returns early while
                // mRootView is null.
                createContentView();
                showDonateDialog();
            }
        }
    }

    private boolean prepareSendGift() {
        if (mIsBlock == 2) {
            UtilHelper.showToast(TbadkCoreApplication.getInst(), R.string.ala_live_room_forbid_forever_tip);
            return false;
        } else if (mIsBlock == 1) {
            UtilHelper.showToast(TbadkCoreApplication.getInst(), R.string.ala_live_room_forbid_this_tip);
            return false;
        }
        return true;
    }

    private void showDonateDialog() {
        if (mRootView == null) {
            return;
        }
        // The dialog is created once and reused, and each call swaps in the newly inflated view.
        // setContentView comes after show() because AlertDialog installs its own layout when first
        // shown.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(mPageContext.getPageActivity()).create();
        }
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        mDialog.setContentView(mRootView);
    }

    private void createContentView() {
        if (mGiftItem == null) {
            return;
        }
        // Each new view starts unticked, whatever was chosen last time.
        isNoAlert = false;
        mRootView = LayoutInflater.from(mPageContext.getPageActivity()).inflate(R.layout.ala_live_out_gift_view_layout, null);
        TbImageView giftImg = (TbImageView) mRootView.findViewById(R.id.ala_live_out_gift_img);
        giftImg.setDefaultBgResource(R.drawable.ala_default_gift_icon);
        giftImg.setAutoChangeStyle(false);
        giftImg.startLoad(mGiftItem.getThumbnail_url(), 10, false);

        long priceTBean = NumberParser.toLong(mGiftItem.getPrice(), 0L);
        String price;
        // Example: price 1500 with either strategy flag set uses formatLowercasekDou; price 99
        // always uses numberToText.
        if (priceTBean >= 100 && (isNewTDouStrategy
                || AlaSyncSettings.getInstance().mSyncData.isNewGiftTDouStrategy)) {
            price = AlaStringHelper.formatLowercasekDou(priceTBean);
        } else {
            price = StringHelper.numberToText(priceTBean);
        }

        TextView tipsTv = (TextView) mRootView.findViewById(R.id.ala_live_out_gift_consume_tip);
        tipsTv.setText(mPageContext.getResources().getString(R.string.ala_live_out_gift_tip, mGiftItem.getGift_name(),
                price));
        mNoAlertCheck = (ImageView) mRootView.findViewById(R.id.ala_live_no_alert_check);

        FrameLayout noAlertLayout = (FrameLayout) mRootView.findViewById(R.id.ala_live_alert_layout);
        noAlertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling changes only the icon and the in-memory flag; the preference is written
                // only when Send is pressed.
                isNoAlert = !isNoAlert;
                if (isNoAlert) {
                    mNoAlertCheck.setImageResource(R.drawable.icon_liver_giftchoose_n);
                } else {
                    mNoAlertCheck.setImageResource(R.drawable.ala_default_gift_icon);
                }
            }
        });

        TextView cancleTv = (TextView) mRootView.findViewById(R.id.ala_live_out_gift_cancle);
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obj_param1 is 0 when the box is ticked and 1 otherwise, the same encoding the
                // send button logs.
                TiebaStatic.log(new StatisticItem("c13428").param(
                    "obj_param1", isNoAlert ? 0 : 1));
                dismiss();
            }
        });

        TextView sendTv = (TextView) mRootView.findViewById(R.id.ala_live_out_gift_send);
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TiebaStatic.log(new StatisticItem("c13426").param(
                    "obj_param1", isNoAlert ? 0 : 1));
                if (isNoAlert) {
                    // Only true is ever written, so unticking later cannot clear an earlier saved
                    // choice.
                    AlaSharedPrefHelper.getInstance().putBoolean("ala_live_out_gift_no_alert", true);
                }
                sendGift();
                dismiss();
            }
        });
    }

    /**
     * Sends one unit of the gift, and does nothing unless the gift, user id, user name, live id
     * and scene are all non-empty; appId is passed without a check.
     */
    private void sendGift() {
        if (mGiftItem != null && !StringUtils.isNull(mUserId) && !StringUtils.isNull(mUserName)
                && !StringUtils.isNull(mLiveId) && !StringUtils.isNull(mSceneFrom)) {
            mGiftItem.setSceneFrom(mSceneFrom);
            AlaGiftManager.getInstance().sendGift(mGiftItem, 1L, mUserId, mUserName, mLiveId, mAppId);
        }
    }

    /**
     * Callable at any time; it does nothing when no dialog exists or it is already hidden.
     */
    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDestory() {
        if (mRefreshScoreModel != null) {
            mRefreshScoreModel.onDestroy();
        }
        MessageManager.getInstance().unRegisterListener(closeRoomListener);
        MessageManager.getInstance().unRegisterListener(buyTBeanSuccessListener);
        MessageManager.getInstance().unRegisterListener(giftScoreUpdateListener);
        MessageManager.getInstance().unRegisterListener(mAccountChangedListener);
    }
}
