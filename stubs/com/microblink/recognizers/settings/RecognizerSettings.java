// Stand-in for Microblink's legacy recognizer settings base (its native core is not served).
package com.microblink.recognizers.settings;

import android.os.Parcelable;

public abstract class RecognizerSettings implements Parcelable, Cloneable {
    /** The native settings object; 0 without the core. */
    protected long nativeContext;

    public long getNativeContext() {
        return nativeContext;
    }

    public RecognizerSettings cloneSettings() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot be copied");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Whether the recognizer needs the camera to focus. */
    public boolean requiresAutofocus() {
        return false;
    }

    /** Whether the recognizer needs the camera in landscape. */
    public boolean requiresLandscapeMode() {
        return false;
    }
}
