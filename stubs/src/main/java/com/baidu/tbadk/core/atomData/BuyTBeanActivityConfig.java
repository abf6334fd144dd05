// Stands in for the host app's T-dou recharge screen config. Billing is not rebuilt: started by the 2002001 message,
// the recharge answers unpaid (nothing is bought, no 2001227 follows) unless test code has set billing to paid, when
// the missing T-dou are credited and 2001227 tells the plug-in, carrying the flow that asked (tbadkCore.data.g).
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.tbadk.core.TbadkCoreApplication;
import com.baidu.tbadk.core.frameworkData.IntentConfig;
import com.baidu.tieba.tbadkCore.data.g;

public class BuyTBeanActivityConfig extends IntentConfig {
    /** Only test code sets this. */
    public static boolean billingPaid;
    private long tBeanLeftToBuy;
    private int fromDecreaseGiftStepStrategy;

    public BuyTBeanActivityConfig(Context context, long tBeanNum) {
        super(context);
        tBeanLeftToBuy = tBeanNum;
    }

    public void setTBeanLeftToBuyGift(long tBeanLeftToBuy) {
        this.tBeanLeftToBuy = tBeanLeftToBuy;
    }

    public void setFromDecreaseGiftStepStrategy(int from) {
        fromDecreaseGiftStepStrategy = from;
    }

    public BuyTBeanActivityConfig setIsFromALa(boolean isFromAla) {
        getIntent().putExtra("is_from_ala", isFromAla);
        return this;
    }

    /** What the recharge answers when the host starts it. */
    public void pay() {
        if (!billingPaid) {
            System.out.println("billing: recharge of " + tBeanLeftToBuy + " T-dou not paid (flow " + fromDecreaseGiftStepStrategy + ")");
            return;
        }
        TbadkCoreApplication.getInst().currentAccountTdouNum += tBeanLeftToBuy;
        MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2001227, new g(fromDecreaseGiftStepStrategy)));
    }
}
