/*
 * Keeps string and long values in one private SharedPreferences file named config. Each put
 * commits through apply, and each read gives the caller's default, or 0 for longs, when the key
 * was never saved.
 */
package com.zenlaza.hylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取，key见SharedPreferencesKey
 */
public class ConfigUtil {
    private static final String PREFERENCES_NAME = "config";

    private SharedPreferences preferences;

    public ConfigUtil(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background without blocking. A get on the same preferences
        // right after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * 未保存时返回0（下载广播中缺少下载id时为-1，两者不能相同）
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }
}
