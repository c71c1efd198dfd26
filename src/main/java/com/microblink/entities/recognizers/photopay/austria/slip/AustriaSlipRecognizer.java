/*
 * Adapts a legacy Austrian slip settings object and its recognition result to the recognizer
 * entity API. Each construction path turns the settings' native context into a recognizer context
 * with nativeConstruct. It then wraps the result context reached from that recognizer context in a
 * Result and hands all three to the base class. Restoring from a Parcel reads the settings first,
 * builds a fresh native recognizer from them, and passes the rest of the parcel to the base
 * constructor. Result getters delegate to whatever getLegacyResult returns and fall back to null
 * or 0 when it returns null.
 */
package com.microblink.entities.recognizers.photopay.austria.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.recognition.NativeBridge;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.austria.slip.AustrianSlipRecognitionResult;
import com.microblink.recognizers.photopay.austria.slip.AustrianSlipRecognizerSettings;

import java.math.BigDecimal;

public class AustriaSlipRecognizer extends BaseLegacyRecognizerWrapper<AustrianSlipRecognizerSettings, AustriaSlipRecognizer.Result> {

    /**
     * Android uses this creator to rebuild recognizers from a Parcel; it delegates to
     * RecognizerCreator.
     */
    public static final Parcelable.Creator<AustriaSlipRecognizer> CREATOR = new RecognizerCreator();

    static {
        // Runs at class initialisation, so the native library is loaded before any constructor
        // reaches nativeConstruct.
        NativeBridge.loadNativeLibrary();
    }

    /**
     * Starts from a new default settings object; each call gets its own settings and its own
     * native recognizer.
     */
    public AustriaSlipRecognizer() {
        this(new AustrianSlipRecognizerSettings());
    }

    private AustriaSlipRecognizer(AustrianSlipRecognizerSettings settings) {
        this(settings, BaseLegacyRecognizerWrapper.nativeConstruct(settings.getNativeContext()));
    }

    /**
     * The Result is created from the recognizer's own native handle, so recognizer and result
     * refer to the same native recognizer.
     */
    private AustriaSlipRecognizer(AustrianSlipRecognizerSettings settings, long recNativeContext) {
        super(settings, new AustriaSlipRecognizer.Result(Entity.nativeGetNativeResultContext(recNativeContext)), recNativeContext);
    }

    public AustriaSlipRecognizer clone() {
        // The clone is built from cloneSettings() rather than from the shared settings field, so
        // its native recognizer is constructed from the cloned settings' context.
        AustrianSlipRecognizerSettings clonedSettings = settings.cloneSettings();
        return new AustriaSlipRecognizer(clonedSettings, BaseLegacyRecognizerWrapper.nativeConstruct(clonedSettings.getNativeContext()));
    }

    /**
     * Public static entry point to nativeConstruct, used by RecognizerCreator while rebuilding
     * from a Parcel.
     */
    public static long createNativeContext(long settingsNativeContext) {
        return nativeConstruct(settingsNativeContext);
    }

    private AustriaSlipRecognizer(Parcel in, AustrianSlipRecognizerSettings recognizerSettings, long recNativeContext) {
        super(recNativeContext, recognizerSettings, new AustriaSlipRecognizer.Result(Entity.nativeGetNativeResultContext(recNativeContext)), in);
    }

    public static final class RecognizerCreator implements Parcelable.Creator<AustriaSlipRecognizer> {

        public AustriaSlipRecognizer createFromParcel(Parcel in) {
            // Parcel reads are positional: the settings parcelable must come off first, because
            // everything after it is consumed by the base constructor through the private Parcel
            // constructor.
            AustrianSlipRecognizerSettings recognizerSettings = (AustrianSlipRecognizerSettings) in.readParcelable(AustrianSlipRecognizerSettings.class.getClassLoader());
            long recNativeContext = AustriaSlipRecognizer.createNativeContext(recognizerSettings.getNativeContext());
            return new AustriaSlipRecognizer(in, recognizerSettings, recNativeContext);
        }

        public AustriaSlipRecognizer[] newArray(int size) {
            return new AustriaSlipRecognizer[size];
        }
    }


    /**
     * Typed view over an AustrianSlipRecognitionResult. Every getter repeats the same guard
     * against a missing legacy result.
     */
    public static final class Result extends BaseLegacyRecognizerWrapper.Result<AustrianSlipRecognitionResult> {

        public static final Parcelable.Creator<AustriaSlipRecognizer.Result> CREATOR = new AustriaSlipRecognizer.ResultCreator();

        public Result(long nativeContext) {
            super(nativeContext);
        }

        private Result(Parcel parcel) {
            // Starts with -1 as the native context, then fills the state from the parcel instead
            // of from a native recognizer.
            super(-1);
            readFromParcel(parcel);
        }

        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            // Duplicates the native result with nativeCopy and wraps the copy, so the clone does
            // not share a handle with this result.
            return new AustriaSlipRecognizer.Result(BaseLegacyRecognizerWrapper.Result.nativeCopy(getNativeContext()));
        }

        /**
         * Returns null while no legacy result is available; the other String getters below follow
         * the same rule.
         */
        public String getAccountNumber() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getAccountNumber();
        }

        /**
         * Returns 0 when there is no legacy result, so a caller cannot tell a missing result from
         * a zero amount with this getter alone.
         */
        public int getAmount() {
            if (getLegacyResult() == null) {
                return 0;
            }
            return getLegacyResult().getAmount();
        }

        public String getBLZ() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getBLZ();
        }

        public String getBelegNummer() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getBelegNummer();
        }

        /**
         * Same zero fallback as getAmount when no legacy result exists.
         */
        public int getBelegart() {
            if (getLegacyResult() == null) {
                return 0;
            }
            return getLegacyResult().getBelegart();
        }

        public String getCurrency() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getCurrency();
        }

        public String getCustomerData() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getCustomerData();
        }

        public String getIBAN() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getIBAN();
        }

        /**
         * Unlike getAmount, returns null rather than 0 when there is no legacy result.
         */
        public BigDecimal getParsedAmount() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getParsedAmount();
        }

        public String getRecipientName() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getRecipientName();
        }

        public String getReferenceNumber() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getReferenceNumber();
        }

        public String getTaxNumber() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getTaxNumber();
        }
    }

    public static final class ResultCreator implements Parcelable.Creator<AustriaSlipRecognizer.Result> {
        /**
         * The private constructor leaves Result.CREATOR as the only instance.
         */
        private ResultCreator() {}

        public AustriaSlipRecognizer.Result createFromParcel(Parcel in) {
            return new AustriaSlipRecognizer.Result(in);
        }

        public AustriaSlipRecognizer.Result[] newArray(int size) {
            return new AustriaSlipRecognizer.Result[size];
        }
    }
}
