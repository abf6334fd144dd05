/*
 * Holds the live id, anchor id, price and next rank for one purchase, and registers two listeners
 * tagged with its own id at construction. process() checks login, then either asks for a recharge
 * of the shortfall or sends the buy request. The buy reply and any recharge notice are forwarded
 * to the callback. setPrice and setNextRankNum must be called before process(), and onDestroy
 * drops the listeners and pending requests by the tag.
 */
package com.baidu.tieba.ala.card;

import com.baidu.adp.BdUniqueId;
import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.listener.CustomMessageListener;
import com.baidu.adp.framework.listener.HttpMessageListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.tbadk.TbPageContext;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.atomData.BuyTBeanActivityConfig;
import com.baidu.tbadk.core.util.LoginHelper;
import com.baidu.tieba.ala.card.message.AlaGuardianBuyResponsedMessage;
import com.baidu.tieba.tbadkCore.task.TaskRegisterHelper;

/**
 * Buys an anchor's guardianship with T-dou. With too few T-dou it opens the host's T-dou recharge
 * for the difference, and a finished recharge (2001227) is reported as onChargeSucceed; with
 * enough it sends HTTP 1021150, whose reply AlaGuardianBuyResponsedMessage tells the result.
 */
public class GuardianBuyController {
    public interface PurchaseCallback {
        void onSuccess();

        void onError(String errorString);

        void onChargeSucceed();
    }

    static {
        // Being static, this registers the HTTP task for 1021150 once, when the class loads,
        // before any controller sends it.
        TaskRegisterHelper.registerHttpTask(1021150, "ala/topuser/buyTopUser", AlaGuardianBuyResponsedMessage.class, true, true, true, true);
    }

    private final TbPageContext mPageContext;
    private final long mLiveId;
    private final long mAnchorId;
    private final PurchaseCallback mCallback;
    private final BdUniqueId mTag = BdUniqueId.gen();
    private int mNextRankNum;
    private long mPrice;

    private final HttpMessageListener buyListener = new HttpMessageListener(1021150) {
        @Override
        public void onMessage(HttpResponsedMessage responsedMessage) {
            if (!(responsedMessage instanceof AlaGuardianBuyResponsedMessage) || mCallback == null) {
                return;
            }
            // Success needs both HTTP 200 and error 0. Anything else goes to onError with the
            // reply's error text.
            if (responsedMessage.getStatusCode() == 200 && responsedMessage.getError() == 0) {
                // The cached balance is lowered by the price locally, so a following process()
                // sees the reduced balance without a fetch.
                TbadkCoreApplication.getInst().currentAccountTdouNum -= mPrice;
                mCallback.onSuccess();
            } else {
                mCallback.onError(responsedMessage.getErrorString());
            }
        }
    };

    private final CustomMessageListener chargeListener = new CustomMessageListener(2001227) {
        @Override
        public void onMessage(CustomResponsedMessage<?> customResponsedMessage) {
            // Every 2001227 message received while registered is reported, not only recharges
            // opened here.
            if (mCallback != null) {
                mCallback.onChargeSucceed();
            }
        }
    };

    public GuardianBuyController(TbPageContext pageContext, long liveId, long anchorId, PurchaseCallback callback) {
        mPageContext = pageContext;
        mLiveId = liveId;
        mAnchorId = anchorId;
        mCallback = callback;
        // Both listeners share mTag so that onDestroy can unregister them together.
        buyListener.setTag(mTag);
        buyListener.setSelfListener(true);
        chargeListener.setTag(mTag);
        MessageManager.getInstance().registerListener(buyListener);
        MessageManager.getInstance().registerListener(chargeListener);
    }

    public void setNextRankNum(int nextRankNum) {
        mNextRankNum = nextRankNum;
    }

    public void setPrice(long price) {
        mPrice = price;
    }

    /**
     * Signs in first; then recharges the missing T-dou, or buys.
     */
    public void process() {
        if (!TbadkCoreApplication.isLogin()) {
            LoginHelper.startLogin(mPageContext.getPageActivity());
            return;
        }
        long balance = TbadkCoreApplication.getInst().currentAccountTdouNum;
        // With balance 300 and price 500, a recharge of 200 is asked for and nothing is bought.
        if (balance < mPrice) {
            BuyTBeanActivityConfig config = new BuyTBeanActivityConfig(mPageContext.getPageActivity(), 0L);
            config.setTBeanLeftToBuyGift(mPrice - balance);
            // The recharge config goes out as 2002001. The buy is not retried here when the
            // recharge ends.
            MessageManager.getInstance().sendMessage(new CustomMessage<>(2002001, config));
            return;
        }
        HttpMessage message = new HttpMessage(1021150);
        message.addParam("live_id", mLiveId);
        message.addParam("anchor_id", mAnchorId);
        message.addParam("t_dou_num", mPrice);
        message.addParam("next_rank_num", mNextRankNum);
        // Tagged so that removeMessage in onDestroy can drop it.
        message.setTag(mTag);
        MessageManager.getInstance().sendMessage(message);
    }

    public void onDestroy() {
        // Needed to release the listeners the constructor registered with the shared
        // MessageManager.
        MessageManager.getInstance().unRegisterListener(mTag);
        MessageManager.getInstance().removeMessage(mTag);
    }
}
