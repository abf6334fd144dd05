// Stands in for the host app's T-dou purchase page config. Billing is not rebuilt: the host stand-in registers a
// purchase page that answers unpaid.
package com.baidu.tbadk.core.atomData;

import android.content.Context;

import com.baidu.tbadk.core.frameworkData.IntentConfig;

public class BuyTBeanActivityConfig extends IntentConfig {
    public BuyTBeanActivityConfig(Context context, long tBeanNum) {
        super(context);
        getIntent().putExtra("tbean_num", tBeanNum);
    }

    public void setIsFromALa(boolean isFromAla) {
        getIntent().putExtra("is_from_ala", isFromAla);
    }
}
