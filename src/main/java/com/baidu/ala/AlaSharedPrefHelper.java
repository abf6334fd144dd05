/*
 * Reads and writes the live features' settings in one private SharedPreferences file, reached
 * through a single shared instance that holds no state of its own. Each getter and setter looks
 * the file up again through the application object on every call. Every write goes through apply,
 * so the value is in memory at once and reaches disk in the background. Callers that want
 * per-account values pass keys built by getSharedPrefKeyWithAccount.
 */
package com.baidu.ala;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.tbadk.core.TbadkCoreApplication;

/** The live features' own settings store, the file AlaSharedPrefConfig.ALA_SHARED_PRE_FILE_NAME. */
public class AlaSharedPrefHelper {
    /**
     * Built when the class loads; since it keeps nothing, every call ends up at the same file
     * through prefs().
     */
    private static final AlaSharedPrefHelper INSTANCE = new AlaSharedPrefHelper();

    public static AlaSharedPrefHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The key with the signed-in account's id appended, so each account keeps its own value.
     */
    public static String getSharedPrefKeyWithAccount(String key) {
        // Example: key "x" while account 123 is signed in gives "x_123".
        return key + "_" + TbadkCoreApplication.getCurrentAccountId();
    }

    private SharedPreferences prefs() {
        return TbadkCoreApplication.getInst().getSharedPreferences(AlaSharedPrefConfig.ALA_SHARED_PRE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply returns before the value is on disk, but a getInt that follows already sees the
        // new value.
        prefs().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
