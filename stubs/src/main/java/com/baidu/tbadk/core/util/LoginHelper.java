// Stands in for the host app's sign-in checks. Sign-in is not rebuilt: the account is the setting "tb.account", and
// the sign-in page the host would open is reported on one line.
package com.baidu.tbadk.core.util;

import android.content.Context;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class LoginHelper {
    /** Whether a user is signed in; if not, the sign-in page opens. */
    public static boolean checkLogin(Context context) {
        if (TbadkCoreApplication.isLogin()) {
            return true;
        }
        startLogin(context);
        return false;
    }

    public static void startLogin(Context context) {
        System.out.println("host: sign-in page (not part of the stand-in)");
    }
}
