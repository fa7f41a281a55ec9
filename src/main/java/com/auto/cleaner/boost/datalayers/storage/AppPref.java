/*
 * Wraps one private preferences file with typed getValue and setValue overloads, chosen by the
 * type of the default or of the value. Each setter opens its own editor and applies it, so several
 * writes are separate commits.
 */
package com.auto.cleaner.boost.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file named "AppPref". Writes use apply(), so
 * they reach the disk in the background.
 */
public class AppPref {

    private final SharedPreferences sharedPreferences;

    private AppPref(Context context) {
        sharedPreferences = context.getSharedPreferences("AppPref", Context.MODE_PRIVATE);
    }

    /**
     * Not cached: the platform already keeps one SharedPreferences object per file, and a fresh
     * wrapper never holds on to an old Context.
     */
    public static AppPref getInstance(Context context) {
        return new AppPref(context);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * An int literal default picks this long overload by widening. Reading a key with a getter of
     * a different type than the one it was stored with throws ClassCastException.
     */
    public long getValue(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public void setValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
