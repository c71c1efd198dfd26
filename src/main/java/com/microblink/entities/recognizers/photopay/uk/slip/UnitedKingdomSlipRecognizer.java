package com.microblink.entities.recognizers.photopay.uk.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognition.NativeBridge;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.uk.slip.UnitedKingdomSlipRecognitionResult;
import com.microblink.recognizers.photopay.uk.slip.UnitedKingdomSlipRecognizerSettings;

import java.math.BigDecimal;

public class UnitedKingdomSlipRecognizer extends BaseLegacyRecognizerWrapper<UnitedKingdomSlipRecognizerSettings, UnitedKingdomSlipRecognizer.Result> {

    public static final Parcelable.Creator<UnitedKingdomSlipRecognizer> CREATOR = new RecognizerCreator();

    static {
        // Loads the native library when the class initializes, so the native calls made by the
        // constructors below can resolve.
        NativeBridge.loadLibrary();
    }

    /**
     * Creates a new UnitedKingdomSlipRecognizer with default settings.
     */
    public UnitedKingdomSlipRecognizer() {
        this(new UnitedKingdomSlipRecognizerSettings());
    }

    /**
     * Creates a new UnitedKingdomSlipRecognizer with given settings.
     *
     * @param settings the settings to be used for this recognizer.
     */
    private UnitedKingdomSlipRecognizer(UnitedKingdomSlipRecognizerSettings settings) {
        // The native recognizer is built from the settings' native context, so the settings object
        // must already hold that context.
        this(settings, nativeConstruct(settings.getNativeContext()));
    }

    /**
     * Creates a new UnitedKingdomSlipRecognizer with given settings and allocated native context.
     *
     * @param settings            the settings to be used for this recognizer.
     * @param nativeRecognizerPtr allocated native context
     */
    private UnitedKingdomSlipRecognizer(UnitedKingdomSlipRecognizerSettings settings, long nativeRecognizerPtr) {
        // The Result wraps the result context owned by this native recognizer, not a separate
        // allocation.
        super(settings, new Result(nativeGetNativeResultContext(nativeRecognizerPtr)), nativeRecognizerPtr);
    }

    /**
     * Creates a new recognizer with a copy of this recognizer's settings.
     *
     * @return clone of recognizer
     */
    @Override
    public UnitedKingdomSlipRecognizer clone() {
        // Clones the settings first, then builds a new native recognizer from the cloned settings'
        // context. Recognition results are not carried over.
        UnitedKingdomSlipRecognizerSettings clonedSettings = settings.clone();
        return new UnitedKingdomSlipRecognizer(clonedSettings, nativeConstruct(clonedSettings.getNativeContext()));
    }

    /**
     * Creates a new UnitedKingdomSlipRecognizer from the state provided via parcel.
     *
     * @param parcel                  the parcel from which the state is read.
     * @param settings                already created settings passed to recognizer constructor
     * @param nativeRecognizerContext native pointer to already created native recognizer
     */
    private UnitedKingdomSlipRecognizer(Parcel parcel, UnitedKingdomSlipRecognizerSettings settings, long nativeRecognizerContext) {
        super(nativeRecognizerContext, settings, new Result(nativeGetNativeResultContext(nativeRecognizerContext)), parcel);
    }


    // ---------- Parcelable related functions ---------------

    public static final class RecognizerCreator implements Parcelable.Creator<UnitedKingdomSlipRecognizer> {
        @Override
        public UnitedKingdomSlipRecognizer createFromParcel(Parcel parcel) {
            // The settings are read before anything else because the native recognizer is built
            // from them. The super constructor reads the rest, so the read order must match the
            // write order.
            UnitedKingdomSlipRecognizerSettings settings = parcel.readParcelable(UnitedKingdomSlipRecognizerSettings.class.getClassLoader());
            return new UnitedKingdomSlipRecognizer(parcel, settings, nativeConstruct(settings.getNativeContext()));
        }

        @Override
        public UnitedKingdomSlipRecognizer[] newArray(int size) {
            return new UnitedKingdomSlipRecognizer[size];
        }
    }

    public static final class ResultCreator implements Parcelable.Creator<Result> {
        private ResultCreator() {
        }

        @Override
        public Result createFromParcel(Parcel parcel) {
            return new Result(parcel);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    }

    public static final class Result extends BaseLegacyRecognizerWrapper.Result<UnitedKingdomSlipRecognitionResult> {
        public static final Parcelable.Creator<Result> CREATOR = new ResultCreator();

        public Result(long nativeContext) {
            super(nativeContext);
        }

        public String getAccountNumber() {
            // Each getter returns null, or 0 for int values, when there is no legacy result.
            return getLegacyResult() != null ? getLegacyResult().getAccountNumber() : null;
        }

        public int getAmount() {
            return getLegacyResult() != null ? getLegacyResult().getAmount() : 0;
        }

        public String getCurrency() {
            return getLegacyResult() != null ? getLegacyResult().getCurrency() : null;
        }

        public BigDecimal getParsedAmount() {
            return getLegacyResult() != null ? getLegacyResult().getParsedAmount() : null;
        }

        public String getReferenceNumber() {
            return getLegacyResult() != null ? getLegacyResult().getReferenceNumber() : null;
        }

        public String getSortingCode() {
            return getLegacyResult() != null ? getLegacyResult().getSortingCode() : null;
        }

        public int getTransactionCode() {
            return getLegacyResult() != null ? getLegacyResult().getTransactionCode() : 0;
        }

        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            // The clone wraps a native copy of this result's context rather than sharing it.
            return new Result(nativeCopy(getNativeContext()));
        }

        Result(Parcel parcel) {
            // Passes -1L instead of a native context. The state is then read from the parcel.
            super(-1L);
            readFromParcel(parcel);
        }
    }

}
