package org.dorvorix.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences behind static calls. {@link #init(Context)} must run first; the
 * Application does it when it is created.
 */
public final class PreferenceUtil {

    private static final String PREFERENCES_NAME = "dorvorix_preferences";

    private static SharedPreferences preferences;

    private PreferenceUtil() {
    }

    public static void init(Context context) {
        preferences = context.getApplicationContext()
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Written at once (commit), so a value stored just before a crash is kept.
     */
    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Written in the background (apply).
     */
    public static void putIntAsync(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
