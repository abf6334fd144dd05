// Stands in for the host app's T-dou purchase page. Billing is not rebuilt: the page answers unpaid at once, so no
// purchase-success message (2001227) follows and the balance stays as it was.
package com.baidu.tbadk.pay;

import android.app.Activity;
import android.os.Bundle;

public class BuyTBeanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("host: T-dou purchase answered unpaid");
        setResult(RESULT_CANCELED);
        finish();
    }
}
