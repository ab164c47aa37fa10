/*
 * Typed reads and writes for one private SharedPreferences file, opened through the app instance
 * on every call. put chooses the editor method from the value's runtime type and saves in the
 * background with apply.
 */
package com.cxz.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cxz.baselibs.app.BaseApp;

/**
 * The app's one SharedPreferences file. The user manager keeps its state here too, so widgets
 * read the login state through this class.
 */
public class PreferenceUtil {
    public static final String FILE_NAME = "app_preferences";

    private static SharedPreferences preferences() {
        // BaseApp.getInstance() must already be set up, so these methods are for use only after
        // the application has started.
        return BaseApp.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only Boolean, Integer, Long and Float keep their type. Any other object is stored as its
     * toString text: put("k", 1.5) stores the string "1.5", which getString then returns. A null
     * value removes the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes to memory at once and to disk later, so a get straight after a put already
        // sees the new value.
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }
}
