package com.microblink.entities.recognizers.photopay.switzerland.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognition.NativeBridge;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.switzerland.slip.SwissSlipRecognitionResult;
import com.microblink.recognizers.photopay.switzerland.slip.SwissSlipRecognizerSettings;

import java.math.BigDecimal;

/**
 * Recognizer for Swiss payment slips, wrapping the legacy {@link SwissSlipRecognizerSettings}
 * based recognizer.
 */
public class SwitzerlandSlipRecognizer extends BaseLegacyRecognizerWrapper<SwissSlipRecognizerSettings, SwitzerlandSlipRecognizer.Result> {

    /**
     * Creator instance
     */
    public static final Creator<SwitzerlandSlipRecognizer> CREATOR = new RecognizerCreator();

    static {
        // Runs when the class is initialized, before any constructor or constructNative call can
        // reach native code.
        NativeBridge.loadLibrary();
    }

    /**
     * Takes the settings' native context, not a recognizer context.
     */
    public static long constructNative(long settings) {
        return BaseLegacyRecognizerWrapper.nativeConstruct(settings);
    }

    /**
     * Construct the recognizer with default {@link SwissSlipRecognizerSettings}.
     */
    public SwitzerlandSlipRecognizer() {
        this(new SwissSlipRecognizerSettings());
    }

    private SwitzerlandSlipRecognizer(SwissSlipRecognizerSettings settings) {
        // The native recognizer is built from the settings' native context, so the settings passed
        // in here are the ones it uses.
        this(settings, BaseLegacyRecognizerWrapper.nativeConstruct(settings.getNativeContext()));
    }

    private SwitzerlandSlipRecognizer(SwissSlipRecognizerSettings settings, long nativeContext) {
        super(settings, new Result(nativeGetNativeResultContext(nativeContext)), nativeContext);
    }

    @Override
    public SwitzerlandSlipRecognizer clone() {
        // Settings are cloned first, and a new native recognizer is built from the clone. It is
        // not copied from this recognizer's native object, and the two never share settings.
        SwissSlipRecognizerSettings clonedSettings = settings.clone();
        return new SwitzerlandSlipRecognizer(clonedSettings, BaseLegacyRecognizerWrapper.nativeConstruct(clonedSettings.getNativeContext()));
    }

    private SwitzerlandSlipRecognizer(Parcel in, SwissSlipRecognizerSettings settings, long nativeContext) {
        super(nativeContext, settings, new Result(nativeGetNativeResultContext(nativeContext)), in);
    }

    public static final class RecognizerCreator implements Parcelable.Creator<SwitzerlandSlipRecognizer> {

        @Override
        public SwitzerlandSlipRecognizer createFromParcel(Parcel source) {
            // Settings are read first because the native recognizer is constructed from them
            // before the rest of the parcel reaches the base constructor. A null settings value
            // fails with NullPointerException on the next call.
            SwissSlipRecognizerSettings settings = source.readParcelable(SwissSlipRecognizerSettings.class.getClassLoader());
            return new SwitzerlandSlipRecognizer(source, settings, constructNative(settings.getNativeContext()));
        }

        @Override
        public SwitzerlandSlipRecognizer[] newArray(int size) {
            return new SwitzerlandSlipRecognizer[size];
        }
    }

    public static final class ResultCreator implements Parcelable.Creator<Result> {

        /**
         * Private, so the only instance is the one held by Result.CREATOR.
         */
        private ResultCreator() {}

        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    }

    /**
     * Result object for {@link SwitzerlandSlipRecognizer}
     */
    public static final class Result extends BaseLegacyRecognizerWrapper.Result<SwissSlipRecognitionResult> {

        /**
         * Creator instance
         */
        public static final Creator<Result> CREATOR = new SwitzerlandSlipRecognizer.ResultCreator();

        /**
         * Construct a result object from a native context.
         */
        public Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Construct a result object from {@link Parcel}.
         *
         * @param in parcel
         */
        private Result(Parcel in) {
            // Passes -1 as the native context; all state then comes from readFromParcel.
            super(-1L);
            readFromParcel(in);
        }

        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            // Copies the native result, so the clone does not share this object's context.
            return new Result(BaseLegacyRecognizerWrapper.Result.nativeCopy(getNativeContext()));
        }

        /**
         * Gets the OCR line contained within slip
         *
         * @return ocr line
         */
        public String getOcrLineResult() {
            // This getter and the String and BigDecimal getters below return null when there is no
            // legacy result.
            return getLegacyResult() != null ? getLegacyResult().getOcrLineResult() : null;
        }

        /**
         * Gets the raw amount contained within slip
         *
         * @return raw amount
         */
        public int getAmount() {
            // Returns 0 when there is no legacy result, which looks the same as a real zero
            // amount.
            return getLegacyResult() != null ? getLegacyResult().getAmount() : 0;
        }

        /**
         * Gets the amount, parsed from the raw amount contained within slip, in
         * {@link BigDecimal} representation.
         *
         * @return parsed amount
         */
        public BigDecimal getParsedAmount() {
            return getLegacyResult() != null ? getLegacyResult().getParsedAmount() : null;
        }

        /**
         * Gets the currency contained within slip.
         *
         * @return currency name
         */
        public String getCurrency() {
            return getLegacyResult() != null ? getLegacyResult().getCurrency() : null;
        }

        /**
         * Gets the currency code contained within slip.
         *
         * @return currency code
         */
        public String getCurrencyCode() {
            return getLegacyResult() != null ? getLegacyResult().getCurrencyCode() : null;
        }

        /**
         * Gets the subscriber number contained within slip.
         *
         * @return subscriber number
         */
        public String getSubscriberNumber() {
            return getLegacyResult() != null ? getLegacyResult().getSubscriberNumber() : null;
        }

        /**
         * Gets the reference number contained within slip.
         *
         * @return reference number
         */
        public String getReferenceNumber() {
            return getLegacyResult() != null ? getLegacyResult().getReferenceNumber() : null;
        }
    }
}
