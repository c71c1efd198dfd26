package com.microblink.entities.recognizers.photopay.netherlands.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.recognition.NativeBridge;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.netherlands.slip.DutchSlipRecognitionResult;
import com.microblink.recognizers.photopay.netherlands.slip.DutchSlipRecognizerSettings;

import java.math.BigDecimal;

/**
 * Recognizer for Dutch payment slips, wrapping the legacy {@link DutchSlipRecognizerSettings}
 * and exposing the fields of {@link DutchSlipRecognitionResult}.
 */
public class NetherlandsSlipRecognizer extends
        BaseLegacyRecognizerWrapper<DutchSlipRecognizerSettings, NetherlandsSlipRecognizer.Result> {

    /**
     * Clones the settings first, so the copy never shares a settings object with this recognizer.
     */
    @Override
    public NetherlandsSlipRecognizer clone() {
        DutchSlipRecognizerSettings newSettings = this.settings.clone();
        // The native recognizer is built from the cloned settings' own native context, so the two
        // recognizers share no native state.
        return new NetherlandsSlipRecognizer(newSettings, nativeConstruct(newSettings.getNativeContext()));
    }

    /**
     * Starts from default DutchSlipRecognizerSettings.
     */
    public NetherlandsSlipRecognizer() {
        this(new DutchSlipRecognizerSettings());
    }

    /**
     * Construct a new NetherlandsSlipRecognizer from the given settings.
     *
     * @param settings initial settings for this NetherlandsSlipRecognizer
     */
    private NetherlandsSlipRecognizer(DutchSlipRecognizerSettings settings) {
        // The native recognizer must exist before the superclass constructor runs, because its
        // context is needed to build the Result.
        this(settings, nativeConstruct(settings.getNativeContext()));
    }

    /**
     * Construct a new NetherlandsSlipRecognizer with native part of recognizer already initialized.
     *
     * @param settings settings for this NetherlandsSlipRecognizer
     * @param nativeContext native context to be used by recognizer
     */
    private NetherlandsSlipRecognizer(DutchSlipRecognizerSettings settings, long nativeContext) {
        // The Result is bound to the result context of this same native recognizer, so both must
        // come from the same nativeContext.
        super(settings, new Result(Entity.nativeGetNativeResultContext(nativeContext)), nativeContext);
    }

    /**
     * Construct native part of recognizer based on given native settings context.
     * Used by RecognizerCreator.
     *
     * @param nativeContext native context of the settings
     * @return created native context.
     */
    public static long createNativeRecognizer(long nativeContext) {
        // Lets RecognizerCreator build the native part from unparcelled settings without a
        // NetherlandsSlipRecognizer instance.
        return nativeConstruct(nativeContext);
    }

    /**
     * Construct a NetherlandsSlipRecognizer from a Parcel, with native part of recognizer
     * already constructed. Used by RecognizerCreator.
     *
     * @param parcel Parcel from which recognizer should be created
     * @param settings settings for this NetherlandsSlipRecognizer
     * @param nativeContext native context to be used by recognizer
     */
    private NetherlandsSlipRecognizer(Parcel parcel, DutchSlipRecognizerSettings settings, long nativeContext) {
        // The superclass reads the rest of the parcel, after the settings that RecognizerCreator
        // has already read.
        super(nativeContext, settings, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    /**
     * Creator for Parcelable interface.
     */
    public static final Parcelable.Creator<NetherlandsSlipRecognizer> CREATOR = new RecognizerCreator();

    /**
     * Return line detection height start percentage.
     *
     * @return line detection height start percentage.
     */
    public float getOcrLineDetectionStartPercentage() {
        return this.settings.getOcrLineDetectionStartPercentage();
    }

    /**
     * Set whether recipient name should be extracted.
     *
     * @param extractRecipientName true if recipient name should be extracted, false otherwise
     */
    public void setExtractRecipientName(boolean extractRecipientName) {
        this.settings.setExtractRecipientName(extractRecipientName);
    }

    /**
     * Set line detection height start percentage.
     *
     * @param ocrLineDetectionStartPercentage new line detection height start threshold
     */
    public void setOcrLineDetectionStartPercentage(float ocrLineDetectionStartPercentage) {
        this.settings.setOcrLineDetectionStartPercentage(ocrLineDetectionStartPercentage);
    }

    /**
     * Whether recipient name will be extracted.
     *
     * @return Whether recipient name will be extracted.
     */
    public boolean shouldExtractRecipientName() {
        return this.settings.shouldExtractRecipientName();
    }

    /**
     * Result of NetherlandsSlipRecognizer.
     */
    public static final class Result extends BaseLegacyRecognizerWrapper.Result<DutchSlipRecognitionResult> {
        /**
         * Creator for result objects.
         */
        public static final Parcelable.Creator<Result> CREATOR = new ResultCreator();

        /**
         * Construct Result with native part of result already initialized.
         *
         * @param nativeContext native context to be used
         */
        public Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Amount retrieved from slip, if any.
         *
         * @return amount
         */
        public int getAmount() {
            // With no legacy result this returns 0, not null, so a zero amount looks the same as a
            // missing result.
            return getLegacyResult() != null ? getLegacyResult().getAmount() : 0;
        }

        /**
         * IBAN retrieved from slip, if any.
         *
         * @return IBAN
         */
        public String getIBAN() {
            // This and the other String and BigDecimal getters return null when there is no legacy
            // result.
            return getLegacyResult() != null ? getLegacyResult().getIBAN() : null;
        }

        /**
         * Account number retrieved from slip, if any.
         *
         * @return account number
         */
        public String getAccountNumber() {
            return getLegacyResult() != null ? getLegacyResult().getAccountNumber() : null;
        }

        /**
         * Currency retrieved from slip, if any.
         *
         * @return payment currency.
         */
        public String getCurrency() {
            return getLegacyResult() != null ? getLegacyResult().getCurrency() : null;
        }

        /**
         * Parsed amount retrieved from slip, if any.
         *
         * @return parsed amount
         */
        public BigDecimal getParsedAmount() {
            return getLegacyResult() != null ? getLegacyResult().getParsedAmount() : null;
        }

        /**
         * Recipient name scanned from this slip.
         *
         * @return recipient name, if found.
         */
        public String getRecipientName() {
            return getLegacyResult() != null ? getLegacyResult().getRecipientName() : null;
        }

        /**
         * Reference number retrieved from slip, if any.
         *
         * @return reference number
         */
        public String getReferenceNumber() {
            return getLegacyResult() != null ? getLegacyResult().getReferenceNumber() : null;
        }

        /**
         * Construct Result from a Parcel. Used by ResultCreator.
         *
         * @param parcel Parcel from which the Result is read
         */
        private Result(Parcel parcel) {
            // -1L is passed instead of a real native context; all field data then comes from
            // loadFromParcel.
            super(-1L);
            this.loadFromParcel(parcel);
        }

        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            // The copy gets its own native result context from nativeCopy, so the two results are
            // independent.
            return new Result(nativeCopy(getNativeContext()));
        }
    }

    public static final class ResultCreator implements Parcelable.Creator<Result> {

        /**
         * Private, so instances are made only through the CREATOR field.
         */
        private ResultCreator() {}

        @Override
        public Result createFromParcel(Parcel source) {
            return new Result(source);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }

    }

    public static final class RecognizerCreator implements Parcelable.Creator<NetherlandsSlipRecognizer> {
        @Override
        public NetherlandsSlipRecognizer createFromParcel(Parcel parcel) {
            // Settings are read before anything else, so they must be first in the parcel; the
            // constructor reads what follows.
            DutchSlipRecognizerSettings sett = parcel.readParcelable(DutchSlipRecognizerSettings.class.getClassLoader());
            // A fresh native recognizer is built from the unparcelled settings before the
            // remaining parcel data is applied.
            return new NetherlandsSlipRecognizer(parcel, sett, createNativeRecognizer(sett.getNativeContext()));
        }

        @Override
        public NetherlandsSlipRecognizer[] newArray(int size) {
            return new NetherlandsSlipRecognizer[size];
        }
    }

    static {
        // Loads the native library when the class is initialised, before any native method can
        // run.
        NativeBridge.loadNativeLibrary();
    }
}
