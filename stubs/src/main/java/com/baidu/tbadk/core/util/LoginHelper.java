// Stands in for the host app's sign-in: there is no sign-in screen; the account comes from the setting "tb.account".
package com.baidu.tbadk.core.util;

import android.content.Context;

public class LoginHelper {
    public static void skipToLogin(Context context) {
        System.out.println("login: sign-in is not part of the stand-in; set tb.account");
    }
}
