package com.microblink.entities.recognizers.photopay.slovenia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.recognition.NativeBridge;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.slovenia.slip.SlovenianSlipRecognitionResult;
import com.microblink.recognizers.photopay.slovenia.slip.SlovenianSlipRecognizerSettings;

import java.math.BigDecimal;

/**
 * Recognizer for Slovenian payment slips.
 */

public class SloveniaSlipRecognizer extends BaseLegacyRecognizerWrapper<SlovenianSlipRecognizerSettings, SloveniaSlipRecognizer.Result> {

    static {
        // The native library must be loaded before nativeConstruct or any inherited native call
        // runs.
        NativeBridge.loadNativeLibrary();
    }

    /**
     * Creator used for creating recognizer from parcel.
     */
    public static final Parcelable.Creator<SloveniaSlipRecognizer> CREATOR = new RecognizerCreator();

    /**
     * The native recognizer is built from a settings native context, so the settings must exist
     * before this is called.
     */
    public static long createNativeContext(long nativeSettingsContext) {
        return nativeConstruct(nativeSettingsContext);
    }

    private SloveniaSlipRecognizer(SlovenianSlipRecognizerSettings settings, long nativeRecognizerContext) {
        // The Result is bound to the result handle taken from this recognizer's native context.
        super(settings, new Result(Entity.nativeGetNativeResultContext(nativeRecognizerContext)), nativeRecognizerContext);
    }

    /**
     * Constructs SloveniaSlipRecognizer.
     */
    public SloveniaSlipRecognizer() {
        this(new SlovenianSlipRecognizerSettings());
    }

    // the native recognizer is built from the same settings instance that is kept
    private SloveniaSlipRecognizer(SlovenianSlipRecognizerSettings settings) {
        this(settings, nativeConstruct(settings.getNativeContext()));
    }

    private SloveniaSlipRecognizer(Parcel parcel, SlovenianSlipRecognizerSettings settings, long nativeRecognizerContext) {
        super(nativeRecognizerContext,
                settings,
                new Result(Entity.nativeGetNativeResultContext(nativeRecognizerContext)),
                parcel);
    }

    @Override
    public SloveniaSlipRecognizer clone() {
        // Settings are cloned first so the clone does not share them with this recognizer. Only
        // settings carry over, because the clone gets a newly constructed native recognizer.
        SlovenianSlipRecognizerSettings settingsClone = settings.clone();
        return new SloveniaSlipRecognizer(settingsClone,
                nativeConstruct(settingsClone.getNativeContext()));
    }

    /**
     * Enables reading the description of payment that is present on recipient's bank slip.
     *
     * @param readDescription True to enable reading of payment description.
     */
    public void setReadPaymentDescription(boolean readDescription) {
        // This writes to the kept settings instance, the same one whose native context the
        // recognizer was built from.
        settings.setReadPaymentDescription(readDescription);
    }

    /**
     * Enables reading the recipient name that is present on recipient's bank slip.
     *
     * @param readRecipientName True to enable reading of recipient name.
     */
    public void setReadRecipientName(boolean readRecipientName) {
        settings.setReadRecipientName(readRecipientName);
    }

    /**
     * Gets whether payment description will be read from recipient's bank slip.
     *
     * @return Flag indicating whether payment description will be read from recipient's bank slip.
     */
    public boolean shouldReadPaymentDescription() {
        return settings.shouldReadPaymentDescription();
    }

    /**
     * Gets whether recipient name will be read from recipient's bank slip.
     *
     * @return Flag indicating whether recipient name will be read from recipient's bank slip.
     */
    public boolean shouldReadRecipientName() {
        return settings.shouldReadRecipientName();
    }

    /**
     * The read order here must mirror the parent's write order, with settings first and then the
     * parcel data the superclass constructor reads.
     */
    public static final class RecognizerCreator implements Parcelable.Creator<SloveniaSlipRecognizer> {

        @Override
        public SloveniaSlipRecognizer createFromParcel(final Parcel in) {
            // Settings have to be restored before the native recognizer, since it is built from
            // their native context. A null here fails with NullPointerException on
            // getNativeContext.
            SlovenianSlipRecognizerSettings settings = in.readParcelable(SlovenianSlipRecognizerSettings.class.getClassLoader());
            return new SloveniaSlipRecognizer(in, settings,
                    createNativeContext(settings.getNativeContext()));
        }

        @Override
        public SloveniaSlipRecognizer[] newArray(final int size) {
            return new SloveniaSlipRecognizer[size];
        }
    }

    /**
     * Result class for Slovenian slip recognizer.
     */
    public static final class Result extends BaseLegacyRecognizerWrapper.Result<SlovenianSlipRecognitionResult> {

        /**
         * Creator used for creating the result from parcel.
         */
        public static final Parcelable.Creator<Result> CREATOR = new ResultCreator();

        public Result(long nativeResultContext) {
            super(nativeResultContext);
        }

        private Result(Parcel parcel) {
            // A parcel-restored Result is given -1L as its handle, and its values come only from
            // readFromParcel.
            super(-1L);
            readFromParcel(parcel);
        }

        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            return new Result(nativeCopy(getNativeContext()));
        }

        /**
         * Returns the payment amount.
         *
         * @return the amount or <code>0</code> if there is no result.
         */
        public int getAmount() {
            // With no legacy result this gives 0, which looks the same as a recognized zero
            // amount. The String and BigDecimal getters below give null instead.
            SlovenianSlipRecognitionResult legacyResult = getLegacyResult();
            return legacyResult != null ? legacyResult.getAmount() : 0;
        }

        /**
         * Returns the bank identification code (BIC) of recipient.
         *
         * @return the BIC code of recipient or <code>null</code> if there is no result.
         */
        public String getBIC() {
            SlovenianSlipRecognitionResult legacyResult = getLegacyResult();
            return legacyResult != null ? legacyResult.getBIC() : null;
        }

        /**
         * Returns the currency code.
         *
         * @return the currency code in which payment amount is represented
         * or <code>null</code> if there is no result.
         */
        public String getCurrency() {
            SlovenianSlipRecognitionResult legacyResult = getLegacyResult();
            return legacyResult != null ? legacyResult.getCurrency() : null;
        }

        /**
         * Returns International Bank Account Number (IBAN) of the bank account to which payment is
         * being made.
         *
         * @return the IBAN number or <code>null</code> if there is no result.
         */
        public String getIBAN() {
            SlovenianSlipRecognitionResult legacyResult = getLegacyResult();
            return legacyResult != null ? legacyResult.getIBAN() : null;
        }

        /**
         * Returns the payment amount as a {@link BigDecimal}.
         *
         * @return {@link BigDecimal} amount or <code>null</code> if there is no result.
         */
        public BigDecimal getParsedAmount() {
            SlovenianSlipRecognitionResult legacyResult = getLegacyResult();
            return legacyResult != null ? legacyResult.getParsedAmount() : null;
        }

        /**
         * Returns the description of payment.
         *
         * @return the description of payment or <code>null</code> if there is no result.
         */
        public String getPaymentDescription() {
            SlovenianSlipRecognitionResult legacyResult = getLegacyResult();
            return legacyResult != null ? legacyResult.getPaymentDescription() : null;
        }

        /**
         * Returns the name of the recipient.
         *
         * @return the name of the recipient or <code>null</code> if there is no result.
         */
        public String getRecipientName() {
            SlovenianSlipRecognitionResult legacyResult = getLegacyResult();
            return legacyResult != null ? legacyResult.getRecipientName() : null;
        }

        /**
         * Returns the reference model of payment.
         *
         * @return the reference model of payment or <code>null</code> if there is no result.
         */
        public String getReferenceModel() {
            SlovenianSlipRecognitionResult legacyResult = getLegacyResult();
            return legacyResult != null ? legacyResult.getReferenceModel() : null;
        }

        /**
         * Returns the reference number of payment.
         *
         * @return the reference number of payment or <code>null</code> if there is no result.
         */
        public String getReferenceNumber() {
            SlovenianSlipRecognitionResult legacyResult = getLegacyResult();
            return legacyResult != null ? legacyResult.getReferenceNumber() : null;
        }
    }

    public static final class ResultCreator implements Parcelable.Creator<Result> {

        /**
         * Private, so the only instance is the one held by Result.CREATOR.
         */
        private ResultCreator() {}

        @Override
        public Result createFromParcel(final Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(final int size) {
            return new Result[size];
        }
    }
}
