/*
 * Thin static wrapper over private SharedPreferences files, where each tag names one file and
 * "default" is the shared file. Reads return the given default when a key is missing. Writes go
 * through apply(), so they are saved asynchronously and a read right after sees the new value in
 * memory. The class captures the application once when it first loads, so it can only be used
 * after BrimelixApplication.onCreate has set the instance.
 */
package com.brimelix.app.application;

import android.app.Application;
import android.content.SharedPreferences;

public class PreferenceCache {
    /**
     * Runs before the static block below, and needs the application instance through
     * getVersionName. The name therefore changes with each app version, giving every version its
     * own file.
     */
    public static final String hiddenDotPrefsName = BrimelixApplication.getVersionName() + "hiddenDot";

    private static Application appContext = null;

    static {
        // Captured once, on first use of this class. That must come after
        // BrimelixApplication.onCreate has set the instance, or every method here throws
        // NullPointerException.
        appContext = BrimelixApplication.getInstance();
    }

    public static int getInt2(String tag, String key, int defaultVal) {
        SharedPreferences sp = getPrefs(tag);
        return sp.getInt(key, defaultVal);
    }

    public static SharedPreferences getPrefs(String tag) {
        // Mode 0 is Context.MODE_PRIVATE; a file that does not exist yet is created on first
        // write.
        return appContext.getSharedPreferences(tag, 0);
    }

    public static String getString2(String tag, String key, String defaultVal) {
        SharedPreferences sp = getPrefs(tag);
        return (sp.getString(key, defaultVal));
    }

    public static void removePref(String tag, String key) {
        SharedPreferences sp = getPrefs(tag);
        sp.edit().remove(key).apply();
    }

    public static boolean getBoolean2(String tag, String key, boolean defaultVal) {
        SharedPreferences sp = getPrefs(tag);
        return sp.getBoolean(key, defaultVal);
    }

    public static boolean getDefaultBoolean(String key, boolean defaultVal) {
        SharedPreferences sp = getPrefs("default");
        return sp.getBoolean(key, defaultVal);
    }

    public static void putInt2(String tag, String key, int var) {
        SharedPreferences sp = getPrefs(tag);
        sp.edit().putInt(key, var).apply();
    }

    public static void putString2(String tag, String key, String value) {
        SharedPreferences sp = getPrefs(tag);
        sp.edit().putString(key, value).apply();
    }

    public static void putBoolean2(String tag, String key, boolean var) {
        SharedPreferences sp = getPrefs(tag);
        sp.edit().putBoolean(key, var).apply();

    }

    public static void putDefaultBoolean(String key, boolean var) {
        SharedPreferences sp = getPrefs("default");
        sp.edit().putBoolean(key, var).apply();

    }

    // The names other versions' screens use for these members.
    public static void putString(String tag, String key, String value) {
        putString2(tag, key, value);
    }

    // The names other versions' screens use (AppPrefs, SharedPrefs), handing on to the ones above.
    public static final String keyPrefix = hiddenDotPrefsName;
    public static boolean getBoolean(String key, boolean defaultVal) { return getDefaultBoolean(key, defaultVal); }
    public static boolean getBoolean(String tag, String key, boolean defaultVal) { return getBoolean2(tag, key, defaultVal); }
    public static void putBoolean(String key, boolean var) { putDefaultBoolean(key, var); }
    public static void putBoolean(String tag, String key, boolean var) { putBoolean2(tag, key, var); }
    public static String getString(String tag, String key, String defaultVal) { return getString2(tag, key, defaultVal); }
    public static void remove(String tag, String key) { removePref(tag, key); }
    /** A flag of the "default" file that stays true until it is cleared (new-feature marks). */
    public static boolean readFlag(String key) { return getBoolean2("default", key, true); }
}
