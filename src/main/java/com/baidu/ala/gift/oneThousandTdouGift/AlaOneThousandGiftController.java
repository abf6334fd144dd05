/*
 * Shows a full-screen dialog offering one preset gift read from AlaSyncSettings, and sends that
 * gift through AlaGiftManager once the user confirms. The host passes room and user data to
 * updateLiveInfo and then calls showOneThousandGiftWindow. The view's buttons call back into
 * mOnClickListener, whose confirm path dismisses the dialog and runs the inherited process(); this
 * class supplies the prepare, doAction and dialog-text hooks for it. The click handlers, the room
 * listener and the dismiss listener share the mContinueTimer flag, which is reported to the
 * callback on every dismissal. The three message listeners registered in the constructor stay
 * registered until destroy() is called.
 */
package com.baidu.ala.gift.oneThousandTdouGift;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.lib.convert.NumberParser;
import com.baidu.adp.lib.dialog.DialogHelper;
import com.baidu.adp.lib.util.StringUtils;
import com.baidu.ala.AlaSharedPrefHelper;
import com.baidu.ala.data.AlaLiveShowData;
import com.baidu.ala.gift.AbstractAlaBuyTDouController;
import com.baidu.ala.gift.AlaGiftItem;
import com.baidu.ala.gift.AlaGiftSendHttpMessage;
import com.baidu.ala.gift.IAlaOneThousandGiftController;
import com.baidu.ala.gift.giftmanager.AlaGiftManager;
import com.baidu.ala.service.AlaSyncSettings;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.util.StatisticItem;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tieba.pluginAla.R;

public class AlaOneThousandGiftController extends AbstractAlaBuyTDouController implements IAlaOneThousandGiftController {
    private AlertDialog mDialog;
    private AlaOneThousandGiftView mView;
    private TbPageContext mTbPageContext;
    private String mLiveId;
    private String mUserId;
    private String mUserName;
    private String mAppId;
    private boolean mIsTopGuardianUser;
    /**
     * Read by mOnDismissListener and passed to the callback's onDismiss. Every path that dismisses
     * the dialog sets it first.
     */
    private boolean mContinueTimer = true;
    private IAlaOneThousandGiftController.OneThousandGiftCallBack mOneThousandGiftCallBack;

    /**
     * The listener fields below are field initializers, so they are built before this constructor
     * body runs and are non-null when registered here.
     */
    public AlaOneThousandGiftController(TbPageContext pageContext) {
        super(pageContext);
        this.mTbPageContext = pageContext;
        this.mView = new AlaOneThousandGiftView(this.mTbPageContext);
        this.mView.setOnClickListener(this.mOnClickListener);
        MessageManager.getInstance().registerListener(this.roomClosedListener);
        MessageManager.getInstance().registerListener(this.sendGiftListener);
        MessageManager.getInstance().registerListener(this.replyListener);
    }

    public void updateLiveInfo(AlaLiveShowData data) {
        // If any of the three parts is null, nothing is updated: the previous ids and names stay,
        // and no scene is written.
        if (data != null && data.mLiveInfo != null && data.mUserInfo != null) {
            this.mLiveId = String.valueOf(data.mLiveInfo.live_id);
            this.mUserId = String.valueOf(data.mUserInfo.userId);
            this.mUserName = data.mUserInfo.userName;
            this.mAppId = data.mUserInfo.appId;
            this.initSceneFromInfo(data);
        }
    }

    private void initSceneFromInfo(AlaLiveShowData data) {
        if (data != null && this.getOneThousandGift() != null) {
            // A null or empty sceneFrom falls back to the fixed key. The write happens only when
            // getOneThousandGift() is non-null, that is, when the gift switch is on.
            AlaSyncSettings.getInstance().mSyncData.oneThousandGift.setSceneFrom(StringUtils.isNull(data.sceneFrom) ? "ala_tieba_android_consume" : data.sceneFrom);
        }

    }

    public void updateUserStatus(boolean isTopGuardianUser) {
        this.mIsTopGuardianUser = isTopGuardianUser;
    }

    public boolean isDynamicGiftDownloaded(String giftId) {
        return AlaGiftManager.getInstance().isDynamicGiftDownloaded(giftId);
    }

    public void showOneThousandGiftWindow() {
        // Does nothing unless the activity is alive and the view was inflated.
        if (this.mTbPageContext != null && this.mTbPageContext.getPageActivity() != null && !this.mTbPageContext.getPageActivity().isFinishing()) {
            if (this.mView != null && this.mView.getView() != null) {
                if (this.mDialog == null) {
                    this.mDialog = (new AlertDialog.Builder(this.mTbPageContext.getPageActivity())).create();
                }

                if (this.mDialog != null) {
                    // Dismissing an already visible dialog fires mOnDismissListener with whatever
                    // mContinueTimer holds at that moment.
                    if (this.mDialog.isShowing()) {
                        this.mDialog.dismiss();
                    }

                    this.mDialog.setCanceledOnTouchOutside(true);
                    this.mDialog.setOnDismissListener(this.mOnDismissListener);
                    // The window is configured only after DialogHelper reports that the dialog was
                    // shown and a window exists.
                    if (DialogHelper.showDialog(this.mDialog, this.mTbPageContext.getPageActivity()) && this.mDialog.getWindow() != null) {
                        Window window = this.mDialog.getWindow();
                        window.setSoftInputMode(32);
                        window.addFlags(131072);
                        window.addFlags(256);
                        window.addFlags(65536);
                        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog window fills
                        // the screen in both directions.
                        window.setLayout(-1, -1);
                        window.setDimAmount(0.66F);
                        // The same view is reused across dialogs, because dismissal drops the
                        // dialog. Android throws if a view that still has a parent is added again,
                        // so it is detached from the old window first.
                        if (this.mView != null && this.mView.getView() != null && this.mView.getView().getParent() != null) {
                            ((ViewGroup)this.mView.getView().getParent()).removeView(this.mView.getView());
                        }

                        window.setContentView(this.mView.getView());
                        this.mView.show();
                        // Reset to true, so a later dismissal by an outside touch or by re-showing
                        // reports true unless a handler changes it.
                        this.mContinueTimer = true;
                        this.mView.startAnim();
                        if (AlaSyncSettings.getInstance().mSyncData != null && AlaSyncSettings.getInstance().mSyncData.oneThousandGift != null) {
                            // The price string from settings is converted to a long and handed to
                            // the inherited setPrice.
                            this.setPrice(NumberParser.toLong(AlaSyncSettings.getInstance().mSyncData.oneThousandGift.getPrice(), 1000L));
                        }

                        TiebaStatic.log("c13525");
                    }

                }
            }
        }
    }

    private void dismissOneThousandGiftWindow() {
        // Clearing the reference makes the next show build a fresh dialog. The dismiss callback
        // still fires with the current mContinueTimer value.
        if (this.mDialog != null) {
            this.mDialog.dismiss();
            this.mDialog = null;
        }

    }

    private AlaGiftItem getOneThousandGift() {
        // Returns the configured gift only when sync data exists and the switch is on; otherwise
        // it returns null.
        return AlaSyncSettings.getInstance().mSyncData != null && AlaSyncSettings.getInstance().mSyncData.onethousandGiftSwitch && AlaSyncSettings.getInstance().mSyncData.oneThousandGift != null ? AlaSyncSettings.getInstance().mSyncData.oneThousandGift : null;
    }

    private void sendGift(AlaGiftItem item) {
        if (item != null) {
            // Sends a count of 1 to the streamer and room stored by updateLiveInfo. These are null
            // if that method never received complete data.
            AlaGiftManager.getInstance().sendGift(item, 1L, this.mUserId, this.mUserName, this.mLiveId, this.mAppId);
            TiebaStatic.log("c13526");
        }

    }

    protected void beforeGotoTBean() {
        super.beforeGotoTBean();
        TiebaStatic.log("c13527");
    }

    public boolean isShowing() {
        return this.mDialog != null && this.mDialog.isShowing();
    }

    /**
     * Always reports ready, so the inherited flow goes straight on to doAction.
     */
    protected boolean prepare() {
        return true;
    }

    protected void doAction() {
        // Checks the same three conditions as getOneThousandGift, so a gift is sent only while the
        // switch is on.
        if (AlaSyncSettings.getInstance().mSyncData != null && AlaSyncSettings.getInstance().mSyncData.oneThousandGift != null && AlaSyncSettings.getInstance().mSyncData.onethousandGiftSwitch) {
            this.sendGift(AlaSyncSettings.getInstance().mSyncData.oneThousandGift);
        }

    }

    protected int getSource() {
        return 5;
    }

    protected int getPositiveBtnTxt(boolean canSend) {
        return canSend ? R.string.ala_alert_continue_send_btn : R.string.ala_alert_continue_recharge_btn;
    }

    protected int getNegativeBtnTxt(boolean canSend) {
        return R.string.ala_alert_next_time_btn;
    }

    protected String getContent(boolean canSend) {
        // Falls back to an empty name when no gift or gift name is configured, so the format
        // string still gets an argument.
        String giftName = "";
        if (AlaSyncSettings.getInstance().mSyncData != null && AlaSyncSettings.getInstance().mSyncData.oneThousandGift != null && !StringUtils.isNull(AlaSyncSettings.getInstance().mSyncData.oneThousandGift.getGift_name())) {
            giftName = AlaSyncSettings.getInstance().mSyncData.oneThousandGift.getGift_name();
        }

        return canSend ? this.mTbPageContext.getResources().getString(R.string.ala_alert_gift_can_send_msg_nocount, giftName) : this.mTbPageContext.getResources().getString(R.string.ala_alert_gift_cannot_send_msg_nocount, giftName);
    }

    protected void onChargeSucceed() {
    }

    /**
     * The negative button is reported to the callback as a recharge that did not lead to a send.
     */
    protected void onNegativeBtnClicked() {
        super.onNegativeBtnClicked();
        if (this.mOneThousandGiftCallBack != null) {
            this.mOneThousandGiftCallBack.onChargeSucceedButNotSendGift();
        }

    }

    /**
     * Shuts down the parent first, then closes the dialog (which fires onDismiss with the current
     * flag), then unregisters the three listeners registered in the constructor.
     */
    public void destroy() {
        super.onDestroy();
        this.dismissOneThousandGiftWindow();
        if (this.roomClosedListener != null) {
            MessageManager.getInstance().unRegisterListener(this.roomClosedListener);
        }

        if (this.sendGiftListener != null) {
            MessageManager.getInstance().unRegisterListener(this.sendGiftListener);
        }

        if (this.replyListener != null) {
            MessageManager.getInstance().unRegisterListener(this.replyListener);
        }

    }

    public void setOnOneThousandGiftCallBack(IAlaOneThousandGiftController.OneThousandGiftCallBack callBack) {
        this.mOneThousandGiftCallBack = callBack;
    }

    /**
     * The view attaches this single listener to its three clickable views, so the handler branches
     * on the clicked view's id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (view.getId() == R.id.id_one_thousand_tdou_gift_close_btn) {
                mContinueTimer = true;
                dismissOneThousandGiftWindow();
                // obj_type logs 1 if the checkbox was selected when the dialog was closed,
                // otherwise 0.
                TiebaStatic.log((new StatisticItem("c13528")).param("obj_type", mView.isSelected() ? 1 : 0));
            } else if (view.getId() == R.id.id_one_thousand_tdou_gift_btn) {
                // When checkLogin returns false, the dialog stays open and nothing is sent.
                if (LoginHelper.checkLogin(mTbPageContext.getPageActivity())) {
                    // Set to false before dismissing, so onDismiss reports false for the confirm
                    // path.
                    mContinueTimer = false;
                    dismissOneThousandGiftWindow();
                    AlaOneThousandGiftController.this.process();
                }
            } else if (view.getId() == R.id.id_one_thousand_tdou_gift_checkbox) {
                // Toggles the checkbox through timeDealing, which also stores or removes the
                // selection time.
                boolean isSelected = mView.isSelected();
                mView.timeDealing(!isSelected);
            }

        }
    };
    /**
     * While the dialog is showing, message 2913012 clears flag 131072 (added in
     * showOneThousandGiftWindow) and changes the soft-input mode to 5.
     */
    private CustomMessageListener replyListener = new CustomMessageListener(2913012) {
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            if (mDialog != null && mDialog.isShowing() && mDialog.getWindow() != null) {
                mDialog.getWindow().clearFlags(131072);
                mDialog.getWindow().setSoftInputMode(5);
            }

        }
    };
    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        // The animation is stopped on every dismissal, whether it came from a button, an outside
        // touch or a room message.
        public void onDismiss(DialogInterface dialog) {
            if (mView != null) {
                mView.stopAnim();
            }

            if (mOneThousandGiftCallBack != null) {
                mOneThousandGiftCallBack.onDismiss(mContinueTimer);
            }

        }
    };
    /**
     * Message 2913004 closes the dialog and reports false to the callback.
     */
    private CustomMessageListener roomClosedListener = new CustomMessageListener(2913004) {
        public void onMessage(CustomResponsedMessage<?> responsedMessage) {
            mContinueTimer = false;
            dismissOneThousandGiftWindow();
        }
    };
    private HttpMessageListener sendGiftListener = new HttpMessageListener(1021015) {
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (responsedMessage != null) {
                // Handles only replies to AlaGiftSendHttpMessage requests with a non-empty gift
                // id.
                if (responsedMessage.getCmd() == 1021015 && responsedMessage.getOrginalMessage() != null && responsedMessage.getOrginalMessage() instanceof AlaGiftSendHttpMessage) {
                    AlaGiftSendHttpMessage giftSendHttpMessage = (AlaGiftSendHttpMessage)responsedMessage.getOrginalMessage();
                    if (!StringUtils.isNull(giftSendHttpMessage.giftId)) {
                        AlaGiftItem item = AlaOneThousandGiftController.this.getOneThousandGift();
                        // Records a send time only when the sent gift id matches the configured
                        // gift, and only while the switch is on. Sends of other gifts are ignored.
                        if (item != null && giftSendHttpMessage.giftId.equals(item.getGift_id())) {
                            AlaSharedPrefHelper.getInstance().putLong("ala_one_thousand_gift_send_time", System.currentTimeMillis());
                        }
                    }
                }

            }
        }
    };
}
