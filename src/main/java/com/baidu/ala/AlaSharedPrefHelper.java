package com.baidu.ala;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.tbadk.core.TbadkCoreApplication;

/**
 * The plug-in's own settings store, the file AlaSharedPrefConfig.ALA_SHARED_PRE_FILE_NAME.
 */
public class AlaSharedPrefHelper {
    private static final AlaSharedPrefHelper INSTANCE = new AlaSharedPrefHelper();

    public static AlaSharedPrefHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPrefs() {
        return TbadkCoreApplication.getInst().getSharedPreferences(AlaSharedPrefConfig.ALA_SHARED_PRE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }
}
