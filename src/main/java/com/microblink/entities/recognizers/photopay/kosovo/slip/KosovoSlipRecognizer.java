/*
 * Builds a slip recognizer from a legacy settings object plus a native handle created from that
 * object's native context. Every creation path (default constructor, clone, parcel creator) runs
 * settings first, then the handle, then a Result bound to the handle's result context. The Result
 * reads each field from the legacy result on each call, returning null, or 0 for the integer
 * amount, when no legacy result exists. It also offers the amount as a BigDecimal, which is null
 * in that case.
 */
package com.microblink.entities.recognizers.photopay.kosovo.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.recognition.NativeBridge;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.kosovo.slip.KosovoSlipRecognitionResult;
import com.microblink.recognizers.photopay.kosovo.slip.KosovoSlipRecognizerSettings;

import java.math.BigDecimal;

public class KosovoSlipRecognizer extends BaseLegacyRecognizerWrapper<KosovoSlipRecognizerSettings, KosovoSlipRecognizer.Result> {
    /**
     * Parcel creator; it restores the settings before it builds the native handle.
     */
    public static final Creator<KosovoSlipRecognizer> CREATOR = new RecognizerCreator();

    static {
        // Loads the native library at class initialization, before any constructor calls
        // nativeConstruct.
        NativeBridge.loadLibrary();
    }

    /**
     * Public so RecognizerCreator can create a native handle from a settings context it read from
     * a parcel.
     */
    public static long constructNative(long j) {
        return BaseLegacyRecognizerWrapper.nativeConstruct(j);
    }

    public KosovoSlipRecognizer() {
        this(new KosovoSlipRecognizerSettings());
    }

    private KosovoSlipRecognizer(KosovoSlipRecognizerSettings kosovoSlipRecognizerSettings) {
        // Creates the native handle from these settings before delegating, so the settings and the
        // handle always match.
        this(kosovoSlipRecognizerSettings, BaseLegacyRecognizerWrapper.nativeConstruct(kosovoSlipRecognizerSettings.getNativeContext()));
    }

    private KosovoSlipRecognizer(KosovoSlipRecognizerSettings kosovoSlipRecognizerSettings, long nativeContext) {
        // The Result wraps the handle's result context, so the recognizer and its Result share
        // native state.
        super(kosovoSlipRecognizerSettings, new Result(Entity.nativeGetNativeResultContext(nativeContext)), nativeContext);
    }

    @Override
    public KosovoSlipRecognizer clone() {
        // Clones the settings first and builds a new handle from the copy, so the clone and this
        // instance never share a native object.
        KosovoSlipRecognizerSettings kosovoSlipRecognizerSettings = settings.clone();
        return new KosovoSlipRecognizer(kosovoSlipRecognizerSettings, BaseLegacyRecognizerWrapper.nativeConstruct(kosovoSlipRecognizerSettings.getNativeContext()));
    }

    private KosovoSlipRecognizer(Parcel parcel, KosovoSlipRecognizerSettings kosovoSlipRecognizerSettings, long nativeContext) {
        // The superclass restores the remaining state from the parcel once the handle and Result
        // exist.
        super(nativeContext, kosovoSlipRecognizerSettings, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    public static final class RecognizerCreator implements Parcelable.Creator<KosovoSlipRecognizer> {
        @Override
        public KosovoSlipRecognizer createFromParcel(Parcel parcel) {
            // The settings are read first because the native handle is built from their native
            // context.
            KosovoSlipRecognizerSettings parcelable = parcel.readParcelable(KosovoSlipRecognizerSettings.class.getClassLoader());
            return new KosovoSlipRecognizer(parcel,  parcelable, constructNative(parcelable.getNativeContext()));
        }

        @Override
        public KosovoSlipRecognizer[] newArray(int size) {
            return new KosovoSlipRecognizer[size];
        }
    }

    public static final class Result extends BaseLegacyRecognizerWrapper.Result<KosovoSlipRecognitionResult> {

        public static final Creator<KosovoSlipRecognizer.Result> CREATOR = new ResultCreator();

        public Result(long nativeContext) {
            super(nativeContext);
        }

        public int getAmount() {
            // Returns 0 without a legacy result, which looks the same as a real zero amount.
            return getLegacyResult() != null ? getLegacyResult().getAmount() : 0;
        }

        public String getCurrency() {
            return getLegacyResult() != null ? getLegacyResult().getCurrency() : null;
        }

        public BigDecimal getParsedAmount() {
            // Returns null without a legacy result, unlike getAmount's 0, so callers can tell a
            // missing amount apart here.
            return getLegacyResult() != null ? getLegacyResult().getParsedAmount() : null;
        }

        public String getPayerAccount() {
            return getLegacyResult() != null ? getLegacyResult().getPayerAccount() : null;
        }

        public String getReferenceNumber() {
            return getLegacyResult() != null ? getLegacyResult().getReferenceNumber() : null;
        }

        public String getUtilityID() {
            return getLegacyResult() != null ? getLegacyResult().getUtilityID() : null;
        }

        public Result(Parcel parcel) {
            // Starts with native context -1 and relies on readFromParcel to fill the object from
            // the parcel.
            super(-1L);
            readFromParcel(parcel);
        }

        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            // nativeCopy duplicates the native result, so the clone owns a separate context.
            return new Result(BaseLegacyRecognizerWrapper.Result.nativeCopy(getNativeContext()));
        }
    }

    public static final class ResultCreator implements Parcelable.Creator<KosovoSlipRecognizer.Result> {
        /**
         * The private constructor limits instances to the Result CREATOR field.
         */
        private ResultCreator() {
        }

        @Override
        public KosovoSlipRecognizer.Result createFromParcel(Parcel parcel) {
            return new Result(parcel);
        }

        @Override
        public KosovoSlipRecognizer.Result[] newArray(int size) {
            return new KosovoSlipRecognizer.Result[size];
        }
    }

}
