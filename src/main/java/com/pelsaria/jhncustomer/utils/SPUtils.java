/*
 * Stores and reads boolean flags in the application's default SharedPreferences through one lazily
 * created, synchronized singleton. Each call fetches the preferences from BaseApplication's
 * application, so that application must be set before the first use. Writes go through apply, so
 * they reach disk asynchronously, while reads in the same process see them at once.
 */
package com.pelsaria.jhncustomer.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelsaria.jhncustomer.app.BaseApplication;

/**
 * 默认SharedPreferences的读写
 */
public class SPUtils {

    private static SPUtils instance;

    private SPUtils() {
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    /**
     * Read each time from the current application, so a new application gets its own file.
     */
    private SharedPreferences getSp() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApplication());
    }

    public void put(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }
}
