/*
 * Singleton wrapper around SharedPreferences. Until initSdk assigns preferences, reads return the
 * caller's default and writes are silently skipped.
 */
package com.android.point;

import android.content.SharedPreferences;

/**
 * SDK 的本地存储（initSdk 设置 preferences；未初始化时读到默认值，写入不做）。
 */
public class PrefsHelper {
    private static PrefsHelper instance;

    public SharedPreferences preferences;

    public static synchronized PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    public void putString(String key, String value) {
        if (preferences != null) {
            // apply writes to disk asynchronously, but the new value is visible to reads at once.
            preferences.edit().putString(key, value).apply();
        }
    }

    public String getString(String key, String defValue) {
        return preferences == null ? defValue : preferences.getString(key, defValue);
    }
}
