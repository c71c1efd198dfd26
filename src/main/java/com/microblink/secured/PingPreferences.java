package com.microblink.secured;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.microblink.util.Log;

import java.util.UUID;

/**
 * Stores and loads ping preferences.
 */
class PingPreferences {

    // prefs file name
    private static final String PREFERENCES_FILE_NAME = "com.microblink.ping.preferences";
    // ping preference keys
    private static final String USER_ID = PREFERENCES_FILE_NAME + ".userId";
    /**
     * Keys are prefixed with the file name, so they stay distinct from other keys.
     */
    private static final String LAST_PING = PREFERENCES_FILE_NAME + ".lastPing";
    private static final String NUMBER_OF_SCANS = PREFERENCES_FILE_NAME + ".scansCount";

    // shared preferences
    private SharedPreferences prefs;

    /**
     * Constructs the ping shared prefs.
     *
     * @param context app context.
     */
    public PingPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.prefs = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Increments scans counter by 1
     */
    public void incrementScansCount() {
        long count = getScansCount();
        // The count saturates at Long.MAX_VALUE instead of wrapping to a negative value.
        if (count < Long.MAX_VALUE) {
            setScansCount(count + 1);
        }
    }

    /**
     * Saves to prefs that current time has been registered as ping time and resets scans counter to zero
     */
    public void recordPing() {
        // The ping time is written before the counter is zeroed; each write commits on its own.
        putLongValue(LAST_PING, System.currentTimeMillis());
        setScansCount(0);
    }

    /**
     * Returns the number of scans counted
     *
     * @return amount of scans counted
     */
    public long getScansCount() {
        // A missing prefs object reads as zero scans.
        return prefs != null ? prefs.getLong(NUMBER_OF_SCANS, 0L) : 0L;
    }

    /**
     * @return Returns user id previously saved to prefs, or newly generated one.
     */
    @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
    public String getUserId() {
        // Without prefs no id can be stored, so null is returned instead of a fresh id.
        if (prefs == null) {
            return null;
        }

        String userId = prefs.getString(USER_ID, null);
        // The id is generated once and committed synchronously, so every later call returns the
        // same value.
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString(USER_ID, userId).commit();
        }

        return userId;
    }

    /**
     * Saves the given scans count to prefs
     *
     * @param currentCount current scans count
     */
    private void setScansCount(long currentCount) {
        Log.d(this, "Current number of scans is {}", currentCount);
        if (prefs != null) {
            prefs.edit().putLong(NUMBER_OF_SCANS, currentCount).commit();
        }
    }

    @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
    private void putLongValue(String key, long val) {
        if (prefs != null) {
            prefs.edit().putLong(key, val).commit();
        }
    }

    /**
     * @return Returns last ping time previously saved to prefs, or 0 if it never has been saved.
     */
    public long getLastPing() {
        // Zero means no ping yet, so the elapsed time since it always exceeds the interval.
        return prefs != null ? prefs.getLong(LAST_PING, 0) : 0;
    }
}
