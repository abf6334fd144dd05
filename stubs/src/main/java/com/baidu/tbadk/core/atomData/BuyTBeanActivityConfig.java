// Stands in for the host app's T-dou purchase screen config: the shortfall to buy and the flow that asked for it.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class BuyTBeanActivityConfig extends IntentConfig {
    public static final String TBEAN_LEFT_TO_BUY_GIFT = "tbean_left_to_buy_gift";
    public static final String FROM_DECREASE_GIFT_STEP_STRATEGY = "from_decrease_gift_step_strategy";
    public static final String IS_FROM_ALA = "is_from_ala";

    public BuyTBeanActivityConfig(Context context, long tBeanNum) {
        super(context);
        getIntent().putExtra(TBEAN_LEFT_TO_BUY_GIFT, tBeanNum);
    }

    public void setTBeanLeftToBuyGift(long tBeanLeft) {
        getIntent().putExtra(TBEAN_LEFT_TO_BUY_GIFT, tBeanLeft);
    }

    public void setFromDecreaseGiftStepStrategy(int from) {
        getIntent().putExtra(FROM_DECREASE_GIFT_STEP_STRATEGY, from);
    }

    public BuyTBeanActivityConfig setIsFromALa(boolean isFromAla) {
        getIntent().putExtra(IS_FROM_ALA, isFromAla);
        return this;
    }
}
