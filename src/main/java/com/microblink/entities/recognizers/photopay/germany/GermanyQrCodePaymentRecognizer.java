package com.microblink.entities.recognizers.photopay.germany;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.recognition.NativeBridge;

/**
 * A Recognizer that recognizes German payment QR codes.
 *
 * <p>
 * Available information: <br/>
 * * Bank code <br/>
 * * IBAN <br/>
 * * Account number <br/>
 */
public final class GermanyQrCodePaymentRecognizer extends Recognizer<GermanyQrCodePaymentRecognizer.Result> {

    static {
        // Runs once when the class is initialized, so the native bridge is set up before any
        // constructor or static native method of this class can be called.
        NativeBridge.initialize();
    }

    /**
     * Creates a new native peer without wrapping it. The Parcelable creator uses this to get a
     * context before the parcel contents are applied.
     */
    public static long constructNativeContext() {
        return nativeConstruct();
    }

    /**
     * Creates a new {@link GermanyQrCodePaymentRecognizer}.
     */
    public GermanyQrCodePaymentRecognizer() {
        // construct native peer
        this(nativeConstruct());
    }

    /**
     * The Result wraps the result context derived from this recognizer's native context, rather
     * than a separately constructed Result context.
     */
    private GermanyQrCodePaymentRecognizer(long nativeContext) {
        super(nativeContext, new GermanyQrCodePaymentRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Container for the QR code recognition results.
     */
    public static final class Result extends Recognizer.Result {

        /**
         * Nothing is cached on the Java side. Every getter below reads from the native context on
         * each call.
         */
        public Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Used by the Parcelable creator to get a new native result context before parcel data is
         * loaded into the Result.
         */
        public static long constructNativeContext() {
            return nativeConstruct();
        }

        /**
         * Gets the account number.
         * @return account number as string
         */
        public String getAccountNumber() {
            return accountNumberNativeGet(getNativeContext());
        }

        /**
         * Gets the IBAN.
         * @return IBAN as string
         */
        public String getIban() {
            return ibanNativeGet(getNativeContext());
        }

        /**
         * Gets the BIC.
         * @return BIC as string
         */
        public String getBic() {
            return bicNativeGet(getNativeContext());
        }

        /**
         * Gets the bank code.
         * @return bank code as string
         */
        public String getBankCode() {
            return bankCodeNativeGet(getNativeContext());
        }


        /**
         * Gets the receivers name.
         * @return receivers name as string
         */
        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        /**
         * Gets the amount of the payment.
         * @return amount of the payment as integer
         */
        public int getAmount() {
            return amountNativeGet(getNativeContext());
        }

        /**
         * Gets the currency of the payment amount.
         * @return currency of the payment amount as string
         */
        public String getCurrency() {
            return currencyNativeGet(getNativeContext());
        }

        /**
         * Gets the payment description.
         * @return payment description as string
         */
        public String getPaymentDescription() {
            return paymentDescriptionNativeGet(getNativeContext());
        }

        /**
         * Gets the purpose code of the payment.
         * @return purpose code as string
         */
        public String getPurposeCode() {
            return purposeCodeNativeGet(getNativeContext());
        }

        /**
         * Gets the execution date of the payment.
         * @return payment execution date as string
         */
        public String getExecutionDate() {
            return executionDateNativeGet(getNativeContext());
        }

        /**
         * Gets the creditor ID.
         * @return creditor ID as string
         */
        public String getCreditorId() {
            return creditorIdNativeGet(getNativeContext());
        }

        /**
         * Gets the mandate ID.
         * @return mandate ID as string
         */
        public String getMandateId() {
            return mandateIdNativeGet(getNativeContext());
        }

        /**
         * Gets the the date of signature.
         * @return date of signature as string
         */
        public String getDateOfSignature() {
            return dateOfSignatureNativeGet(getNativeContext());
        }

        /**
         * Gets the reference number of the payment.
         * @return reference number as string
         */
        public String getReference() { return referenceNativeGet(getNativeContext()); }

        /**
         * Gets the time unit of the periodic payment.
         * @return time unit of the periodic payment as string
         */
        public String getPeriodicTimeUnit() {
            return periodicTimeUnitNativeGet(getNativeContext());
        }

        /**
         * Gets the rotation of the time unit of the periodic payment.
         * @return rotation of the time unit of the periodic payment
         */
        public int getPeriodicTimeUnitRotation() {
            return periodicTimeUnitRotationNativeGet(getNativeContext());
        }


        /**
         * Gets execution date of the first payment in the periodic payment sequence.
         * @return execution date of the first payment as string
         */
        public String getPeriodicFirstExecutionDate() {
            return periodicFirstExecutionDateNativeGet(getNativeContext());
        }

        /**
         * Gets execution date of the last payment in the periodic payment sequence.
         * @return execution date of the last payment as string
         */
        public String getPeriodicLastExecutionDate() {
            return periodicLastExecutionDateNativeGet(getNativeContext());
        }

        /**
         * Gets the type of the form.
         * @return type of the form as string
         */
        public String getFormType() {
            return formTypeNativeGet(getNativeContext());
        }

        /**
         * Gets the function of the form.
         * @return function of the form as string
         */
        public String getFormFunction() {
            return formFunctionNativeGet(getNativeContext());
        }

        /**
         * Gets the version of the form.
         * @return version of the form as string
         */
        public String getFormVersion() {
            return formVersionNativeGet(getNativeContext());
        }

        /**
         * Gets the authority.
         * @return authority as string
         */
        public String getAuthority() {
            return authorityNativeGet(getNativeContext());
        }

        /**
         * Gets the posting key.
         * @return posting key as string
         */
        public String getPostingKey() {
            return postingKeyNativeGet(getNativeContext());
        }

        /**
         * Displayable raw result contained in QR code.
         * @return displayable result
         */
        public String getDisplayData() {
            return displayDataNativeGet(getNativeContext());
        }

        /**
         * Raw result contained in QR code.
         * @return raw result data
         */
        public String getRawResult() {
            return rawResultNativeGet(getNativeContext());
        }

        /**
         * Static helper that fills an already constructed Result from the parcel.
         */
        public static void readFromParcel(Result result, Parcel parcel) {
            result.loadFromParcel(parcel);
        }

        private static native String accountNumberNativeGet(long nativeContext);

        private static native String ibanNativeGet(long nativeContext);

        private static native String bicNativeGet(long nativeContext);

        private static native String bankCodeNativeGet(long nativeContext);

        private static native String recipientNameNativeGet(long nativeContext);

        private static native int amountNativeGet(long nativeContext);

        private static native String currencyNativeGet(long nativeContext);

        private static native String paymentDescriptionNativeGet(long nativeContext);

        private static native String purposeCodeNativeGet(long nativeContext);

        private static native String executionDateNativeGet(long nativeContext);

        private static native String creditorIdNativeGet(long nativeContext);

        private static native String mandateIdNativeGet(long nativeContext);

        private static native String dateOfSignatureNativeGet(long nativeContext);

        private static native String referenceNativeGet(long nativeContext);

        private static native String periodicTimeUnitNativeGet(long nativeContext);

        private static native int periodicTimeUnitRotationNativeGet(long nativeContext);

        private static native String periodicFirstExecutionDateNativeGet(long nativeContext);

        private static native String periodicLastExecutionDateNativeGet(long nativeContext);

        private static native String formTypeNativeGet(long nativeContext);

        private static native String formFunctionNativeGet(long nativeContext);

        private static native String formVersionNativeGet(long nativeContext);

        private static native String authorityNativeGet(long nativeContext);

        private static native String postingKeyNativeGet(long nativeContext);

        private static native String displayDataNativeGet(long nativeContext);

        private static native String rawResultNativeGet(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);
        private static native void nativeDeserialize(long nativeContext, byte[] data);
        private static native long nativeCopy(long nativeContext);
        private static native void nativeDestruct(long nativeContext);
        private static native long nativeConstruct();

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {

            @Override
            public Result createFromParcel(Parcel source) {
                // Order matters: the native context is constructed before the parcel is loaded
                // into the Result that wraps it.
                Result result = new Result(constructNativeContext());
                Result.readFromParcel(result, source);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }

        };

        /**
         * Returns a fixed label. None of the scanned fields appear in it.
         */
        public String toString() {
            return "Germany Qr Code Payment Recognizer";
        }

        /**
         * Destroys the given native result context with the Result's own destructor, not the
         * recognizer's.
         */
        @Override
        public void releaseNative(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        /**
         * The clone gets its own native context from nativeCopy instead of sharing this Result's
         * context.
         */
        @Override
        public Result clone() {
            return new Result(nativeCopy(getNativeContext()));
        }

        /**
         * Writes the bytes into the existing native context rather than creating a new Result.
         */
        @Override
        public void deserialize(byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

    }

    private static native long nativeConstruct();

    private static native byte[] nativeSerialize(long nativeContext);
    private static native void nativeDeserialize(long nativeContext, byte[] data);
    private static native void nativeDestruct(long nativeContext);
    private static native long nativeCopy(long nativeContext);
    private static native void nativeConsumeResult(long nativeContext, long nativeOtherContext);

    private static native boolean slowerThoroughScanNativeGet(long nativeContext);
    private static native void slowerThoroughScanNativeSet(long nativeContext, boolean value);


    /**
     * Used only by the Parcelable creator. The Result is bound to the new context's result, and
     * the parcel is passed on to the superclass.
     */
    private GermanyQrCodePaymentRecognizer(Parcel parcel, long nativeContext) {
        super(nativeContext, new GermanyQrCodePaymentRecognizer.Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    @Override
    public void consumeResultFrom(Entity other){
        // Consuming from itself is a no-op.
        if (this == other) {
            return;
        }

        // A null or differently typed entity fails this check and throws IllegalArgumentException.
        // The other recognizer's Result context is passed, not its recognizer context.
        if (other instanceof GermanyQrCodePaymentRecognizer) {
            GermanyQrCodePaymentRecognizer converted = (GermanyQrCodePaymentRecognizer) other;
            nativeConsumeResult(getNativeContext(), converted.getResult().getNativeContext());
        }
        else {
            throw new IllegalArgumentException("Parameter type has to be GermanyQrCodePaymentRecognizer");
        }
    }

    @Override
    public void releaseNative(long nativeContext) {
        // Destroys the recognizer's native context. The Result has its own releaseNative for its
        // context.
        nativeDestruct(nativeContext);
    }

    @Override
    public byte[] serialize() {
        // Covers the recognizer's native context only. The Result serializes its own context
        // separately.
        return nativeSerialize(getNativeContext());
    }

    @Override
    public GermanyQrCodePaymentRecognizer clone() {
        // Uses the private constructor so the clone's Result wraps the result context of the
        // copied native peer, not this one's.
        return new GermanyQrCodePaymentRecognizer(nativeCopy(getNativeContext()));
    }

    @Override
    public void deserialize(byte[] data) {
        nativeDeserialize(getNativeContext(), data);
    }

    /**
     * Checks if slow but more thorough scan is enabled.
     * @return true if scanning parameter is enabled, false otherwise.
     */
    public boolean isSlowerThoroughScan() {
        // The flag is kept in the native context only. There is no Java field for it.
        return slowerThoroughScanNativeGet(getNativeContext());
    }

    /**
     * Sets slow but more thorough scan.
     *
     * @param slowerThoroughScan true if option should be enabled.
     */
    public void setSlowerThoroughScan(boolean slowerThoroughScan) {
        slowerThoroughScanNativeSet(getNativeContext(), slowerThoroughScan);
    }

    public static final Parcelable.Creator<GermanyQrCodePaymentRecognizer> CREATOR = new Parcelable.Creator<GermanyQrCodePaymentRecognizer>() {

        @Override
        public GermanyQrCodePaymentRecognizer createFromParcel(Parcel source) {
            // Builds a new native context first, then hands it and the parcel to the parcel
            // constructor.
            return new GermanyQrCodePaymentRecognizer(source, GermanyQrCodePaymentRecognizer.constructNativeContext());
        }

        @Override
        public GermanyQrCodePaymentRecognizer[] newArray(int size) {
            return new GermanyQrCodePaymentRecognizer[size];
        }

    };

}
