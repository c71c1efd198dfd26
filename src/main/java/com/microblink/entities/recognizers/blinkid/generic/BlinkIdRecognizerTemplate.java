/*
 * Lets a caller attach a classifier callback and a dewarped-image callback. Each one is wrapped in
 * a native adapter object, stored in a field, and passed to native code along with the value from
 * getNativeHandle. When parceled, the wrapped callbacks are written first and the superclass state
 * after them.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import android.os.Parcel;

import com.microblink.util.NativeParcelable;

/**
 * Generic BlinkId recognizer
 */
class BlinkIdRecognizerTemplate extends NativeParcelable {

    /**
     * Adapter around the caller's classifier callback, or null when none is set; writeToParcel
     * reads the wrapped callback back out of it.
     */
    private NativeClassifierCallback nativeClassifierCallback;
    private NativeDewarpedImageCallback nativeDewarpedImageCallback;

    public long getNativeHandle() {
        return 0L;
    }

    public BlinkIdRecognizerTemplate() {

    }

    /**
     * Sets the classifier callback. Pass null as argument to clear current callback.
     **/
    public void setClassifierCallback(com.microblink.entities.recognizers.classifier.ClassifierCallback classifierCallback) {
        if (classifierCallback != null) {
            this.nativeClassifierCallback = new NativeClassifierCallback(classifierCallback);
        } else {
            this.nativeClassifierCallback = null;
        }

        // This runs in both branches, so passing null also sends null to native code and clears
        // the registration there, not just the field.
        classifierCallbackNativeSet(getNativeHandle(), this.nativeClassifierCallback);
    }

    /**
     * Sets the callback that will be notified about dewarped document image result. Pass null as argument to clear current callback.
     **/
    public void setDewarpedImageCallback(DewarpedImageCallback dewarpedImageCallback) {
        if (dewarpedImageCallback != null) {
            this.nativeDewarpedImageCallback = new NativeDewarpedImageCallback(dewarpedImageCallback);
        } else {
            this.nativeDewarpedImageCallback = null;
        }

        // As with the classifier setter, native code receives the current field value, including
        // null.
        dewarpedImageCallbackNativeSet(getNativeHandle(), this.nativeDewarpedImageCallback);
    }

    /**
     * BlinkId Recognizer's results
     */
    public static class Result {

        @Override
        public String toString() {
            return "Blink Id Recognizer";
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is dewarped callback, then classifier callback, then superclass data,
        // and a reader must consume them in that order.
        if (this.nativeDewarpedImageCallback != null) {
            dest.writeParcelable(this.nativeDewarpedImageCallback.mDewarpedImageCallback, flags);
        } else {
            // A null placeholder keeps this slot, so the classifier callback still lands in the
            // second position.
            dest.writeParcelable(null, flags);
        }

        if (this.nativeClassifierCallback != null) {
            dest.writeParcelable(this.nativeClassifierCallback.mClassifierCallback, flags);
        } else {
            dest.writeParcelable(null, flags);
        }

        // Additionally, write to parcel its super class
        super.writeToParcel(dest, flags);
    }

    /**
     * Static, so the target object is identified only by the handle passed in.
     */
    private static native void dewarpedImageCallbackNativeSet(long nativePtr, NativeDewarpedImageCallback nativeDewarpedImageCallback);

    private static native void classifierCallbackNativeSet(long nativePtr, NativeClassifierCallback nativeClassifierCallback);
}
