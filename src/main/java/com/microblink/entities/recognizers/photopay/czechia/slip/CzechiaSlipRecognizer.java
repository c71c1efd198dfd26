package com.microblink.entities.recognizers.photopay.czechia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.recognition.NativeBridge;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.czechia.slip.CzechSlipRecognitionResult;
import com.microblink.recognizers.photopay.czechia.slip.CzechSlipRecognizerSettings;

import java.math.BigDecimal;

/**
 * Recognizer for Czech payment slips, wrapping the legacy slip recognizer.
 */
public class CzechiaSlipRecognizer extends BaseLegacyRecognizerWrapper<CzechSlipRecognizerSettings, CzechiaSlipRecognizer.Result> {

    static {
        // accesses the initializing class to make sure everything is loaded and initialized
        NativeBridge.initialize();
    }

    public final static Parcelable.Creator<CzechiaSlipRecognizer> CREATOR = new CzechiaSlipRecognizer.RecognizerCreator();

    /**
     * Creates the native recognizer from the given settings native context.
     */
    public static long constructNativeHandle(long settingsNativeContext) {
        // RecognizerCreator calls this only after it has read the settings, because the native
        // recognizer is built from their native context.
        return nativeConstruct(settingsNativeContext);
    }

    /**
     * Constructs the recognizer with default settings.
     */
    public CzechiaSlipRecognizer() {
        this(new CzechSlipRecognizerSettings());
    }

    /**
     * Constructs the recognizer with the given settings.
     *
     * @param settings settings of the legacy slip recognizer
     */
    private CzechiaSlipRecognizer(CzechSlipRecognizerSettings settings) {
        // The settings must exist before the native recognizer, since it is constructed from their
        // native context.
        this(settings, BaseLegacyRecognizerWrapper.nativeConstruct(settings.getNativeContext()));
    }

    /**
     * Clones the {@link CzechiaSlipRecognizer}.
     *
     * @return clone of the same instance of {@link CzechiaSlipRecognizer}
     */
    @Override
    public CzechiaSlipRecognizer clone() {
        // The settings are cloned first, and a new native recognizer is built from the clone
        // rather than copied from this one.
        CzechSlipRecognizerSettings clonedRecognizerSettings = settings.cloneSettings();
        return new CzechiaSlipRecognizer(clonedRecognizerSettings, BaseLegacyRecognizerWrapper.nativeConstruct(clonedRecognizerSettings.getNativeContext()));
    }

    private CzechiaSlipRecognizer(CzechSlipRecognizerSettings settings, long inNativeContext) {
        // The Result wraps the result context of this same native handle.
        super(settings, new Result(Entity.nativeGetNativeResultContext(inNativeContext)), inNativeContext);

    }

    private CzechiaSlipRecognizer(Parcel parcel, CzechSlipRecognizerSettings settings, long nativeContext) {
        super(nativeContext, settings, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    /**
     * Wrapper class for legacy {@link CzechSlipRecognitionResult} structure.
     */
    public static final class Result extends BaseLegacyRecognizerWrapper.Result<CzechSlipRecognitionResult> {

        public final static Parcelable.Creator<CzechiaSlipRecognizer.Result> CREATOR = new CzechiaSlipRecognizer.ResultCreator();

        /**
         * Instantiates Result object from native context.
         */
        public Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Recreates the result from the given parcel.
         *
         * @param source parcel holding the result data
         */
        private Result(Parcel source) {
            // A parcelled result starts from -1 as its native context and takes its data only from
            // the parcel.
            super(-1);
            readFromParcel(source);
        }

        /**
         * Clones the {@link Result}.
         *
         * @return clone of the same instance of {@link Result}
         */
        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            return new CzechiaSlipRecognizer.Result(BaseLegacyRecognizerWrapper.Result.nativeCopy(getNativeContext()));
        }

        /**
         * Currency of the transaction
         */
        public String getCurrency() {
            // Every getter below returns null when there is no legacy result; getAmount returns 0
            // instead, which cannot be told apart from a real amount of zero.
            return getLegacyResult() != null ? getLegacyResult().getCurrency() : null;
        }

        /**
         * Numeric amount value
         */
        public int getAmount() {
            return getLegacyResult() != null ? getLegacyResult().getAmount() : 0;
        }

        /**
         * Numeric amount value parsed as BigDecimal
         */
        public BigDecimal getParsedAmount() {
            return getLegacyResult() != null ? getLegacyResult().getParsedAmount() : null;
        }

        /**
         * The variable symbol
         */
        public String getVariableSymbol() {
            return getLegacyResult() != null ? getLegacyResult().getVariableSymbol() : null;
        }

        /**
         * The specific symbol
         */
        public String getSpecificSymbol() {
            return getLegacyResult() != null ? getLegacyResult().getSpecificSymbol() : null;
        }

        /**
         * The constant symbol
         */
        public String getConstantSymbol() {
            return getLegacyResult() != null ? getLegacyResult().getConstantSymbol() : null;
        }

        /**
         * The account number prefix
         */
        public String getAccountPrefix() {
            return getLegacyResult() != null ? getLegacyResult().getAccountPrefix() : null;
        }

        /**
         * The account number
         */
        public String getAccountNumber() {
            return getLegacyResult() != null ? getLegacyResult().getAccountNumber() : null;
        }

        /**
         * The bank code
         */
        public String getBankCode() {
            return getLegacyResult() != null ? getLegacyResult().getBankCode() : null;
        }
    }

    public static final class RecognizerCreator implements android.os.Parcelable.Creator<CzechiaSlipRecognizer> {

        @SuppressWarnings("unchecked")
        @Override
        public CzechiaSlipRecognizer createFromParcel(Parcel source) {
            // The settings come first in the parcel and are read with their own class loader; the
            // native recognizer cannot be built until they are available.
            ClassLoader loader = CzechSlipRecognizerSettings.class.getClassLoader();
            CzechSlipRecognizerSettings settings = source.readParcelable(loader);

            // If the parcel holds null settings, this line throws NullPointerException.
            return new CzechiaSlipRecognizer(source, settings, constructNativeHandle(settings.getNativeContext()));
        }

        @Override
        public CzechiaSlipRecognizer[] newArray(int size) {
            return new CzechiaSlipRecognizer[size];
        }

    }

    public static final class ResultCreator implements Parcelable.Creator<CzechiaSlipRecognizer.Result> {

        /**
         * A private constructor ensures that Result.CREATOR is the only instance.
         */
        private ResultCreator() {
        }

        @Override
        public CzechiaSlipRecognizer.Result createFromParcel(Parcel source) {
            return new CzechiaSlipRecognizer.Result(source);
        }

        @Override
        public CzechiaSlipRecognizer.Result[] newArray(int size) {
            return new CzechiaSlipRecognizer.Result[size];
        }
    }
}
