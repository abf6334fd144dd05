package com.baidu.ala;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.tbadk.core.TbadkCoreApplication;

/**
 * Reads and writes the plug-in's settings store, the file named by
 * AlaSharedPrefConfig.ALA_SHARED_PRE_FILE_NAME.
 */
public class AlaSharedPrefHelper {
    private static final AlaSharedPrefHelper INSTANCE = new AlaSharedPrefHelper();

    public static AlaSharedPrefHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The key with the signed-in account's id appended, so each account keeps its own value.
     */
    public static String getSharedPrefKeyWithAccount(String key) {
        return key + "_" + TbadkCoreApplication.getCurrentAccountId();
    }

    private SharedPreferences getPreferences() {
        return TbadkCoreApplication.getInst().getSharedPreferences(AlaSharedPrefConfig.ALA_SHARED_PRE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }
}
