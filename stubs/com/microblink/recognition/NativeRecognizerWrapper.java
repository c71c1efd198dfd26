// Stand-in for Microblink's native recognizer wrapper (its native core is not served): the
// handles of the native settings and result of a recognition run.
package com.microblink.recognition;

public final class NativeRecognizerWrapper {
    private NativeRecognizerWrapper() {
    }

    /** Native settings of a run. */
    public static final class NativeSettings {
        public final long nativeContext;

        public NativeSettings(long nativeContext) {
            this.nativeContext = nativeContext;
        }
    }

    /** Native result of a run. */
    public static final class NativeResultHandle {
        public final long nativeContext;

        public NativeResultHandle(long nativeContext) {
            this.nativeContext = nativeContext;
        }
    }
}
