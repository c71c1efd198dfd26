// Stand-in for Microblink's scan-screen settings base: the settings live in a bundle that travels
// in the intent starting the scan screen.
package com.microblink.uisettings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.fragment.overlay.basic.BasicOverlaySettings;

public abstract class UISettings {
    private static final String BUNDLE_KEY = "com.microblink.uisettings";
    private final Bundle values;
    private final RecognizerBundle recognizerBundle;

    protected UISettings(RecognizerBundle recognizerBundle) {
        this.recognizerBundle = recognizerBundle;
        this.values = new Bundle();
    }

    protected UISettings(Intent intent) {
        Bundle stored = intent.getBundleExtra(BUNDLE_KEY);
        this.values = stored != null ? stored : new Bundle();
        this.recognizerBundle = null;
    }

    public static String createKey(String owner, String name) {
        return owner + "." + name;
    }

    public RecognizerBundle getRecognizerBundle() {
        return recognizerBundle;
    }

    /** Puts these settings into the intent that starts the scan screen. */
    public void saveToIntent(Intent intent) {
        intent.putExtra(BUNDLE_KEY, values);
    }

    @SuppressWarnings("unchecked")
    protected <T> T getParcelable(String key, T defaultValue) {
        Parcelable value = values.getParcelable(key);
        return value != null ? (T) value : defaultValue;
    }

    protected void putParcelable(String key, Parcelable value) {
        values.putParcelable(key, value);
    }

    public abstract BasicOverlaySettings.Builder createOverlaySettingsBuilder();

    public abstract Class<?> getTargetActivity();
}
