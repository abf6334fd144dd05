// Stands in for the host app's network state helpers (com.baidu.adp), read from the system's connectivity service.
package com.baidu.adp.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class NetworkUtils {
    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) TbadkCoreApplication.getInst().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetWorkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiNet() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
