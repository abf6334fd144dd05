package com.baidu.ala;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.tbadk.core.TbadkCoreApplication;

/**
 * Reads and writes the plug-in's settings file, AlaSharedPrefConfig.ALA_SHARED_PRE_FILE_NAME.
 */
public class AlaSharedPrefHelper {
    private static AlaSharedPrefHelper mInstance;

    public static synchronized AlaSharedPrefHelper getInstance() {
        if (mInstance == null) {
            mInstance = new AlaSharedPrefHelper();
        }
        return mInstance;
    }

    /**
     * The key of a setting kept apart for each account, e.g. "key_10086"; with no account signed in it is "key_".
     */
    public static String getSharedPrefKeyWithAccount(String key) {
        String account = TbadkCoreApplication.getCurrentAccount();
        return key + "_" + (account == null ? "" : account);
    }

    private SharedPreferences getPref() {
        return TbadkCoreApplication.getInst().getSharedPreferences(AlaSharedPrefConfig.ALA_SHARED_PRE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return getPref().getString(key, defValue);
    }

    public void putString(String key, String value) {
        getPref().edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return getPref().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        getPref().edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return getPref().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        getPref().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPref().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getPref().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        getPref().edit().remove(key).apply();
    }
}
