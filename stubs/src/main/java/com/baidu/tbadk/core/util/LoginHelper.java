// Stands in for the host app's sign-in check. Sign-in is not rebuilt: the account is the setting "tb.account"; with
// none, the check answers false (the host would open its sign-in screen).
package com.baidu.tbadk.core.util;

import android.content.Context;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class LoginHelper {
    public static boolean checkLogin(Context context) {
        if (!TbadkCoreApplication.isLogin()) {
            System.out.println("login: not signed in");
            return false;
        }
        return true;
    }
}
