// Stand-in for Microblink's recognizer base (its native core is not served).
package com.microblink.entities.recognizers;

import android.os.Parcel;

import com.microblink.entities.Entity;

public abstract class Recognizer<T extends Recognizer.Result> extends Entity<T> {
    protected Recognizer(long nativeContext, T result) {
        super(nativeContext, result);
    }

    protected Recognizer(long nativeContext, T result, Parcel in) {
        super(nativeContext, result, in);
    }

    public void setAuxiliaryData(byte[] auxiliaryData) {
    }

    public byte[] getAuxiliaryData() {
        return null;
    }

    /** Whether the recognizer needs the camera to focus. */
    public boolean requiresAutofocus() {
        return false;
    }

    /** Whether the recognizer needs the camera in landscape. */
    public boolean requiresLandscapeMode() {
        return false;
    }

    /** Whether scans of this recognizer are left out of the usage ping. */
    public boolean isExcludedFromPing() {
        return false;
    }

    /** The result of a recognizer, with how sure it is. */
    public abstract static class Result extends Entity.Result {
        /** Empty: nothing read; Uncertain: read but not checked; Valid: read and checked. */
        public enum State {
            Empty, Uncertain, Valid, StageValid
        }

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        public State getResultState() {
            return State.Empty;
        }

        public void setAuxiliaryData(byte[] auxiliaryData) {
        }

        public byte[] getAuxiliaryData() {
            return null;
        }
    }
}
