/*
 * Application base that owns one Token session, writes its data to two private files and keeps
 * token state in TokenPreferences. onCreate installs a crash handler that can schedule a restart
 * and records the clock state. It then migrates the default preferences and wipes token state
 * unless an app id is stored and the token is activated and unlocked. Last, it builds the session
 * tracker and the timeout timer. applySession is the one path that swaps sessions and keeps the
 * listener and tracker in step. Session callbacks reach handle, which rewrites the volatile file,
 * and timeouts and onTerminate clear the session.
 */
package hr.telleza.android;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.codec.DestroyableChars;
import app.codec.TokenPreferences;
import app.config.AppConstants;
import app.config.AppHost;
import app.pin2.DeviceKeyDeriver;
import app.pin2.KeyDeriver;
import app.support.PositionTracker;
import app.timeout.TimeoutTimer;
import app.token2.Token;
import app.token2.TokenHandler;

import clock.ClockState;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.TimeZone;

public abstract class ApplicationProxy extends Application implements
        AppHost,
        TokenHandler,
        TimeoutTimer.TimeoutListener {

    public Token session = null;
    public String appId = null;

    public PositionTracker sessionTracker = null;

    public TimeoutTimer timeouts = null;

    public Thread.UncaughtExceptionHandler defaultHandler = null;

    public Thread.UncaughtExceptionHandler appHandler = null;

    /**
     * The exception type that triggers a restart; while it is null, every crash goes to the
     * previous handler.
     */
    public Class<?> targetClass = null;

    @Override
    public void onCreate() {
        super.onCreate();

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Restarts the app and exits when the configured exception type is in the cause chain
        appHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable exception) {
                if (targetClass != null) {
                    Throwable throwable = exception;
                    // Walks the cause chain, so a matching exception wrapped inside others still
                    // triggers the restart.
                    while (throwable != null) {
                        if (targetClass.isInstance(throwable)) {
                            targetClass.getSimpleName();
                            throwable.getMessage();
                            AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
                            // Schedules the ACTION_RESTART activity intent one second ahead in
                            // wall-clock time, then exits the process with status 2.
                            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
                                    PendingIntent.getActivity(getBaseContext(), 0,
                                            new Intent(AppHost.ACTION_RESTART),
                                            0));
                            System.exit(2);
                            return;
                        }
                        throwable = throwable.getCause();
                    }
                }
                // With no match, or no target class, the crash passes to the handler that was
                // installed before this one.
                defaultHandler.uncaughtException(thread, exception);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
        ClockState.set(System.currentTimeMillis(), 0L, 0L, TimeZone.getDefault());

        // Runs before the token checks so that keys moved from the default preferences count
        // toward them.
        migratePrefs();

        // A missing app id, a locked token or a token that is not activated each wipe the session,
        // both token files and these keys.
        if (!getPrefs().contains("Custom.TokenAppId") ||
                getPrefs().getBoolean("hr.telleza.android.TOKEN_LOCKED", false) ||
                !getPrefs().getBoolean("hr.telleza.android.TOKEN_ACTIVATED", false)) {
            resetToken();
        }

        // The tracker starts on the current session, and applySession retargets it on every later
        // swap.
        sessionTracker = new PositionTracker(session);
        timeouts = new TimeoutTimer(this, getSessionTimeout(), ".EVENT_ON_TIMEOUT", this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        clearSession();
    }

    @Override
    public byte[] deriveKey(KeyDeriver.LockState lockState, DestroyableChars pin, String deviceId, int numIterations) {
        // A new deriver is built for each call, and lockState is not passed on.
        DeviceKeyDeriver deriver = new DeviceKeyDeriver(this);
        return deriver.deriveKey(pin, deviceId, numIterations);
    }

    @Override
    public void startTimeout() {
        timeouts.start();
    }

    @Override
    public void onTimeout() {
        clearSession();
    }

    public void clearSession() {
        setSession(null);
    }

    public void setSession(Token session) {
        applySession(session, true);
    }

    public void applySession(Token session, final boolean saveOnReset) {
        // The old session's listener is cleared first, so its callbacks from here on no longer
        // reach handle; saveOnReset decides only whether it is also reset.
        if (this.session != null) {
            this.session.setListener(null);
            if (saveOnReset) {
                this.session.reset();
            }
        }
        // There is no identity check, so passing the current session again detaches, resets and
        // reattaches it.
        this.session = session;
        if (sessionTracker != null) {
            sessionTracker.setTarget(this.session);
        }
        if (this.session != null) {
            this.session.setListener(this);
        }
    }

    @Override
    public void handle(Token token) {
        // Saves only for the current session, so a token that is no longer current cannot
        // overwrite its replacement's file.
        if (session == token) {
            saveVolatileToken();
        }
    }

    /**
     * true writes lock data to mTokenFixed, false writes unlock data to mTokenVolatile. The file
     * is opened before session is read, so with a null session the file keeps only the stream
     * header. A failed write is thrown to the caller as a RuntimeException.
     */
    public final void saveToken(final boolean toFixed) {
        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(
                    new BufferedOutputStream(
                            openFileOutput(toFixed ? "mTokenFixed" : "mTokenVolatile", Context.MODE_PRIVATE)));
            if (toFixed) {
                session.newLockData().writeExternal(os);
            } else {
                session.newUnlockData().writeExternal(os);
            }
            os.flush();
            os.close();
            // Setting os to null tells the finally block that the stream is already closed; after
            // a failure it is still open there and is closed quietly.
            os = null;
        } catch (final Exception e) {
            if (AppConstants.sdkEnabled) {
                new StringBuilder().append("Error saving token ").append(toFixed ? "fixed" : "volatile").append(" data.");
            }
            throw new RuntimeException(e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (final IOException e) {
                }
                os = null;
            }
        }
    }

    public void saveVolatileToken() {
        saveToken(false);
    }

    @Override
    public String getSkipUpdate() {
        // Returns null when no value is stored.
        return getPrefs().getString("hr.telleza.android.SKIP_UPDATE", null);
    }

    @Override
    public void logout() {
        // Only the timer is reset; the session is kept.
        timeouts.reset();
    }

    @Override
    public void resetToken() {
        try {
            // Clearing the session first resets and detaches the old one before its files and keys
            // are removed.
            setSession(null);
            try {
                deleteFile("mTokenVolatile");
            } catch (Exception e) {
                if (AppConstants.sdkEnabled) {
                    e.getMessage();
                }
            }
            try {
                deleteFile("mTokenFixed");
            } catch (Exception e) {
                if (AppConstants.sdkEnabled) {
                    e.getMessage();
                }
            }
            final SharedPreferences.Editor edit = getPrefs().edit();
            edit.remove("Custom.TokenAppId");
            edit.remove("hr.telleza.android.TOKEN_ACTIVATED");
            edit.remove("hr.telleza.android.TOKEN_LOCKED");
            edit.commit();
        } catch (Exception e) {
            if (AppConstants.sdkEnabled) {
                e.getMessage();
            }
        }
    }

    public SharedPreferences getPrefs() {
        return TokenPreferences.getInstance(this);
    }

    // Moves all entries of the default shared preferences into the token preferences once
    public void migratePrefs() {
        // Runs once: the MOVED_FROM_DEFAULT_PREFS flag is set after copying, and the instanceof
        // check skips the whole step when getPrefs is not a TokenPreferences.
        if ((getPrefs() instanceof TokenPreferences) && !getPrefs().getBoolean("hr.telleza.android.MOVED_FROM_DEFAULT_PREFS", false)) {
            final SharedPreferences.Editor edit = getPrefs().edit();
            for (final Map.Entry<String, ?> entry : PreferenceManager.getDefaultSharedPreferences(this).getAll().entrySet()) {
                // Only Boolean, Float, Integer, Long and String values are copied; other types,
                // such as string sets, are cleared from the default preferences without a copy.
                if (entry.getValue() instanceof Boolean) {
                    edit.putBoolean(entry.getKey(), (Boolean) (entry.getValue()));
                } else if (entry.getValue() instanceof Float) {
                    edit.putFloat(entry.getKey(), (Float) (entry.getValue()));
                } else if (entry.getValue() instanceof Integer) {
                    edit.putInt(entry.getKey(), (Integer) (entry.getValue()));
                } else if (entry.getValue() instanceof Long) {
                    edit.putLong(entry.getKey(), (Long) (entry.getValue()));
                } else if (entry.getValue() instanceof String) {
                    edit.putString(entry.getKey(), ((String) entry.getValue()));
                }
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().clear().commit();
            edit.putBoolean("hr.telleza.android.MOVED_FROM_DEFAULT_PREFS", true);
            edit.commit();
        }
    }
}
