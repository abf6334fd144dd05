// Stands in for the host app's preferences: one SharedPreferences file of the application.
package com.baidu.tbadk.core.sharedPref;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.adp.base.BdBaseApplication;

public class SharedPrefHelper {
    private static final SharedPrefHelper INSTANCE = new SharedPrefHelper();

    public static SharedPrefHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BdBaseApplication.getInst().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
