// Stands in for the host app's login check. Sign-in is not rebuilt: the account comes from the setting
// "tb.account", and asking to sign in only says so.
package com.baidu.tbadk.core.util;

import android.content.Context;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class LoginCheckHelper {
    /** True when signed in; otherwise asks the user to sign in and gives false. */
    public static boolean checkLogin(Context context) {
        if (TbadkCoreApplication.isLogin()) {
            return true;
        }
        startLogin(context);
        return false;
    }

    public static void startLogin(Context context) {
        System.out.println("login: sign-in asked");
    }
}
