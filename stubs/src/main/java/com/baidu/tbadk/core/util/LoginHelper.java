// Stands in for the host app's login entry: sign-in is the host's and not rebuilt (the account is the setting
// "tb.account"), so a request to log in is only reported.
package com.baidu.tbadk.core.util;

import android.content.Context;

public class LoginHelper {
    public static void skipToLogin(Context context) {
        System.out.println("host: login requested");
    }
}
