package com.microblink.entities.recognizers.photopay.croatia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.recognition.NativeBridge;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.croatia.CroatianSlipId;
import com.microblink.recognizers.photopay.croatia.slip.CroatianSlipRecognitionResult;
import com.microblink.recognizers.photopay.croatia.slip.CroatianSlipRecognizerSettings;

import java.math.BigDecimal;

/**
 * The Croatian slip legacy settings and result types are wrapped. Each setter and getter here
 * forwards to the settings or the legacy result.
 */
public class CroatiaSlipRecognizer extends BaseLegacyRecognizerWrapper<CroatianSlipRecognizerSettings, CroatiaSlipRecognizer.Result> {

    /**
     * The recognizer creator object
     */
    public static final Parcelable.Creator<CroatiaSlipRecognizer> CREATOR = new RecognizerCreator();

    public static final class ResultCreator implements Parcelable.Creator<CroatiaSlipRecognizer.Result> {
        /**
         * This is private, so only code inside CroatiaSlipRecognizer, namely Result.CREATOR, can
         * create it.
         */
        private ResultCreator() {
        }

        @Override
        public CroatiaSlipRecognizer.Result createFromParcel(Parcel source) {
            return new CroatiaSlipRecognizer.Result(source);
        }

        @Override
        public CroatiaSlipRecognizer.Result[] newArray(int size) {
            return new CroatiaSlipRecognizer.Result[size];
        }
    }

    public static final class RecognizerCreator implements Parcelable.Creator<CroatiaSlipRecognizer> {
        @Override
        public CroatiaSlipRecognizer createFromParcel(Parcel source) {
            // The settings must be read from the parcel first. The native recognizer is built from
            // their native context, and the remaining parcel data is read afterwards by the
            // constructor.
            CroatianSlipRecognizerSettings settings = source
                    .readParcelable(CroatianSlipRecognizerSettings.class.getClassLoader());
            return new CroatiaSlipRecognizer(source, settings,
                    CroatiaSlipRecognizer.createNativeContext(settings.getNativeContext()));
        }

        @Override
        public CroatiaSlipRecognizer[] newArray(int size) {
            return new CroatiaSlipRecognizer[size];
        }
    }

    public static final class Result extends BaseLegacyRecognizerWrapper.Result<CroatianSlipRecognitionResult> {

        /**
         * The recognizer result creator object
         */
        public static final Parcelable.Creator<Result> CREATOR = new ResultCreator();

        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            // nativeCopy gives the clone its own native context instead of sharing this one.
            return new Result(nativeCopy(this.getNativeContext()));
        }

        public Result(long nativeContext) {
            super(nativeContext);
        }

        private Result(Parcel in) {
            // The native context is given as -1 here. All state comes from readFromParcel on the
            // next line, which must run after super.
            super(-1);
            readFromParcel(in);
        }

        /**
         * Get the Croatian Slip ID.
         * @return Croatian Slip ID.
         */
        public CroatianSlipId getSlipID() {
            // Every getter returns null when there is no legacy result, except getAmount.
            return getLegacyResult() != null ? getLegacyResult().getSlipID() : null;
        }

        /**
         * Get the account number.
         * @return account number.
         */
        public String getAccountNumber() {
            return getLegacyResult() != null ? getLegacyResult().getAccountNumber() : null;
        }

        /**
         * Get the bank code.
         * @return bank code.
         */
        public String getBankCode() {
            return getLegacyResult() != null ? getLegacyResult().getBankCode() : null;
        }

        /**
         * Get the IBAN.
         * @return IBAN.
         */
        public String getIBAN() {
            return getLegacyResult() != null ? getLegacyResult().getIBAN() : null;
        }

        /**
         * Get the currency.
         * @return currency.
         */
        public String getCurrency() {
            return getLegacyResult() != null ? getLegacyResult().getCurrency() : null;
        }

        /**
         * Get the amount.
         * @return amount.
         */
        public int getAmount() {
            // With no legacy result this returns 0, so "no result" cannot be told apart from an
            // amount of zero. Use getParsedAmount, which returns null in that case.
            return getLegacyResult() != null ? getLegacyResult().getAmount() : 0;
        }

        /**
         * Get the parsed amount.
         * @return parsed amount, or null if there is no result.
         */
        public BigDecimal getParsedAmount() {
            // This returns null both when there is no legacy result and whenever the legacy result
            // itself gives null.
            return getLegacyResult() != null ? getLegacyResult().getParsedAmount() : null;
        }

        /**
         * Get the reference model.
         * @return reference model.
         */
        public String getReferenceModel() {
            return getLegacyResult() != null ? getLegacyResult().getReferenceModel() : null;
        }

        /**
         * Get the reference number.
         * @return reference number.
         */
        public String getReferenceNumber() {
            return getLegacyResult() != null ? getLegacyResult().getReferenceNumber() : null;
        }

        /**
         * Get the payer IBAN.
         * @return payer IBAN.
         */
        public String getPayerIBAN() {
            return getLegacyResult() != null ? getLegacyResult().getPayerIBAN() : null;
        }

        /**
         * Get the payer account number.
         * @return payer account number.
         */
        public String getPayerAccountNumber() {
            return getLegacyResult() != null ? getLegacyResult().getPayerAccountNumber() : null;
        }

        /**
         * Get the payer bank code.
         * @return payer bank code.
         */
        public String getPayerBankCode() {
            return getLegacyResult() != null ? getLegacyResult().getPayerBankCode() : null;
        }

        /**
         * Get the payer reference model.
         * @return payer reference model.
         */
        public String getPayerReferenceModel() {
            return getLegacyResult() != null ? getLegacyResult().getPayerReferenceModel() : null;
        }

        /**
         * Get the payer reference number.
         * @return payer reference number.
         */
        public String getPayerReferenceNumber() {
            return getLegacyResult() != null ? getLegacyResult().getPayerReferenceNumber() : null;
        }

        /**
         * Get the payer name.
         * @return payer name.
         */
        public String getPayerName() {
            return getLegacyResult() != null ? getLegacyResult().getPayerName() : null;
        }

        /**
         * Get the payment description.
         * @return payment description.
         */
        public String getPaymentDescription() {
            return getLegacyResult() != null ? getLegacyResult().getPaymentDescription() : null;
        }

        /**
         * Get the purpose code.
         * @return purpose code.
         */
        public String getPurposeCode() {
            return getLegacyResult() != null ? getLegacyResult().getPurposeCode() : null;
        }

        /**
         * Get the payment description code.
         * @return payment description code.
         */
        public String getPaymentDescriptionCode() {
            return getLegacyResult() != null ? getLegacyResult().getPaymentDescriptionCode() : null;
        }
    }

    private CroatiaSlipRecognizer(Parcel in, CroatianSlipRecognizerSettings settings, long nativeContext) {
        // The Result is bound to the result context of the newly built native recognizer. The
        // parcel contents are read by the superclass.
        super(nativeContext, settings, new Result(
                Entity.nativeGetNativeResultContext(nativeContext)), in);
    }

    static {
        NativeBridge.createNativeContext();
    }

    public static long createNativeContext(long settingsPointer) {
        // The native recognizer is constructed from the settings' native context, so the settings
        // must have a native context before this is called.
        return BaseLegacyRecognizerWrapper.nativeConstruct(settingsPointer);
    }

    /**
     * Creates new instance of {@link CroatiaSlipRecognizer}
     * with default settings
     */
    public CroatiaSlipRecognizer() {
        // The default settings are those of a freshly constructed CroatianSlipRecognizerSettings.
        this(new CroatianSlipRecognizerSettings());
    }

    // Builds the native recognizer from the same settings instance that is wrapped
    private CroatiaSlipRecognizer(CroatianSlipRecognizerSettings settings) {
        this(settings, nativeConstruct(settings.getNativeContext()));
    }

    /**
     * Wraps the given settings and native recognizer context
     *
     * @param settings recognizer settings
     * @param nativeContext native recognizer context
     */
    private CroatiaSlipRecognizer(CroatianSlipRecognizerSettings settings, long nativeContext) {
        // The same nativeContext is used both for the recognizer and to look up its result
        // context. Passing mismatched ones would pair a result with a different recognizer.
        super(settings, new Result(Entity.nativeGetNativeResultContext(nativeContext)), nativeContext);
    }


    @Override
    public CroatiaSlipRecognizer clone() {
        // The settings are cloned first so that the new native recognizer is built from the cloned
        // settings, not from this recognizer's.
        CroatianSlipRecognizerSettings clonedSettings = settings.cloneSettings();
        return new CroatiaSlipRecognizer(clonedSettings, nativeConstruct(clonedSettings.getNativeContext()));
    }

    /**
     * This changes the settings instance this recognizer wraps. A clone wraps the result of
     * settings.clone() instead and is not affected by later calls here.
     */
    public void setUseDataSanitization(boolean use) {
        settings.setUseDataSanitization(use);
    }

    public boolean shouldUseDataSanitization() {
        return settings.shouldUseDataSanitization();
    }

    /**
     * This only forwards to the wrapped settings. Reading the payer name is decided by how those
     * settings are used.
     */
    public void setReadPayerName(boolean readPayerName) {
        settings.setReadPayerName(readPayerName);
    }

    public boolean shouldReadPayerName() {
        return settings.shouldReadPayerName();
    }

    public void setReadPaymentDescription(boolean readPaymentDescription) {
        settings.setReadPaymentDescription(readPaymentDescription);
    }

    public boolean shouldReadPaymentDescription() {
        return settings.shouldReadPaymentDescription();
    }
}
