// Stand-in for Samsung Pass's Spass (the Samsung fingerprint SDK): this machine has no Samsung
// fingerprint feature, so every feature reports as unavailable and the app uses Android's own.
package com.samsung.android.sdk.pass;

import android.content.Context;

public class Spass {
    public static final int DEVICE_FINGERPRINT = 0;

    private boolean initialized;

    public void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        initialized = true;
    }

    public boolean isFeatureEnabled(int feature) {
        if (!initialized) {
            throw new IllegalStateException("Spass is not initialized");
        }
        return false;
    }
}
