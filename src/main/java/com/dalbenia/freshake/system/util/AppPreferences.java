/*
 * Thin wrapper over a SharedPreferences store for string values, used for account and binding
 * settings.
 */
package com.dalbenia.freshake.system.util;

import android.content.SharedPreferences;

/**
 * 本地保存的键值
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // commit writes synchronously, so the value is stored before this method returns and a
        // read right after it sees the new value.
        preferences.edit().putString(key, value).commit();
    }
}
