// Stands in for the host app's preferences: Android's SharedPreferences of the application.
package com.baidu.tbadk.core.sharedPref;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.tbadk.core.TbadkCoreApplication;

public class SharedPrefHelper {
    private static final SharedPrefHelper INSTANCE = new SharedPrefHelper();

    public static SharedPrefHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return TbadkCoreApplication.getInst().getSharedPreferences("common_settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
