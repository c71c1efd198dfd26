/*
 * Builds a payment-slip recognizer from a legacy settings object plus a native handle created from
 * that settings object's native context. Every creation path runs in the same order: settings
 * first, then the native handle, then a Result bound to the result context of that handle. The
 * default constructor makes fresh settings, clone copies them, and the parcel creator reads them
 * from the parcel. Result getters read through the legacy result and return null, or 0 for the
 * amount, when no legacy result is available.
 */
package com.microblink.entities.recognizers.photopay.hungary.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.recognition.NativeBridge;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.hungary.slip.HungarianSlipRecognitionResult;
import com.microblink.recognizers.photopay.hungary.slip.HungarianSlipRecognizerSettings;

public class HungarySlipRecognizer extends BaseLegacyRecognizerWrapper<HungarianSlipRecognizerSettings, HungarySlipRecognizer.Result> {
    /**
     * Used by Parcel to rebuild a recognizer; it reads the settings before creating the native
     * handle.
     */
    public static final Creator<HungarySlipRecognizer> CREATOR = new RecognizerCreator();

    static {
        // Loads the native library when the class initializes, before any constructor can call
        // nativeConstruct.
        NativeBridge.loadLibrary();
    }

    /**
     * Public so the parcel creator can build a native handle from an unparcelled settings context
     * through the same call the constructors use.
     */
    public static long constructNative(long j) {
        return BaseLegacyRecognizerWrapper.nativeConstruct(j);
    }


    /**
     * Writes to the settings object this recognizer holds, which is the one its native handle was
     * built from; shouldReadRecipientName reads back from that same object.
     */
    public void setReadRecipientName(boolean readRecipientName) {
        settings.setReadRecipientName(readRecipientName);
    }

    public boolean shouldReadRecipientName() {
        return settings.shouldReadRecipientName();
    }

    public HungarySlipRecognizer() {
        this(new HungarianSlipRecognizerSettings());
    }

    /**
     * Creates the native handle before delegating, so the full constructor always receives a
     * handle that matches these settings.
     */
    private HungarySlipRecognizer(HungarianSlipRecognizerSettings hungarianSlipRecognizerSettings) {
        this(hungarianSlipRecognizerSettings, BaseLegacyRecognizerWrapper.nativeConstruct(hungarianSlipRecognizerSettings.getNativeContext()));
    }

    private HungarySlipRecognizer(HungarianSlipRecognizerSettings hungarianSlipRecognizerSettings, long nativeContext) {
        // The Result wraps the result context taken from this handle, so the recognizer and its
        // result share one native object.
        super(hungarianSlipRecognizerSettings, new HungarySlipRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)), nativeContext);
    }

    @Override
    public HungarySlipRecognizer clone() {
        // Clones the settings first and builds a new native handle from the copy, so the clone
        // never shares a handle with this instance.
        HungarianSlipRecognizerSettings hungarianSlipRecognizerSettings = settings.clone();
        return new HungarySlipRecognizer(hungarianSlipRecognizerSettings, BaseLegacyRecognizerWrapper.nativeConstruct(hungarianSlipRecognizerSettings.getNativeContext()));
    }

    private HungarySlipRecognizer(Parcel parcel, HungarianSlipRecognizerSettings hungarianSlipRecognizerSettings, long nativeContext) {
        // The parcel is passed on to the superclass, which restores the rest of the state after
        // the handle and result are in place.
        super(nativeContext, hungarianSlipRecognizerSettings, new HungarySlipRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    public static final class RecognizerCreator implements Parcelable.Creator<HungarySlipRecognizer> {
        @Override
        public HungarySlipRecognizer createFromParcel(Parcel parcel) {
            // The settings are read first because the native handle passed to the constructor is
            // created from their native context.
            HungarianSlipRecognizerSettings parcelable = parcel.readParcelable(HungarianSlipRecognizerSettings.class.getClassLoader());
            return new HungarySlipRecognizer(parcel,  parcelable, constructNative(parcelable.getNativeContext()));
        }

        @Override
        public HungarySlipRecognizer[] newArray(int size) {
            return new HungarySlipRecognizer[size];
        }
    }

    public static final class Result extends BaseLegacyRecognizerWrapper.Result<HungarianSlipRecognitionResult>
            implements Parcelable {

        public static final Creator<HungarySlipRecognizer.Result> CREATOR = new HungarySlipRecognizer.ResultCreator();

        public Result(long nativeContext) {
            super(nativeContext);
        }

        public String getAccountNumber() {
            // Each getter follows the same pattern: it asks for the legacy result on every call
            // and falls back to null when that result is absent.
            return getLegacyResult() != null ? getLegacyResult().getAccountNumber() : null;
        }

        public int getAmount() {
            // Returns 0 when there is no legacy result, so 0 cannot tell a missing result from a
            // zero amount.
            return getLegacyResult() != null ? getLegacyResult().getAmount() : 0;
        }

        public String getBankCode() {
            return getLegacyResult() != null ? getLegacyResult().getBankCode() : null;
        }

        public String getCurrency() {
            return getLegacyResult() != null ? getLegacyResult().getCurrency() : null;
        }

        public String getPayerAccountNumber() {
            return getLegacyResult() != null ? getLegacyResult().getPayerAccountNumber() : null;
        }

        public String getPayerBankCode() {
            return getLegacyResult() != null ? getLegacyResult().getPayerBankCode() : null;
        }

        public String getPayerID() {
            return getLegacyResult() != null ? getLegacyResult().getPayerID() : null;
        }

        public String getRecipientName() {
            return getLegacyResult() != null ? getLegacyResult().getRecipientName() : null;
        }

        public Result(Parcel parcel) {
            // Starts with native context -1 and lets readFromParcel fill the object from the
            // parcel.
            super(-1L);
            readFromParcel(parcel);
        }

        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            // nativeCopy duplicates the native result, so the clone owns its own context rather
            // than sharing this one.
            return new Result(BaseLegacyRecognizerWrapper.Result.nativeCopy(getNativeContext()));
        }
    }

    public static final class ResultCreator implements Parcelable.Creator<HungarySlipRecognizer.Result> {
        /**
         * The constructor is private, so only the CREATOR field of Result creates instances.
         */
        private ResultCreator() {
        }

        @Override
        public HungarySlipRecognizer.Result createFromParcel(Parcel parcel) {
            return new Result(parcel);
        }

        @Override
        public HungarySlipRecognizer.Result[] newArray(int size) {
            return new HungarySlipRecognizer.Result[size];
        }
    }
}
