// Stand-in for the wallet SDK's missing internals: the SDK's own preferences.
package com.sybetra.mtp;

import android.content.Context;
import android.content.SharedPreferences;

final class PreferenceStore {
    private static PreferenceStore instance;
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("mea_sdk", Context.MODE_PRIVATE);
    }

    static synchronized void init(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context.getApplicationContext());
        }
    }

    static PreferenceStore getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PreferenceStore.init was not called");
        }
        return instance;
    }

    int getInt(String key) {
        return prefs.getInt(key, -1);
    }

    void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    String getString(String key) {
        return prefs.getString(key, null);
    }

    void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    java.util.Set<String> getStringSet(String key) {
        return prefs.getStringSet(key, null);
    }

    void putStringSet(String key, java.util.Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    boolean contains(String key) {
        return prefs.contains(key);
    }

    void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Drops every SDK preference. */
    void clear() {
        prefs.edit().clear().apply();
    }
}
