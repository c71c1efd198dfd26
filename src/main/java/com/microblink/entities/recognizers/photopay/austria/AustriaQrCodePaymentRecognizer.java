package com.microblink.entities.recognizers.photopay.austria;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.recognition.NativeBridge;

/**
 * A recognizer for all 2D codes containing Austria QR code payment data.
 * Parsed Austria QR code payment data is available in the
 * {@link Result} object obtained from {@link #getResult()} method.
 */
public final class AustriaQrCodePaymentRecognizer extends Recognizer<AustriaQrCodePaymentRecognizer.Result> {

    /**
     * Austria Qr Code Payment Recognizer result class.
     */
    public static final class Result extends Recognizer.Result {
        /** Creator for restoring instances from a Parcel */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(final Parcel source) {
                // A new native result is allocated first. restoreFromParcel then fills that native
                // object from the parcel data.
                final Result result = new Result(createNativeContext());
                readFromParcel(result, source);
                return result;
            }

            @Override
            public Result[] newArray(final int size) {
                return new Result[size];
            }
        };

        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDestruct(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] data);

        private static native byte[] nativeSerialize(long nativeContext);

        /**
         * Native getter for amount.
         *
         * @param nativeContext
         *            address of memory block where recognizer result is held.
         * @return value of amount in its native order.
         */
        private static native int amountNativeGet(long nativeContext);

        /**
         * Native getter for beneficiaryBIC.
         *
         * @param nativeContext
         *            address of memory block where recognizer result is held.
         * @return value of beneficiaryBIC in its native order.
         */
        private static native String bicNativeGet(long nativeContext);

        /**
         * Native getter for currency.
         *
         * @param nativeContext
         *            address of memory block where recognizer result is held.
         * @return value of currency in its native order.
         */
        private static native String currencyNativeGet(long nativeContext);
        
        /**
         * Same contract as the other getters: reads the display data held in the native result.
         */
        private static native String displayDataNativeGet(long nativeContext);

        /**
         * Native getter for beneficiaryIBAN.
         *
         * @param nativeContext
         *            address of memory block where recognizer result is held.
         * @return value of beneficiaryIBAN in its native order.
         */
        private static native String ibanNativeGet(long nativeContext);

        /**
         * Native getter for paymentDescription.
         *
         * @param nativeContext
         *            address of memory block where recognizer result is held.
         * @return value of paymentDescription in its native order.
         */
        private static native String paymentDescriptionNativeGet(long nativeContext);

        /**
         * Native getter for purposeCode.
         *
         * @param nativeContext
         *            address of memory block where recognizer result is held.
         * @return value of purposeCode in its native order.
         */
        private static native String purposeCodeNativeGet(long nativeContext);

        /**
         * Native getter for beneficiaryName.
         *
         * @param nativeContext
         *            address of memory block where recognizer result is held.
         * @return value of beneficiaryName in its native order.
         */
        private static native String recipientNameNativeGet(long nativeContext);

        /**
         * Native getter for reference.
         *
         * @param nativeContext
         *            address of memory block where recognizer result is held.
         * @return value of reference in its native order.
         */
        private static native String referenceNativeGet(long nativeContext);

        /**
         * Each call allocates a new native result object and returns its address.
         */
        public static long createNativeContext() {
            return nativeConstruct();
        }

        public static void readFromParcel(final Result result, final Parcel source) {
            result.restoreFromParcel(source);
        }

        public Result(final long nativeContext) {
            super(nativeContext);
        }

        /**
         * Getter for Austria payment amount.
         *
         * @return value of amount in its native order.
         */
        public int getAmount() {
            // Every getter reads from native memory on each call. Nothing is cached on the Java
            // side.
            return amountNativeGet(getNativeContext());
        }

        /**
         * Getter for beneficiary BIC.
         *
         * @return value of beneficiaryBIC in its native order.
         */
        public String getBic() {
            return bicNativeGet(getNativeContext());
        }

        /**
         * Getter for currency.
         *
         * @return value of currency in its native order.
         */
        public String getCurrency() {
            return currencyNativeGet(getNativeContext());
        }

        /**
         * Getter for display data.
         *
         * @return value of displayData in its native order.
         */
        public String getDisplayData() {
            return displayDataNativeGet(getNativeContext());
        }

        /**
         * Getter for beneficiary IBAN.
         *
         * @return value of beneficiaryIBAN in its native order.
         */
        public String getIban() {
            return ibanNativeGet(getNativeContext());
        }

        /**
         * Getter for payment description.
         *
         * @return value of paymentDescription in its native order.
         */
        public String getPaymentDescription() {
            return paymentDescriptionNativeGet(getNativeContext());
        }

        /**
         * Getter for purposeCode.
         *
         * @return value of purposeCode in its native order.
         */
        public String getPurposeCode() {
            return purposeCodeNativeGet(getNativeContext());
        }

        /**
         * Getter for beneficiary name.
         *
         * @return value of beneficiaryName in its native order.
         */
        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        /**
         * Getter for reference.
         *
         * @return value of reference in its native order.
         */
        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public void deserialize(final byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        @Override
        public Result clone() {
            // The native data is copied, so the clone has its own native object and does not share
            // it with this result.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public void destruct(final long nativeContext) {
            // Frees the context passed in, which need not be the one returned by
            // getNativeContext().
            nativeDestruct(nativeContext);
        }

        @Override
        public String toString() {
            // Returns a fixed name rather than any field values, matching
            // AustriaQrCodePaymentRecognizerTemplate.Result.
            return "Austria Qr Code Payment Recognizer";
        }
    }

    // make sure the native part is ready before any native method is used
    static {
        NativeBridge.ensureLoaded();
    }

    /** Creator for restoring instances from a Parcel */
    public static final Parcelable.Creator<AustriaQrCodePaymentRecognizer> CREATOR = new Parcelable.Creator<AustriaQrCodePaymentRecognizer>() {
        @Override
        public AustriaQrCodePaymentRecognizer createFromParcel(final Parcel source) {
            // A new native recognizer is created here. The private constructor then hands the
            // parcel to the superclass to restore it.
            return new AustriaQrCodePaymentRecognizer(source, createNativeContext());
        }

        @Override
        public AustriaQrCodePaymentRecognizer[] newArray(final int size) {
            return new AustriaQrCodePaymentRecognizer[size];
        }
    };
    private static native long nativeConstruct();

    private static native long nativeCopy(long nativeContext);

    private static native void nativeDestruct(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] data);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeConsumeResult(long thisNativeContext, long objectToConsumNativeContext);

    private static native boolean slowerThoroughScanNativeGet(long nativeContext);

    private static native void slowerThoroughScanNativeSet(long nativeContext, boolean enabled);

    /**
     * Each call allocates a new native recognizer and returns its address.
     */
    public static long createNativeContext() {
        return nativeConstruct();
    }

    @Override
    public void consumeResultFrom(final Entity anotherOne) {
        // Consuming from itself is a no-op. Any other entity must be of this exact type, or
        // IllegalArgumentException is thrown.
        if (this != anotherOne) {
            if (!(anotherOne instanceof AustriaQrCodePaymentRecognizer)) {
                throw new IllegalArgumentException("Parameter type has to be AustriaQrCodePaymentRecognizer");
            }

            // The other recognizer's result context is passed, not its recognizer context, so only
            // result data is taken over.
            nativeConsumeResult(getNativeContext(), anotherOne.getResult().getNativeContext());
        }
    }

    public AustriaQrCodePaymentRecognizer() {
        // Every public instance owns a newly constructed native recognizer.
        this(nativeConstruct());
    }

    private AustriaQrCodePaymentRecognizer(final Parcel parcel, final long nativeContext) {
        // The Result wraps the result context that lives inside this recognizer's native context,
        // so both must share one lifetime.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    /**
     * See if slower but more thorough scanning will be used.
     * @return true if slower thorough scan is enabled
     */
    public boolean isSlowerThoroughScan() {
        // Reads the setting from native memory, so it reflects the current native state.
        return slowerThoroughScanNativeGet(getNativeContext());
        
    }

    /**
     * Set if slower but more thorough scanning will be used.
     * @param anotherOne the new setting (if true slower thorough scan will be enabled)
     */
    public void setSlowerThoroughScan(boolean anotherOne) {
        // The parameter is the enabled flag. True turns on slower, more thorough scanning.
        slowerThoroughScanNativeSet(getNativeContext(), anotherOne);
    }

    @Override
    public byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    public void deserialize(final byte[] data) {
        nativeDeserialize(getNativeContext(), data);
    }

    @Override
    public AustriaQrCodePaymentRecognizer clone() {
        // The native recognizer is copied. The private constructor then builds a new Result over
        // the copy's own result context.
        return new AustriaQrCodePaymentRecognizer(nativeCopy(getNativeContext()));
    }

    @Override
    public void destruct(final long nativeContext) {
        // Frees the context passed in, which need not be the one returned by getNativeContext().
        nativeDestruct(nativeContext);
    }

    private AustriaQrCodePaymentRecognizer(final long nativeContext) {
        // The result is taken from the given native context and is not created separately, so it
        // always belongs to this recognizer.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

}
