// Stands in for the host app's sign-in: the account comes from a setting, so "going to log in" only reports that
// no account is signed in.
package com.baidu.tbadk.core.util;

import android.content.Context;
import android.widget.Toast;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class LoginHelper {
    public static void startLogin(Context context) {
        System.out.println("login: no account is signed in");
        Toast.makeText(context, "Please log in", Toast.LENGTH_SHORT).show();
    }

    /** True when an account is signed in; otherwise starts the login. */
    public static boolean checkLogin(Context context) {
        if (TbadkCoreApplication.isLogin()) {
            return true;
        }
        startLogin(context);
        return false;
    }
}
