// Stands in for the host app's shared preferences helper: one preferences file of the application.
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
        return TbadkCoreApplication.getInst().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
