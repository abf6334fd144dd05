/*
 * Runs a pay-with-beans purchase flow for a subclass. process() checks prepare(), then compares
 * the account's bean balance with mPrice: if short, it opens the bean-purchase page asking for the
 * shortfall rounded up to 1000, else it calls doAction(). The constructor registers three bus
 * listeners: a purchase-success one that stores a source tag and refreshes scores, an
 * account-change one that refreshes scores, and a score-update one that, when the stored tag
 * matches getSource(), shows a dialog offering either the action or another purchase, then calls
 * onChargeSucceed(). onDestroy() must be called to unregister them.
 */
package com.baidu.ala.gift;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.BuyTBeanActivityConfig;
import com.baidu.tbadk.core.dialog.TbAlertDialog;
import com.baidu.tbadk.core.util.UtilHelper;
import com.baidu.tieba.pluginAla.R;
import com.baidu.tieba.tbadkCore.data.g;

public abstract class AbstractAlaBuyTDouController {
    /**
     * Used only for the over-limit toast text: 200000 / 10000 gives 20.
     */
    private static final long TBEAN_UPPER_LIMIT = 200000L; //20w U币
    protected TbPageContext mPageContext;
    /**
     * Read by process(), the score-update listener and the shortfall calculation, so setPrice
     * should be called before process().
     */
    protected long mPrice;
    /**
     * Source tag from the last purchase-success payload; the score-update listener compares it
     * with getSource() and resets it to 0 after use.
     */
    private int showChargeSuccessDialog;
    private AlaRefreshScoreModel mRefreshScoreModel;
    /**
     * Refreshes scores on every message 2001227; the source tag is updated only when the payload
     * is of type g.
     */
    CustomMessageListener buyTBeanSuccessListener = new CustomMessageListener(2001227) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null && customResponsedMessage.getData() != null) {
                if (customResponsedMessage.getData() instanceof g) {
                    g info = (g) customResponsedMessage.getData();
                    showChargeSuccessDialog = info.isFromDecreaseGiftStepStrategy();
                }
            }
            refreshCurUserScores();
        }
    };
    private CustomMessageListener mAccountChangedListener = new CustomMessageListener(2005016) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            if (customResponsedMessage != null && customResponsedMessage.getCmd() == 2005016) {
                refreshCurUserScores();
            }
        }
    };
    CustomMessageListener giftScoreUpdateListener = new CustomMessageListener(2913030) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            // Tying the dialog to this controller's source keeps purchases started elsewhere from
            // triggering it; resetting first stops a repeated update from reopening it while
            // getSource() is nonzero.
            if (showChargeSuccessDialog == getSource()) {
                showChargeSuccessDialog = 0;
                // A balance still below the price makes the dialog offer another purchase;
                // otherwise it offers doAction().
                if ((TbadkCoreApplication.getInst().currentAccountTdouNum) < mPrice) {
                    showRechargeSucessAlert(false);
                } else {
                    showRechargeSucessAlert(true);
                }
                onChargeSucceed();
            }
        }
    };

    public AbstractAlaBuyTDouController(TbPageContext pageContext) {
        this.mPageContext = pageContext;
        registerListener();
    }

    private void registerListener() {
        MessageManager.getInstance().registerListener(buyTBeanSuccessListener);
        MessageManager.getInstance().registerListener(giftScoreUpdateListener);
        MessageManager.getInstance().registerListener(mAccountChangedListener);
    }

    public void setPrice(long mPrice) {
        this.mPrice = mPrice;
    }

    /**
     * canDoAction picks the message and both button texts through the subclass getters; the
     * positive button runs doAction() or reopens the purchase page, and onPositiveBtnClicked()
     * runs after either.
     */
    private void showRechargeSucessAlert(final boolean canDoAction) {
        final TbAlertDialog dialog = new TbAlertDialog(mPageContext.getPageActivity());
        dialog.setAutoNight(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessageShowCenter(true);
        // This later call overrides the earlier setCancelable(true), so the dialog is not
        // cancelable.
        dialog.setCancelable(false);
        dialog.setMessage(getContent(canDoAction));
        dialog.setNegativeButton(getNegativeBtnTxt(canDoAction), new TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(TbAlertDialog dialog) {
                dialog.dismiss();
                onNegativeBtnClicked();
            }
        });
        dialog.setPositiveButton(getPositiveBtnTxt(canDoAction), new TbAlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(TbAlertDialog dialog) {
                dialog.dismiss();
                if (canDoAction) {
                    doAction();
                } else {
                    gotoTBeanPageWithDefaultMoney();
                }
                onPositiveBtnClicked();
            }
        });
        dialog.create(mPageContext).show();
    }

    /**
     * Gate for process(): returning false makes process() do nothing.
     */
    protected abstract boolean prepare();

    protected abstract void doAction();

    /**
     * Tag passed to the purchase page config and matched against the stored tag in the
     * score-update listener.
     */
    protected abstract int getSource();

    protected abstract void onChargeSucceed();

    protected abstract String getContent(boolean canDoAction);

    protected abstract int getNegativeBtnTxt(boolean canDoAction);

    protected abstract int getPositiveBtnTxt(boolean canDoAction);

    protected void onNegativeBtnClicked() {
    }

    protected void onPositiveBtnClicked() {
    }

    /**
     * Worked example: price 2500, balance 800 gives a shortfall of 1700, rounded up to 2000; a
     * shortfall of 3000 is already a multiple and stays 3000.
     */
    private void gotoTBeanPageWithDefaultMoney() {
        //缺多少U币,就显示多少，如果不是1000的整数倍，就取比其大的一个1000的整数倍
        long tbeanLeftToBuyGift = this.mPrice - TbadkCoreApplication.getInst().currentAccountTdouNum;
        // Nothing is opened when the balance already covers the price.
        if (tbeanLeftToBuyGift <= 0) {
            return;
        }
        // The check uses 200000000 while the toast shows TBEAN_UPPER_LIMIT / 10000; no page is
        // opened in this case.
        if (tbeanLeftToBuyGift > 200000000L) {
            UtilHelper.showToast(TbadkCoreApplication.getInst(), mPageContext.getResources().getString(R.string.ala_toast_gift_exceeding_limit_msg, TBEAN_UPPER_LIMIT / 10000));
            return;
        }

        if (tbeanLeftToBuyGift % 1000 != 0) {
            tbeanLeftToBuyGift = ((tbeanLeftToBuyGift / 1000) + 1) * 1000;
        }
        // Opening happens by posting message 2002001 with the config, which carries this
        // controller's source tag and the rounded amount.
        BuyTBeanActivityConfig buyTBeanActivityConfig = new BuyTBeanActivityConfig(mPageContext.getPageActivity(), 0L);
        buyTBeanActivityConfig.setFromDecreaseGiftStepStrategy(getSource());
        buyTBeanActivityConfig.setTBeanLeftToBuyGift(tbeanLeftToBuyGift);
        MessageManager.getInstance().sendMessage(new CustomMessage(2002001, buyTBeanActivityConfig));
    }

    public void process() {
        if (prepare()) {
            // Despite its name, this holds the account's bean balance.
            long curUId = TbadkCoreApplication.getInst().currentAccountTdouNum;
            if (curUId < this.mPrice) {
                // The hook runs before the shortfall checks, so it runs even when the over-limit
                // toast stops the page from opening.
                beforeGotoTBean();
                gotoTBeanPageWithDefaultMoney();
            } else {
                doAction();
            }
        }
    }

    protected void beforeGotoTBean() {
    }

    /**
     * Unregisters all three listeners and releases the refresh model if one was created.
     */
    public void onDestroy() {
        if (mRefreshScoreModel != null) {
            mRefreshScoreModel.onDestroy();
        }
        MessageManager.getInstance().unRegisterListener(buyTBeanSuccessListener);
        MessageManager.getInstance().unRegisterListener(giftScoreUpdateListener);
        MessageManager.getInstance().unRegisterListener(mAccountChangedListener);
    }

    /**
     * Returns false without doing anything when logged out; otherwise creates the model and calls
     * initListener() once, then reuses it on every later refresh.
     */
    private boolean refreshCurUserScores() {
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

}
