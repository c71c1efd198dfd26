/*
 * Application base that keeps the stored language applied to resources and holds one Token
 * session, resetting it when it is replaced or the timeout fires. It implements key derivation and
 * stream-provider creation by delegation. onCreate applies the locale before it builds the key
 * deriver and the timer. It also calls the abstract getTimeoutMillis, so a subclass must be able
 * to return its timeout at that point.
 */
package hr.telleza.android;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.codec.DestroyableChars;
import app.codec.TokenPreferences;
import app.config.AppConstants;
import app.pin2.DeviceKeyDeriver;
import app.pin2.KeyDeriver;
import handlers.AppInputHandler;
import app.streams.StreamFactory;
import app.streams.StreamProvider;
import app.timeout.TimeoutTimer;
import app.token2.Token;

import java.util.List;
import java.util.Locale;

public abstract class ApplicationBase extends Application implements KeyDeriver,
        StreamFactory, TimeoutTimer.TimeoutListener {

    public DeviceKeyDeriver appComponent;

    public Token currentSession;

    public TimeoutTimer timeoutManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs the locale logic at startup; otherwise onConfigurationChanged would apply it only
        // after a real configuration change.
        onConfigurationChanged(getResources().getConfiguration());
        appComponent = new DeviceKeyDeriver(this);
        timeoutManager = new TimeoutTimer(this, getTimeoutMillis(),
                ".EVENT_ON_TIMEOUT", this);
    }

    public abstract long getTimeoutMillis();

    public void setSession(Token session) {
        applySession(session, true);
    }

    public void resetSession() {
        setSession(null);
    }

    public void applySession(Token session, boolean reset) {
        if (reset) {
            // The old session is reset only when a different object replaces it; passing the
            // current session again, or reset false, leaves it untouched.
            if (currentSession != null && session != currentSession) {
                currentSession.reset();
            }
        }
        currentSession = session;
    }

    @Override
    public void onTimeout() {
        resetSession();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // withLocale copies the configuration, so the incoming object is not changed; the copy
        // carries the language from getLanguage.
        final Configuration newConfig2 = withLocale(newConfig, getLanguage());
        super.onConfigurationChanged(newConfig2);
        final Resources res = getResources();
        if (res != null) {
            res.updateConfiguration(newConfig2, res.getDisplayMetrics());
        }
    }

    public String getLanguage() {
        // The stored "lang" entry wins, and AppConstants.languageCode is used when it is absent.
        return TokenPreferences.getInstance(this).getString("lang", AppConstants.languageCode);
    }

    public static Configuration withLocale(Configuration config, String language) {
        Configuration newConfig = new Configuration(config);
        newConfig.setLocale(new Locale(language));
        return newConfig;
    }

    @Override
    public byte[] deriveKey(KeyDeriver.LockState lockState, DestroyableChars pin, String deviceId, int numIterations) {
        // lockState is ignored; only pin, deviceId and numIterations reach appComponent.
        return appComponent.deriveKey(pin, deviceId, numIterations);
    }

    @Override
    public StreamProvider createProvider(Context context, String packageName,
                                         List modules, String shortName) {
        // Only this application and packageName are used; context, modules and shortName are
        // ignored.
        return new AppInputHandler(this, packageName);
    }
}
