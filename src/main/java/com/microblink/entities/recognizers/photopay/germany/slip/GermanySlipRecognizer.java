/*
 * Pairs a legacy German slip settings object with a native recognizer peer and exposes the slip
 * fields through a Result that reads from a legacy result object. Construction creates the
 * settings first, builds the native peer from the settings' native context, and then binds a
 * Result to the result context taken from that peer. Cloning copies the settings and builds a new
 * peer from the copy. Restoring from a parcel reads the settings parcelable before anything else,
 * because the native peer cannot be built until the settings exist.
 */
package com.microblink.entities.recognizers.photopay.germany.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.recognition.NativeBridge;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.germany.slip.GermanSlipRecognitionResult;
import com.microblink.recognizers.photopay.germany.slip.GermanSlipRecognizerSettings;

import java.math.BigDecimal;

public class GermanySlipRecognizer extends BaseLegacyRecognizerWrapper<GermanSlipRecognizerSettings, GermanySlipRecognizer.Result> {

    static {
        // Runs once when the class loads, before any constructor can reach the native construct
        // calls.
        NativeBridge.initialize();
    }

    /**
     * Creates a new {@link GermanySlipRecognizer}.
     */
    public GermanySlipRecognizer() {
        this(new GermanSlipRecognizerSettings());
    }

    private GermanySlipRecognizer(GermanSlipRecognizerSettings settings) {
        // The native peer is built only from the settings' native context, so the settings must
        // already have one at this point.
        this(settings, nativeConstruct(settings.getNativeContext()));
    }

    private GermanySlipRecognizer(GermanSlipRecognizerSettings settings, long nativeContext) {
        // The Result is bound to the result context obtained from this recognizer's own native
        // peer, not to a newly constructed one.
        super(settings, new Result(Entity.nativeGetNativeResultContext(nativeContext)), nativeContext);
    }

    /**
     * Static entry point used by RecognizerCreator to build a native peer from a settings context
     * while restoring from a parcel.
     */
    public static long constructNativeContext(long templateNativeContext) {
        return nativeConstruct(templateNativeContext);
    }

    @Override
    public GermanySlipRecognizer clone() {
        // The settings are copied so the clone does not share them with this instance; the new
        // peer is built from the copy, so only what the settings hold carries over to the clone.
        GermanSlipRecognizerSettings settingsClone = settings.copy();
        return new GermanySlipRecognizer(settingsClone, nativeConstruct(settingsClone.getNativeContext()));
    }

    /**
     * Container for the slip recognition results.
     */
    public static final class Result extends BaseLegacyRecognizerWrapper.Result<GermanSlipRecognitionResult> {

        public Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Gets recipient name.
         *
         * @return the recipient name
         */
        public String getRecipientName() {
            // Each getter checks for a missing legacy result and returns null instead of calling
            // through it.
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getRecipientName();
        }

        /**
         * Gets IBAN of account.
         *
         * @return the IBAN of account
         */
        public String getIBAN() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getIBAN();
        }

        /**
         * Gets account number.
         *
         * @return the account number
         */
        public String getAccountNumber() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getAccountNumber();
        }

        /**
         * Gets BLZ of account.
         *
         * @return the BLZ of account
         */
        public String getBLZ() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getBLZ();
        }

        /**
         * Gets amount.
         *
         * @return the amount
         */
        public int getAmount() {
            // The return type is int, so a missing legacy result yields 0, which a caller cannot
            // tell apart from a real amount of 0.
            if (getLegacyResult() == null) {
                return 0;
            }
            return getLegacyResult().getAmount();
        }

        /**
         * Gets currency.
         *
         * @return the currency
         */
        public String getCurrency() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getCurrency();
        }

        /**
         * Gets reference number.
         *
         * @return the reference number
         */
        public String getReferenceNumber() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getReferenceNumber();
        }

        /**
         * Gets payment description.
         *
         * @return the payment description
         */
        public String getPaymentDescription() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getPaymentDescription();
        }

        /**
         * Returns amount as BigDecimal object.
         *
         * @return the parsed amount
         */
        public BigDecimal getParsedAmount() {
            if (getLegacyResult() == null) {
                return null;
            }
            return getLegacyResult().getParsedAmount();
        }

        public Result(Parcel in) {
            // -1 is passed as the native context; loadFromParcel then fills this Result from the
            // parcel.
            super(-1);
            this.loadFromParcel(in);
        }

        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            // Wraps the context returned by nativeCopy in a new Result instead of reusing this
            // one.
            return new Result(nativeCopy(getNativeContext()));
        }

        public static final Parcelable.Creator<Result> CREATOR = new ResultCreator();
    }

    private GermanySlipRecognizer(Parcel parcel, GermanSlipRecognizerSettings settings, long nativeContext) {
        // The parcel goes to the base constructor after the settings have already been read from
        // it by RecognizerCreator.
        super(nativeContext, settings, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    public static final Parcelable.Creator<GermanySlipRecognizer> CREATOR = new RecognizerCreator();

    public static final class RecognizerCreator implements Parcelable.Creator<GermanySlipRecognizer> {
        @Override
        public GermanySlipRecognizer createFromParcel(Parcel source) {
            // The settings must be read first, because the next line needs their native context to
            // build the peer.
            GermanSlipRecognizerSettings settings = source.readParcelable(GermanSlipRecognizerSettings.class.getClassLoader());
            return new GermanySlipRecognizer(source, settings, constructNativeContext(settings.getNativeContext()));
        }

        @Override
        public GermanySlipRecognizer[] newArray(int size) {
            return new GermanySlipRecognizer[size];
        }
    }

    public static final class ResultCreator implements Parcelable.Creator<Result> {
        /**
         * The constructor is private, so the CREATOR field holds the only instance made here.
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
}
