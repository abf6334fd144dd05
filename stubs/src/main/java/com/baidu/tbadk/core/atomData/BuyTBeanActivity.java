// Stands in for the host app's T-dou purchase screen. Billing is not rebuilt: it answers unpaid and closes. Only
// test code may switch it to paid; then it tells the plug-in, as the host does after a purchase, with 2001227
// carrying the flow that asked (the new balance is the server's to tell).
package com.baidu.tbadk.core.atomData;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.adp.framework.MessageManager;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.tieba.tbadkCore.data.g;

public class BuyTBeanActivity extends Activity {
    private static boolean paid;

    /** For tests only: purchases go through. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long left = getIntent().getLongExtra(BuyTBeanActivityConfig.TBEAN_LEFT_TO_BUY_GIFT, 0);
        int from = getIntent().getIntExtra(BuyTBeanActivityConfig.FROM_DECREASE_GIFT_STEP_STRATEGY, 0);
        System.out.println("billing: buy " + left + " T-dou for flow " + from + (paid ? ": paid" : ": unpaid"));
        if (paid) {
            MessageManager.getInstance().dispatchResponsedMessage(new CustomResponsedMessage<>(2001227, new g(from)));
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
