// Stands in for the host app's check before a user action: the user must be signed in (else the sign-in page opens).
package com.baidu.tbadk.core.util;

import android.content.Context;

public class ActionCheckHelper {
    public static boolean checkCanOperate(Context context) {
        return LoginHelper.checkLogin(context);
    }
}
