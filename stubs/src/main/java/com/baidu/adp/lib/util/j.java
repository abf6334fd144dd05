// Stands in for the host app's network-type helper (com.baidu.adp, obfuscated names): read from the ConnectivityManager.
package com.baidu.adp.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class j {
    private static NetworkInfo active() {
        ConnectivityManager manager = (ConnectivityManager) TbadkCoreApplication.getInst().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    private static int mobileClass() {
        NetworkInfo info = active();
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS: case TelephonyManager.NETWORK_TYPE_EDGE: case TelephonyManager.NETWORK_TYPE_CDMA:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 3;
        }
    }

    /** A network is connected. */
    public static boolean jS() {
        return active() != null;
    }

    /** The connected network is Wi-Fi. */
    public static boolean jT() {
        NetworkInfo info = active();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The connected network is a mobile one. */
    public static boolean jU() {
        NetworkInfo info = active();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** 2G. */
    public static boolean jV() {
        return mobileClass() == 2;
    }

    /** 3G. */
    public static boolean jW() {
        return mobileClass() == 3;
    }

    /** 4G. */
    public static boolean jX() {
        return mobileClass() == 4;
    }
}
