// Stand-in for Samsung Pass's SpassFingerprint: no Samsung fingerprint sensor here, so no finger
// is registered and an identification ends at once without a match.
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {
    /** The status an identification ends with when no sensor can be used. */
    public static final int STATUS_SENSOR_FAILED = 7;

    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    private IdentifyListener listener;

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }

    public void startIdentify(IdentifyListener listener) {
        this.listener = listener;
        listener.onFinished(STATUS_SENSOR_FAILED);
        listener.onCompleted();
    }

    public void cancelIdentify() {
        listener = null;
    }
}
