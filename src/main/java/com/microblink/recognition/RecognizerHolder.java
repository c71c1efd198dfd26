package com.microblink.recognition;

import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.recognition.callback.RecognitionProcessCallback;
import com.microblink.secured.ScanListener;

/**
 * Interface that is used internally for hold required objects for Recognizer
 */

public interface RecognizerHolder {

    /**
     * Returns the bundle of recognizers
     * @return bundle of recognizers
     */
    RecognizerBundle getBundle();

    /**
     * Returns native settings
     * @return native settings
     */
    NativeRecognizerWrapper.NativeSettings getNativeSettings();

    /**
     * Returns object for holding native results
     * @return object for holding native results
     */
    NativeRecognizerWrapper.NativeResultHandle getNativeResult();

    /**
     * Returns callback needed for native Recognizer
     * @return callback needed for native Recognizer
     */
    RecognitionProcessCallback getProcessCallback();

    /**
     * Supplies the license features as a ScanListener, alongside the bundle, native settings,
     * result handle and callback that the native recognizer needs.
     */
    ScanListener getLicenseFeatures();
}
